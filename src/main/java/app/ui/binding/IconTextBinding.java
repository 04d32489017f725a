/*
 * Holds an icon and a title text under a LinearLayout root. All three references are set once by
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 图标 + 标题文本
public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final ImageView imgIcon;

    /**
     * Arguments come in the order icon, then title, which differs from the field declaration
     * order; the two have different types, so swapping them does not compile.
     */
    public IconTextBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imgIcon, @NonNull TextView textTitle) {
        this.rootLayout = rootLayout;
        this.imgIcon = imgIcon;
        this.textTitle = textTitle;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
