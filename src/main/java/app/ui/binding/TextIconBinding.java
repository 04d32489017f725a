/*
 * Holds a title text followed by an arrow image under a LinearLayout root, both set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

// 标题文本 + 图标
public final class TextIconBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final TextView textTitle;

    /**
     * The title comes before the arrow here, the reverse of the icon-then-title binding in this
     * package.
     */
    public TextIconBinding(@NonNull LinearLayout rootLayout, @NonNull TextView textTitle, @NonNull ImageView imgArrow) {
        this.rootLayout = rootLayout;
        this.textTitle = textTitle;
        this.imgArrow = imgArrow;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
