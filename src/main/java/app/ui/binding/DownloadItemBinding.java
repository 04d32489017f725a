package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.template.view.DownloadItemStatusView;

/**
 * Exposes four of the nine constructor arguments. downloadStatusView and secondaryStatusView share
 * a type, so callers must keep them in fourth and eighth position.
 */
public final class DownloadItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final DownloadItemStatusView downloadStatusView;

    public final DownloadItemStatusView secondaryStatusView;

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
}
