/*
 * Confirm handler for the multi-ratio crop screen. For each of five ratios (16:9, 3:2, 1:1, 2:1,
 * 4:3) it reads that container's offset fraction, turns it into a pixel crop band on the source
 * image, and wraps the band in an ImageRatioInfo. The 16:9 and 2:1 bands span the full width and
 * slide vertically; the others span the full height and slide horizontally. The list is set on the
 * view model's CoverPath, which is posted on the default EventBus, and the host activity is then
 * finished.
 */
package app.publish.cover;

import android.app.Activity;
import android.view.View;

import com.iqiyi.fry.publish.cover.model.CoverPath;
import com.iqiyi.fry.publish.cover.model.EditInfo;
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class ExportCoverRatiosAction extends Lambda implements Function1 {
    public final CoverScaleEditFragment editorFragment;

    public ExportCoverRatiosAction(CoverScaleEditFragment coverScaleEditFragment) {
        super(1);
        this.editorFragment = coverScaleEditFragment;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        ArrayList arrayList = new ArrayList();

        // Each crop is encoded as "left,top,height,width".
        float currentOffsetScaleY = this.editorFragment.getBinding().coverScaleContainer2.getCurrentOffsetScaleY();
        // 16:9
        int top169 = (int) RangesKt.coerceAtMost(this.editorFragment.imageHeight * currentOffsetScaleY, this.editorFragment.imageHeight - ((this.editorFragment.imageWidth * 9.0f) / 16.0f));
        int width169 = this.editorFragment.imageWidth;
        int height169 = this.editorFragment.imageHeight;
        // The 16:9 band is width*9/16 tall, and top is the fraction times the height, capped so
        // the band fits. For a 1000x1000 image at fraction 0.1, the band is 562.5, top is min(100,
        // 437.5) = 100, and bottom is (int)(100 + 562.5) = 662, so the height is 562.
        int bottom169 = (int) (height169 * currentOffsetScaleY + ((width169 * 9.0f) / 16.0f));

        // Bottom is capped at the image height before top is subtracted, so the reported height
        // never runs past the image's bottom edge.
        arrayList.add(new ImageRatioInfo(null, new EditInfo(0 + "," + top169 + "," + ((bottom169 <= height169 ? bottom169 : height169) - top169) + "," + (width169 - 0), "16:9"), 1));

        float currentOffsetScaleX = this.editorFragment.getBinding().coverScaleContainer3.getCurrentOffsetScaleX();
        // 3:2
        int left32 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX, this.editorFragment.imageWidth - ((this.editorFragment.imageHeight * 3.0f) / 2));
        int height32 = this.editorFragment.imageHeight;
        int width32 = this.editorFragment.imageWidth;
        // The 3:2 band is height*3/2 wide. For a 1000x500 image at fraction 0.2, the band is 750,
        // left is min(200, 250) = 200, and right is 950, giving a width of 750.
        int right32 = (int) (width32 * currentOffsetScaleX + ((height32 * 3.0f) / 2));

        // Horizontal bands always start at the top with the full image height, and right is capped
        // at the image width before left is subtracted.
        arrayList.add(new ImageRatioInfo(null, new EditInfo(left32 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((right32 <= width32 ? right32 : width32) - left32), "3:2"), 1));

        float currentOffsetScaleX2 = this.editorFragment.getBinding().coverScaleContainer4.getCurrentOffsetScaleX();
        // 1:1
        int left11 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX2, this.editorFragment.imageWidth - this.editorFragment.imageHeight);
        int height11 = this.editorFragment.imageHeight;
        int width11 = this.editorFragment.imageWidth;
        // For 1:1 the band width equals the image height, and the cap on left is width minus
        // height.
        int right11 = (int) (width11 * currentOffsetScaleX2 + ((height11 * 1.0f) / 1));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(left11 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((right11 <= width11 ? right11 : width11) - left11), "1:1"), 1));

        float currentOffsetScaleY2 = this.editorFragment.getBinding().coverScaleContainer5.getCurrentOffsetScaleY();
        // 2:1
        int top21 = (int) RangesKt.coerceAtMost(this.editorFragment.imageHeight * currentOffsetScaleY2, this.editorFragment.imageHeight - ((this.editorFragment.imageWidth * 1.0f) / 2));
        int width21 = this.editorFragment.imageWidth;
        int height21 = this.editorFragment.imageHeight;
        // The 2:1 band is width/2 tall, computed the same way as the 16:9 band.
        int bottom21 = (int) (height21 * currentOffsetScaleY2 + ((width21 * 1.0f) / 2));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(0 + "," + top21 + "," + ((bottom21 <= height21 ? bottom21 : height21) - top21) + "," + (width21 - 0), "2:1"), 1));

        float currentOffsetScaleX3 = this.editorFragment.getBinding().coverScaleContainer6.getCurrentOffsetScaleX();
        // 4:3
        int left43 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX3, this.editorFragment.imageWidth - ((this.editorFragment.imageHeight * 4.0f) / 3));
        int height43 = this.editorFragment.imageHeight;
        int width43 = this.editorFragment.imageWidth;
        // The 4:3 band is height*4/3 wide, computed the same way as the 3:2 band.
        int right43 = (int) (width43 * currentOffsetScaleX3 + ((height43 * 4.0f) / 3));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(left43 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((right43 <= width43 ? right43 : width43) - left43), "4:3"), 1));

        CoverPath coverPath = this.editorFragment.getViewModel().coverPath;
        // Without a CoverPath the crops are not published, but the activity is still finished.
        if (coverPath != null) {
            coverPath.imageRatioInfos = arrayList;
            EventBus.getDefault().post(coverPath);
        }

        Activity activity = this.editorFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Generic entry point: the argument is cast to View, so any other type throws
     * ClassCastException.
     */
    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
