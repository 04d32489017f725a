package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.publish.CheckableImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a CheckableImageView and a text view for its selected index. The root is typed only
 * as View.
 */
public final class CheckableImageBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final CheckableImageView img;

    @NonNull
    public final TextView selectedIndexTv;

    /**
     * The image comes before the index text. getRoot returns rootView unchanged.
     */
    public CheckableImageBinding(@NonNull View rootView, @NonNull CheckableImageView img,
                                 @NonNull TextView selectedIndexTv) {
        this.rootView = rootView;
        this.img = img;
        this.selectedIndexTv = selectedIndexTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }



}
