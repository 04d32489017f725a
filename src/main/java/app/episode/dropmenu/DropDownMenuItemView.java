/*
 * A horizontal menu row that inflates its layout into itself, centred vertically, with a title
 * text and an indicator image. The indicator is shown only while showIndicator and the selected
 * state are both true. setSelected and setShowIndicator each recompute this, so they can be called
 * in either order.
 */
package app.episode.dropmenu;

import android.content.Context;
import android.widget.TextView;

import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;
import app.helper.AppHelperKt;
import common.view.ViewUtils2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DropDownMenuItemView extends JDHorizontalLayout {

    public final Lazy indicatorLazy;
    public final Lazy titleLazy;
    public boolean showIndicator;

    public DropDownMenuItemView(Context context) {
        super(context);
        // The lazies are created before inflation but only look up their child views on first
        // access, which must come after the inflate call below.
        this.titleLazy = LazyKt.lazy(new DropDownMenuItemView.TitleFinder());
        this.indicatorLazy = LazyKt.lazy(new DropDownMenuItemView.IndicatorFinder());
        ViewUtils2.layoutInflater(this).inflate(R.layout.layout_drop_down_menu_item, this);
        this.setGravity(16);
    }

    private final TextView getMText() {
        Object value = this.titleLazy.getValue();
        // Throws if the inflated layout has no view with the title id.
        Intrinsics.checkNotNullExpressionValue(value, "<get-mText>(...)");
        return (TextView) value;
    }

    private final JDImageView getMIndicator() {
        Object value = this.indicatorLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-mIndicator>(...)");
        return (JDImageView) value;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.getMText().setSelected(selected);
        // 0 is VISIBLE and 8 is GONE, so an unselected row never shows the indicator even when
        // showIndicator is set.
        this.getMIndicator().setVisibility(this.showIndicator && this.isSelected() ? 0 : 8);
    }

    public final boolean getShowIndicator() {
        return this.showIndicator;
    }

    public final void setShowIndicator(boolean value) {
        this.showIndicator = value;
        this.getMIndicator().setVisibility(this.showIndicator && this.isSelected() ? 0 : 8);
    }

    public final void setImageRes(int resId) {
        // Only changes the indicator's image; its visibility still follows showIndicator and the
        // selected state.
        AppHelperKt.loadImage(this.getMIndicator(),resId,null,2);
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.getMText().setText(title);
    }

    public final void setTitle(int resId) {
        this.getMText().setText(resId);
    }


    private final class TitleFinder extends Lambda implements Function0 {
        TitleFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Runs once, on the first getValue of titleLazy, and the result is cached after that.
            return DropDownMenuItemView.this.findViewById(R.id.menuTitle);
        }
    }

    private final class IndicatorFinder extends Lambda implements Function0 {
        IndicatorFinder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return DropDownMenuItemView.this.findViewById(R.id.menuIndicator);
        }
    }
}
