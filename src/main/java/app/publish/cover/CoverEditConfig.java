/*
 * View model holding cover-editing settings: the injected media file helper, two two-element int
 * buffers, the scroll limits, and a canvas size that starts at 720 by 1280 until something
 * overwrites it.
 */
package app.publish.cover;

import app.clip.config.MediaFileHelper;
import com.iqiyi.fry.publish.cover.model.CoverInfo;

import kotlin.jvm.internal.Intrinsics;

public final class CoverEditConfig extends androidx.lifecycle.ViewModel {

    public final int[] positionBuffer;
    public final MediaFileHelper storageManager;
    public final int[] sizeBuffer;
    public int[] scrollOffsets;

    /** The cover being edited, as the select page was opened with it. */
    public CoverInfo videoInfo;

    public int maxScrollOffset = 5000;

    public int scrollStep;

    public int canvasWidth = 720;

    public int canvasHeight = 1280;

    public CoverEditConfig(MediaFileHelper mediaFileHelper) {
        Intrinsics.checkNotNullParameter(mediaFileHelper, "storageManager");
        this.storageManager = mediaFileHelper;

        // Both buffers are allocated once per view model and always hold exactly two ints.
        this.sizeBuffer = new int[2];
        this.positionBuffer = new int[2];
    }
}
