/*
 * Holds three ImageViews under a RelativeLayout root. Its static bind looks them up by id, left to
 * right, then casts the root and calls the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

public final class ImageTripleBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView rightImage;
    public final RelativeLayout rootView;
    public final ImageView leftImage;
    public final ImageView centerImage;

    /**
     * All three views are ImageViews, so a swapped argument compiles. bind passes them in left,
     * center, right order to match these parameters.
     */
    public ImageTripleBinding(RelativeLayout rootView, ImageView leftImage, ImageView centerImage, ImageView rightImage) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.centerImage = centerImage;
        this.rightImage = rightImage;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Binds R.layout.view_frame_add_item: the add button before the cover, the cover, and the
     * trailing add button. The first missing view is named in the exception.
     */
    public static ImageTripleBinding bind(View rootView) {
        // missingId is set before each findViewById, so after a break it holds the id that
        // returned null. For example, with leftImage and centerImage found and rightImage null,
        // the message ends in "rightImage".
        String missingId;
        missing: {
            missingId = "leftImage";
            ImageView leftImage = rootView.findViewById(R.id.leftImage);
            if (leftImage == null) {
                break missing;
            }
            missingId = "centerImage";
            ImageView centerImage = rootView.findViewById(R.id.centerImage);
            if (centerImage == null) {
                break missing;
            }
            missingId = "rightImage";
            ImageView rightImage = rootView.findViewById(R.id.rightImage);
            if (rightImage == null) {
                break missing;
            }
            // The cast needs the root to be a RelativeLayout; any other layout throws
            // ClassCastException even when all three images exist.
            return new ImageTripleBinding((RelativeLayout) rootView, leftImage, centerImage, rightImage);
        }
        // Reached only by a break out of the labeled block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
