/*
 * Holds final references to a RelativeLayout root, its circular avatar view, a plain image view
 * and a divider view, and returns the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.fry.widget.ImageCircleView;

public final class CircleAvatarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageCircleView avatarView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageView;

    /**
     * The argument order differs from the field order: the image view comes before the avatar, and
     * divideView is stored in dividerView.
     */
    public CircleAvatarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView imageView,
            @NonNull ImageCircleView avatarView,
            @NonNull View divideView) {
        this.rootView = rootView;
        this.dividerView = divideView;
        this.avatarView = avatarView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
