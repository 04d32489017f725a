/*
 * Option row view that inflates its layout into itself, then reads an icon, a title and a red-mark
 * flag from XML styled attributes. Child views are found by ID on first access through the
 * getters, after the constructor has inflated them. Glide loads icons from either a drawable
 * resource ID or a URL string. The red mark always shows one fixed notice drawable and is visible
 * or gone according to the attribute.
 */
package app.publish.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import com.bumptech.glide.Glide;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import app.config3.StyleableRes;

public class OptionItemView extends ConstraintLayout {

    /**
     * Each lazy delegate runs findViewById on its first getValue and caches the result; the
     * matching getter throws if the ID is absent from the layout.
     */
    public final Lazy mIconLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return (ImageView) OptionItemView.this.findViewById(com.bun.miitmdid.R.id.icon);
        }
    });

    public final Lazy mRedMarkLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return (ImageView) OptionItemView.this.findViewById(com.iqiyi.jiandan.R.id.cardinalMark);
        }
    });

    public final Lazy mTextLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
        @Override
        public Object invoke() {
            return (TextView) OptionItemView.this.findViewById(com.bun.miitmdid.R.id.text);
        }
    });

    /**
     * Constructors chain one-argument to two-argument to three-argument with defStyleAttr 0, so
     * all setup happens in the three-argument one.
     */
    public OptionItemView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final void setShowRedMark(boolean show) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden mark also takes no layout space.
        getMRedMark().setVisibility(show ? 0 : 8);
    }

    public final ImageView getMIcon() {
        Object value = this.mIconLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-mIcon>(...)");
        return (ImageView) value;
    }

    public final ImageView getMRedMark() {
        Object value = this.mRedMarkLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-mRedMark>(...)");
        return (ImageView) value;
    }

    public final TextView getMText() {
        Object value = this.mTextLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-mText>(...)");
        return (TextView) value;
    }

    public final void setOptionIcon(int i) {
        // Glide's request is tied to the icon view, and the same view is the load target.
        Glide.with(getMIcon()).load(Integer.valueOf(i)).into(getMIcon());
    }

    public final void setOptionTitle(int i) {
        getMText().setText(i);
    }

    public OptionItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public final void setOptionIcon(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        Glide.with(getMIcon()).load(str).into(getMIcon());
    }

    public final void setOptionTitle(CharSequence charSequence) {
        getMText().setText(charSequence);
    }

    public OptionItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        android.view.LayoutInflater.from(getContext()).inflate(R.layout.layout_option_item, this, true);
        // Attributes resolve against defStyleAttr i, with no default style resource.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.JDOptionItemView, i, 0);
        // attribute indices: 0 = icon, 1 = show red mark, 2 = title
        setOptionIcon(obtainStyledAttributes.getResourceId(0, 0));
        setOptionTitle(obtainStyledAttributes.getString(2));
        setShowRedMark(obtainStyledAttributes.getBoolean(1, false));
        // The notice drawable loads whether or not the mark is shown, so toggling visibility later
        // needs no reload.
        Glide.with(getMRedMark()).load(Integer.valueOf(R.drawable.publish_icon_notice)).into(getMRedMark());
        // The TypedArray is recycled only after all three reads, and it must not be used after
        // this.
        obtainStyledAttributes.recycle();
    }
}
