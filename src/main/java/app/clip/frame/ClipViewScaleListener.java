/*
 * Relays every scale change from the image view to the clip overlay, passing the four values to
 * updateProgress unchanged.
 */
package app.clip.frame;

import com.iqiyi.fry.publish.cover.view.JDCoverClipView;
import com.iqiyi.fry.publish.cover.view.ScaleImageView;

/**
 * Forwards the image's scale changes to the clip overlay of the view.
 */
public final class ClipViewScaleListener implements ScaleImageView.ScaleChangeListener {

    public final JDCoverClipView clipView;

    public ClipViewScaleListener(JDCoverClipView jDCoverClipView) {
        this.clipView = jDCoverClipView;
    }

    @Override
    public void onScaleChange(int i, int i2, int i3, int i4) {
        FrameView frameView = this.clipView.getClipOverlay();
        // With no overlay present, the change is silently dropped.
        if (frameView != null) {
            frameView.updateProgress(i, i2, i3, i4);
        }
    }
}
