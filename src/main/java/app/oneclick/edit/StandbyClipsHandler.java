package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.ArrayList;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class StandbyClipsHandler extends Lambda implements Function1 {
    public final ClipFragment fragment;

    @Override
    public Object invoke(Object value) {
        // 8 is View.GONE. Hiding resets the search and clears the clip selection. Any other value
        // loads the standby clips into the state.
        if (((Number) value).intValue() == 8) {
            fragment.getBinding().searchLayout.reset();
            fragment.getAlternativeModel().clipListener.onClipSelected(null, null);
        } else {
            ClipState clipState = ClipFragment.getAlternativeModelOf(fragment);
            OneClickVO vo = fragment.oneClickVO;
            if (vo == null) {
                Intrinsics.b("mOneClickVO");
                throw null;
            }
            ArrayList<VideoClipVO> standbyVideos = vo.standbyVideos;
            if (clipState == null) {
                throw null;
            }
            Intrinsics.c(standbyVideos, "standByVideoClips");
            // The state holds the VO's own standby list, not a copy, so changes to either are
            // shared.
            clipState.standByClips = standbyVideos;
        }
        return Unit.INSTANCE;
    }

    public StandbyClipsHandler(ClipFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
