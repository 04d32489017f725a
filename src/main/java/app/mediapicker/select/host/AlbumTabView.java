/*
 * Tab label for the media picker's album tab: a name and an arrow icon inflated into this
 * LinearLayout. The layout is inflated lazily on the first setTabName or setExpanded call, so the
 * view has no children until one of them runs. At that point a missing item_tab_name or tabImgView
 * id throws a NullPointerException naming it.
 */
package app.mediapicker.select.host;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.binding.TextIconBinding;

import com.iqiyi.jiandan.R;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumTabView extends LinearLayout {
    public final Lazy binding = kotlin.LazyKt.lazy(new Function0() {
        public final Object invoke() {
            LayoutInflater from = LayoutInflater.from(getContext());
            ViewGroup viewGroup = AlbumTabView.this;
            View inflate = from.inflate(R.layout.local_item_media_picker_tablayout, viewGroup, false);
            viewGroup.addView(inflate);

            String missingId;
            TextView itemTabName = (TextView) inflate.findViewById(R.id.item_tab_name);
            if (itemTabName != null) {
                ImageView tabImgView = (ImageView) inflate.findViewById(R.id.tabImgView);
                if (tabImgView != null) {
                    return new TextIconBinding((LinearLayout) inflate, itemTabName, tabImgView);
                }
                missingId = "tabImgView";
            } else {
                missingId = "itemTabName";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    });

    public AlbumTabView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final TextIconBinding getBinding() {
        return (TextIconBinding) binding.getValue();
    }

    public final void setExpanded(boolean z) {
        // The arrow turns to 180 degrees while expanded and back to 0 when collapsed; the rotation
        // is absolute, so repeated calls with the same value change nothing.
        getBinding().imgArrow.setRotation(z ? 180.0f : 0.0f);
    }

    public final void setTabName(String str) {
        // tabName must be non-null.
        Intrinsics.checkNotNullParameter(str, "tabName");
        getBinding().textTitle.setText(str);
    }
}
