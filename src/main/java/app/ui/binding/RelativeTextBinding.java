/*
 * Holds an icon plus title and content texts under a RelativeLayout root. Its constructor has the
 * same shape as the icon-title-content binding beside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 图标 + 标题和描述文本
public final class RelativeTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final TextView textContent;

    @NonNull
    public final TextView textTitle;

    /**
     * The order is icon, title, content. Title and content share the TextView type, so a swap
     * compiles and quietly exchanges the two fields.
     */
    public RelativeTextBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView imgIcon,
                              @NonNull TextView textTitle, @NonNull TextView textContent) {
        this.rootLayout = rootLayout;
        this.imgIcon = imgIcon;
        this.textTitle = textTitle;
        this.textContent = textContent;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
