/*
 * Holds a root View with a JDImageView and a Button. The constructor takes the image before the
 * button, the reverse of the field order; since the types differ, a swapped call fails to compile.
 * getRoot returns the root unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import com.iqiyi.fry.widget.JDImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageButtonBinding2 implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final Button btnReplace;

    @NonNull
    public final JDImageView imgControlLive;

    public ImageButtonBinding2(@NonNull View rootView, @NonNull JDImageView imgControlLive,
                               @NonNull Button btnReplace) {
        this.rootView = rootView;
        this.btnReplace = btnReplace;
        this.imgControlLive = imgControlLive;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


}
