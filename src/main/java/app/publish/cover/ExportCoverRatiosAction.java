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

/**
 * Builds one crop per aspect ratio from each ratio view's offset, attaches the list to coverPath,
 * passes it to c.c().b, then finishes the activity.
 */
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
        int iMinFloat = (int) RangesKt.coerceAtMost(this.editorFragment.imageHeight * currentOffsetScaleY, this.editorFragment.imageHeight - ((this.editorFragment.imageWidth * 9.0f) / 16.0f));
        // 16:9 and 2:1 keep the full width and slide vertically. The crop height is width * 9 /
        // 16, and the bottom edge is offset * height plus that, capped at the image height. For
        // example, 1920x1920 at offset 0.25 gives a bottom of 480 + 1080 = 1560.
        int i = this.editorFragment.imageWidth;
        int i2 = this.editorFragment.imageHeight;
        int i3 = (int) (i2 * currentOffsetScaleY + ((i * 9.0f) / 16.0f));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(0 + "," + iMinFloat + "," + ((i3 <= i2 ? i3 : i2) - iMinFloat) + "," + (i - 0), "16:9"), 1));

        // 3:2, 1:1 and 4:3 keep the full height and slide horizontally. The crop width is height
        // times the ratio, and the right edge is capped at the image width.
        float currentOffsetScaleX = this.editorFragment.getBinding().coverScaleContainer3.getCurrentOffsetScaleX();
        // 3:2
        int iMinFloat2 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX, this.editorFragment.imageWidth - ((this.editorFragment.imageHeight * 3.0f) / 2));
        int i4 = this.editorFragment.imageHeight;
        int i5 = this.editorFragment.imageWidth;
        int i6 = (int) (i5 * currentOffsetScaleX + ((i4 * 3.0f) / 2));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(iMinFloat2 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((i6 <= i5 ? i6 : i5) - iMinFloat2), "3:2"), 1));

        float currentOffsetScaleX2 = this.editorFragment.getBinding().coverScaleContainer4.getCurrentOffsetScaleX();
        // 1:1
        int iMinFloat3 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX2, this.editorFragment.imageWidth - this.editorFragment.imageHeight);
        int i7 = this.editorFragment.imageHeight;
        int i8 = this.editorFragment.imageWidth;
        int i9 = (int) (i8 * currentOffsetScaleX2 + ((i7 * 1.0f) / 1));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(iMinFloat3 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((i9 <= i8 ? i9 : i8) - iMinFloat3), "1:1"), 1));

        // Same as 16:9, except the crop height is half the width.
        float currentOffsetScaleY2 = this.editorFragment.getBinding().coverScaleContainer5.getCurrentOffsetScaleY();
        // 2:1
        int iMinFloat4 = (int) RangesKt.coerceAtMost(this.editorFragment.imageHeight * currentOffsetScaleY2, this.editorFragment.imageHeight - ((this.editorFragment.imageWidth * 1.0f) / 2));
        int i10 = this.editorFragment.imageWidth;
        int i11 = this.editorFragment.imageHeight;
        int i12 = (int) (i11 * currentOffsetScaleY2 + ((i10 * 1.0f) / 2));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(0 + "," + iMinFloat4 + "," + ((i12 <= i11 ? i12 : i11) - iMinFloat4) + "," + (i10 - 0), "2:1"), 1));

        float currentOffsetScaleX3 = this.editorFragment.getBinding().coverScaleContainer6.getCurrentOffsetScaleX();
        // 4:3
        int iMinFloat5 = (int) RangesKt.coerceAtMost(this.editorFragment.imageWidth * currentOffsetScaleX3, this.editorFragment.imageWidth - ((this.editorFragment.imageHeight * 4.0f) / 3));
        int i13 = this.editorFragment.imageHeight;
        int i14 = this.editorFragment.imageWidth;
        int i15 = (int) (i14 * currentOffsetScaleX3 + ((i13 * 4.0f) / 3));

        arrayList.add(new ImageRatioInfo(null, new EditInfo(iMinFloat5 + ",0," + (this.editorFragment.imageHeight - 0) + "," + ((i15 <= i14 ? i15 : i14) - iMinFloat5), "4:3"), 1));

        CoverPath coverPath = this.editorFragment.getViewModel().coverPath;
        // Without a coverPath no crops are sent, but the activity still finishes.
        if (coverPath != null) {
            coverPath.imageRatioInfos = arrayList;
            EventBus.getDefault().post(coverPath);
        }

        Activity activity = this.editorFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        invoke((View) obj);
        return Unit.INSTANCE;
    }
}
