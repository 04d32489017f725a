/*
 * Turns a proposed clip duration into its difference from the clip's current timeline length.
 */
package app.clip.widget;

import com.iqiyi.muses.model.OriginalVideoClip;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClipDurationMapper extends Lambda<Integer> implements Function1<Integer, Integer> {

    public final OriginalVideoClip clip;

    public ClipDurationMapper(OriginalVideoClip clip) {
        super(1);
        this.clip = clip;
    }

    @Override
    public Integer invoke(Integer newDuration) {
        // For a clip placed from 1000 to 3000 and newDuration 2500, this yields 2500 - 2000 = 500;
        // a shorter duration gives a negative result.
        int oldDuration = clip.timelineEnd - clip.timelineStart;
        return newDuration - oldDuration;
    }
}
