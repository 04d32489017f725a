/*
 * Click handler for CoverScaleFragment that crops the image in the clip view's ScaleImageView to
 * the clip window, saves it as a JPEG, posts the saved path and closes the activity. It captures
 * the image view through its drawing cache. It turns the clip window's extra offsets into bitmap
 * coordinates by subtracting the image view's left and top, then clamps the crop rectangle into
 * the captured bitmap. The path goes out on the default EventBus as CoverImgInfo before finish is
 * called, so a subscriber can pick up the new cover.
 */
package app.publish.cover;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.iqiyi.fry.publish.cover.view.JDCoverClipView;
import com.iqiyi.fry.publish.cover.view.ScaleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.publish.cover.model.CoverImgInfo;
import common.view.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoverSaveAction extends Lambda implements Function1 {
    public final CoverScaleFragment fragment;

    public CoverSaveAction(CoverScaleFragment coverScaleFragment) {
        super(1);
        this.fragment = coverScaleFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        JDCoverClipView jDCoverClipView = this.fragment.getMBinding().jdCoverView;
        File fileById = this.fragment.getViewModel().storageManager.getFileById(6);
        // Creates the cover folder on first use; mkdir makes only the last directory level.
        if (!fileById.exists()) {
            fileById.mkdir();
        }
        // The millisecond timestamp gives each save its own name, in the form
        // cover_last_<millis>.jpg inside the folder from getFileById.
        String savePath = fileById.getAbsolutePath() + File.separator + "cover_last_" + System.currentTimeMillis() + ".jpg";
        Intrinsics.checkNotNullParameter(savePath, "savePath");
        ScaleImageView scaleImageView = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView);
        // The drawing cache is switched on, set to high quality and given an opaque black
        // background before captureView reads the view, and it is destroyed again once the file is
        // written.
        scaleImageView.setDrawingCacheEnabled(true);
        ScaleImageView scaleImageView2 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView2);
        scaleImageView2.setDrawingCacheQuality(1048576);
        ScaleImageView scaleImageView3 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView3);
        scaleImageView3.setDrawingCacheBackgroundColor(-16777216);
        ScaleImageView scaleImageView4 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView4);
        Bitmap capture = ViewUtils.captureView(scaleImageView4);
        ScaleImageView scaleImageView5 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView5);
        int left = scaleImageView5.getLeft();
        ScaleImageView scaleImageView6 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView6);
        int top = scaleImageView6.getTop();
        Intrinsics.checkNotNull(capture);
        // The clip offsets are measured in the clip view, and subtracting the image view's
        // position moves them into the captured bitmap, e.g. clip X 120 with the image at left 20
        // gives cropX 100.
        int cropX = jDCoverClipView.getClipExtraX() - left;
        int cropY = jDCoverClipView.getClipExtraY() - top;
        int cropWidth = jDCoverClipView.getViewWidth();
        int cropHeight = jDCoverClipView.getViewHeight();
        Intrinsics.checkNotNullParameter(capture, "bitmap");
        // A negative origin is pinned to 0 and a negative size falls back to 160 by 90; width and
        // height are then cut so the rectangle ends at the bitmap edge, e.g. cropX 100 with width
        // 1000 on a 1080-wide bitmap gives width 980.
        if (cropX < 0) {
            cropX = 0;
        }
        if (cropY < 0) {
            cropY = 0;
        }
        if (cropWidth < 0) {
            cropWidth = 160;
        }
        if (cropX + cropWidth > capture.getWidth()) {
            cropWidth = capture.getWidth() - cropX;
        }
        if (cropHeight < 0) {
            cropHeight = 90;
        }
        Bitmap clipped = Bitmap.createBitmap(capture, cropX, cropY, cropWidth,
                cropY + cropHeight > capture.getHeight() ? capture.getHeight() - cropY : cropHeight);
        Intrinsics.checkNotNull(clipped);
        ViewUtils.saveBitmap(clipped, savePath, false, 4);
        ScaleImageView scaleImageView7 = jDCoverClipView.getScaleImageView();
        Intrinsics.checkNotNull(scaleImageView7);
        scaleImageView7.destroyDrawingCache();
        // The path is posted before finish so observers get the new cover while this screen
        // closes; finish is skipped when the fragment has no activity.
        EventBus.getDefault().post(new CoverImgInfo(savePath));
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
