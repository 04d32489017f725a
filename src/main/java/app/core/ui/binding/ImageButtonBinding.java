package app.core.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.JDImageView;

/**
 * The two faces of a styled button: an icon (defaultIconBtn) and a text button (defaultTextBtn);
 * the button shows one of them.
 */
public final class ImageButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final JDImageView photoImage;

    @NonNull
    public final Button actionButton;

    public ImageButtonBinding(@NonNull View rootView, @NonNull JDImageView photoImage, @NonNull Button actionButton) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
