/*
 * Shows one import menu entry as an icon above a label. The constructor inflates the layout into
 * this vertical, centered layout, and setImportMenuItem copies an ImportMenuItem's icon resource
 * and text into the bound views. The view binding is created lazily on first access, so it binds
 * against children the constructor has already inflated.
 */
package app.edit.music;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding.PreviewItemBinding;

public final class ImportMenuView extends LinearLayout {

    public final Lazy<PreviewItemBinding> bindingLazy;

    public ImportMenuView(Context context) { super(context);
        // Inflation must come before any binding access, because the lazy binding below looks up
        // its views among this view's children.
        ViewUtils2.inflateInto(this, R.layout.view_music_import, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        bindingLazy = LazyKt.lazy(() -> PreviewItemBinding.bind(this));
    }

    private PreviewItemBinding getBinding() {
        return bindingLazy.getValue();
    }

    /**
     * Each call replaces both the icon and the text, so a reused view shows only the latest item.
     */
    public final void setImportMenuItem(ImportMenuItem importMenuItem) {
        getBinding().iconView.setImageResource(importMenuItem.iconResId);
        getBinding().textView.setText(importMenuItem.tabText);
    }

    /**
     * Value holder whose equality and hash use both the icon resource id and the text. For
     * example, (5, "Local") equals another (5, "Local") but not (5, "Cloud").
     */
    public static final class ImportMenuItem {
        public final int iconResId;
        public final String tabText;
        public ImportMenuItem(int iconResId, String tabText) {
            this.iconResId = iconResId;
            this.tabText = tabText;
        }
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImportMenuItem)) {
                return false;
            }
            ImportMenuItem importMenuItem = (ImportMenuItem) other;
            if (this.iconResId != importMenuItem.iconResId) {
                return false;
            }
            return Intrinsics.areEqual(this.tabText, importMenuItem.tabText);
        }
        @Override
        public int hashCode() {
            return (this.iconResId * 31) + this.tabText.hashCode();
        }
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ImportMenuItem(iconResId=");
            sb.append(this.iconResId);
            sb.append(", tabText=");
            sb.append(this.tabText);
            sb.append(')');
            return sb.toString();
        }
    }

}
