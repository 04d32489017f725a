/*
 * A one-argument mapping function. It passes each clip to the repository's setVideoLocalUrl and
 * then returns SeriesWrapper.fromClip of the same object.
 */
package app.dorvavik.source;

import app.search.advanced.model.SeriesWrapper;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipSaveLambda3 extends Lambda implements Function1 {
    public final DorvaVikRepository owner;

    public ClipSaveLambda3(DorvaVikRepository dorvaVikRepository) {
        super(1);
        this.owner = dorvaVikRepository;
    }

    @Override
    public Object invoke(Object item) {
        VideoClipVO videoClipVO = (VideoClipVO) item;
        // The null check guards the repository call; casting anything other than a VideoClipVO has
        // already thrown ClassCastException above.
        Intrinsics.checkNotNullParameter(videoClipVO, "it");
        // Wrapping happens after this, so fromClip sees whatever the repository changed on the
        // clip.
        this.owner.setVideoLocalUrl(videoClipVO);
        SeriesWrapper companion = SeriesWrapper.Companion;
        return SeriesWrapper.fromClip(videoClipVO);
    }
}
