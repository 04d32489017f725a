/*
 * Binds a download item layout whose ConstraintLayout root holds an image, two
 * DownloadItemStatusView instances, containers and text views. bind looks up each child in turn
 * and builds the binding only when all are found; otherwise it throws, naming the first missing
 * ID. The binding keeps the image and both status views; the guideline, containers and text views
 * are checked for presence but not retained.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

import com.iqiyi.fry.template.view.DownloadItemStatusView;

public final class DownloadItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final DownloadItemStatusView downloadStatusView;

    public final DownloadItemStatusView secondaryStatusView;

    /**
     * Accepts every child in layout order, so callers pass the full set, but stores only rootView,
     * imageView and the two status views.
     */
    public DownloadItemBinding(ConstraintLayout rootView, ImageView imageView,
                               Guideline horizontalGl, DownloadItemStatusView downloadStatusView, ConstraintLayout imageContainer,
                               TextView speedView, TextView infoView, DownloadItemStatusView secondaryStatusView, ConstraintLayout textContainer) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.downloadStatusView = downloadStatusView;
        this.secondaryStatusView = secondaryStatusView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Binds the views of view_change_video_aspect_panel; the first missing view is named in the exception. */
    public static DownloadItemBinding bind(View rootView) {
        // missingId is set before each lookup, so a break out of the labelled block carries the
        // name of the view that was just not found.
        String missingId;
        // Any break skips the return and falls through to the throw below; e.g. if imageView is
        // found but horizontalGl is null, missingId is horizontalGl and the message reads Missing
        // required view with ID: horizontalGl.
        missing: {
            missingId = "imageView";
            ImageView imageView = rootView.findViewById(R.id.imageView);
            if (imageView == null) {
                break missing;
            }
            missingId = "horizontalGl";
            Guideline horizontalGl = rootView.findViewById(R.id.horizontalGl);
            if (horizontalGl == null) {
                break missing;
            }
            missingId = "downloadStatusView";
            DownloadItemStatusView downloadStatusView = rootView.findViewById(R.id.downloadStatusView);
            if (downloadStatusView == null) {
                break missing;
            }
            missingId = "imageContainer";
            ConstraintLayout imageContainer = rootView.findViewById(R.id.imageContainer);
            if (imageContainer == null) {
                break missing;
            }
            missingId = "speedView";
            TextView speedView = rootView.findViewById(R.id.speedView);
            if (speedView == null) {
                break missing;
            }
            missingId = "infoView";
            TextView infoView = rootView.findViewById(R.id.infoView);
            if (infoView == null) {
                break missing;
            }
            missingId = "secondaryStatusView";
            DownloadItemStatusView secondaryStatusView = rootView.findViewById(R.id.secondaryStatusView);
            if (secondaryStatusView == null) {
                break missing;
            }
            missingId = "textContainer";
            ConstraintLayout textContainer = rootView.findViewById(R.id.textContainer);
            if (textContainer == null) {
                break missing;
            }
            // Reached only when all eight lookups succeed; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new DownloadItemBinding((ConstraintLayout) rootView, imageView, horizontalGl, downloadStatusView,
                    imageContainer, speedView, infoView, secondaryStatusView, textContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
