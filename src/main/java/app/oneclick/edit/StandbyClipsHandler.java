/*
 * Reacts to an integer from the substitute clip screen. The value 8 resets the search layout and
 * submits a null list to the adapter's differ, which empties the shown items. Any other value
 * gives the adapter the standby videos from the fragment's oneClickVO. That branch throws if
 * oneClickVO was never set.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StandbyClipsHandler extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;

    @Override
    public Object invoke(Object value) {
        if (((Number) value).intValue() == 8) {
            fragment.getBinding().searchLayout.reset();
            // The second argument to submitList is the commit callback; null means nothing runs
            // after the diff is applied.
            fragment.getAlternativeModel().differ.submitList(null, null);
        } else {
            VideoClipAdapter clipState = SubstituteItemFragment.getAlternativeModelOf(fragment);
            OneClickVO vo = fragment.oneClickVO;
            if (vo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickVO");
                throw null;
            }
            ArrayList<VideoClipVO> standbyVideos = vo.getStandbyVideos();
            if (clipState == null) {
                throw null;
            }
            Intrinsics.checkNotNullParameter(standbyVideos, "standByVideoClips");
            // The adapter gets the list object from getStandbyVideos directly, not a copy made
            // here.
            clipState.standByClips = standbyVideos;
        }
        return Unit.INSTANCE;
    }

    public StandbyClipsHandler(SubstituteItemFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
