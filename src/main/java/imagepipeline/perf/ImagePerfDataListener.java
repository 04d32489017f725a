/*
 * Callback contract for image performance reporting: animation details for a drawable, periodic
 * cache and network totals, extra data, and each finished request's record.
 */
package imagepipeline.perf;

import android.graphics.drawable.Animatable;

import java.util.Map;

public interface ImagePerfDataListener {
    Map<String, String> getAnimationInfo(Animatable animatableDrawable);

    void onStatsUpdate(long cacheTotalBitmapSize, long cacheTotalBitmapCount, long networkTotalBitmapSize, long networkTotalBitmapCount);

    void onExtraData(Map<String, String> extraData);

    void onRequestComplete(ImagePerfMonitor.ImagePerfData imagePerfData);
}
