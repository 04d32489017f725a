/*
 * One-shot layout callback for the cover clip view. After the first measure it stores the view's
 * size as the clip offsets and computes the margin that centres the clip area. It then hands that
 * rectangle to the scale image view as its movement limit.
 */
package app.clip.frame;

import android.view.ViewTreeObserver;

import com.iqiyi.fry.publish.cover.view.JDCoverClipView;
import com.iqiyi.fry.publish.cover.view.ScaleImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ClipViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final JDCoverClipView clipView;

    public ClipViewLayoutListener(JDCoverClipView jDCoverClipView) {
        this.clipView = jDCoverClipView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this run only once; without it every later layout pass would
        // recompute the limits.
        this.clipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        JDCoverClipView jDCoverClipView = this.clipView;
        // Example: a 1080 px wide view with a 720 px clip width gives clipExtraX = (1080 - 720) /
        // 2 = 180.
        jDCoverClipView.setClipOffsetX(jDCoverClipView.getWidth());
        jDCoverClipView.setClipOffsetY(jDCoverClipView.getHeight());
        // centre the clip area inside the measured view
        jDCoverClipView.setClipExtraX((jDCoverClipView.getClipOffsetX() - jDCoverClipView.getViewWidth()) / 2);
        jDCoverClipView.setClipExtraY((jDCoverClipView.getClipOffsetY() - jDCoverClipView.getViewHeight()) / 2);
        ScaleImageView scaleImageView = jDCoverClipView.getScaleImageView();
        // Throws if the clip view has no scale image view yet, so this callback must not fire
        // before one is attached.
        Intrinsics.checkNotNull(scaleImageView);
        scaleImageView.setLimit(jDCoverClipView.getClipExtraX(), jDCoverClipView.getClipExtraY(), jDCoverClipView.getViewWidth(), jDCoverClipView.getViewHeight());
    }
}
