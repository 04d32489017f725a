/*
 * Holds a square media tile. A square frame root contains a checked text, a cover image, a
 * progress view, a selection text, a status image and a foreground mask, all set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.internal.ui.widget.SquareFrameLayout;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;

// 正方形选中视图
public final class SquareCheckBinding implements ViewBinding {
    @NonNull
    public final SquareFrameLayout rootLayout;

    @NonNull
    public final JDOKCheckedTextView okText;

    @NonNull
    public final JDImageView coverImage;

    @NonNull
    public final JDProgressView progressBar;

    /**
     * Holds an ImageView, filled from the constructor's sixth argument.
     */
    @NonNull
    public final ImageView durationText;

    /**
     * A TextView, filled from the constructor's third argument.
     */
    @NonNull
    public final TextView selectionIndicator;

    @NonNull
    public final View foregroundMask;

    /**
     * The order is root, checked text, selection text, progress, mask, image, cover. This differs
     * from the field order, so match by position when adding a view.
     */
    public SquareCheckBinding(@NonNull SquareFrameLayout rootLayout, @NonNull JDOKCheckedTextView okText,
                              @NonNull TextView selectionIndicator, @NonNull JDProgressView progressBar,
                              @NonNull View foregroundMask, @NonNull ImageView durationText,
                              @NonNull JDImageView coverImage) {
        this.rootLayout = rootLayout;
        this.okText = okText;
        this.selectionIndicator = selectionIndicator;
        this.progressBar = progressBar;
        this.foregroundMask = foregroundMask;
        this.durationText = durationText;
        this.coverImage = coverImage;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
