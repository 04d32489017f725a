/*
 * One-shot layout listener: after the next layout, it works out the canvas rectangle from the mask
 * view's measured size and the stored canvas size. It then works out the video rectangle from that
 * and the stored video size, and hands both to the inner mask shape.
 */
package app.mask.shape;

import android.util.Log;
import android.view.View;

import com.iqiyi.fry.edit.mask.JDBaseVideoMaskView;

// 背景视频容器的大小改变
public final class VideoSizeLayoutListener implements View.OnLayoutChangeListener {
    public final JDBaseVideoMaskView maskView;
    public final int canvasWidth;
    public final int canvasHeight;
    public final int videoWidth;
    public final int videoHeight;

    public VideoSizeLayoutListener(JDBaseVideoMaskView maskView,
         int canvasWidth, int canvasHeight, int videoWidth, int videoHeight
    ) {
        this.maskView = maskView;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        JDBaseVideoMaskView.calculateVideoVertex(maskView,
                maskView.getMeasuredWidth(), maskView.getMeasuredHeight(), canvasWidth, canvasHeight, maskView.viewRect);
        // This call reads viewRect, so the order of the two calls matters; containerRect is then
        // moved so its top-left matches viewRect's.
        JDBaseVideoMaskView.calculateVideoVertex(maskView,
                maskView.viewRect.width(), maskView.viewRect.height(), videoWidth, videoHeight, maskView.containerRect);
        maskView.containerRect.offsetTo(maskView.viewRect.left, maskView.viewRect.top);
        Log.i("JDBaseVideoMaskView", "setCanvasAndVideoSize: " + maskView.viewRect + " " + maskView.containerRect);
        if (maskView.maskView != null) {
            maskView.maskView.setCanvasAndVideoRegion(maskView.viewRect, maskView.containerRect);
        }
    }
}
