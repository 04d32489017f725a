package app.episode.dropmenu;

import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class ClipSelectionAction extends Lambda implements Function1 {
    public final VideoClipVO clip;
    public final int index;

    public ClipSelectionAction(VideoClipVO clip, int index) {
        super(1);
        this.clip = clip;
        this.index = index;
    }

    @Override
    public Object invoke(Object arg) {
        JDOKSelectionDockView.SelectionItem it = (JDOKSelectionDockView.SelectionItem) arg;
        boolean result;
        if (Intrinsics.a(it.extra, clip)) {
            it.progress = index;
            Object extra = it.extra;
            VideoClipVO extraClip = extra instanceof VideoClipVO ? (VideoClipVO) extra : null;
            if (extraClip != null) {
                extraClip.localPath = clip.localPath;
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
