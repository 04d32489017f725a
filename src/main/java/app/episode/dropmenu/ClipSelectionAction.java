/*
 * Matches a selection dock item against one clip. For the item whose extra equals the captured
 * clip, it records the captured index as the item's progress, copies the clip's local path onto
 * the item's clip and returns true. Every other item returns false and is left unchanged.
 */
package app.episode.dropmenu;

import com.iqiyi.fry.quick.advance.widget.JDOKSelectionDockView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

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
        if (Intrinsics.areEqual(it.getExtra(), clip)) {
            it.setProgress(index);
            Object extra = it.getExtra();
            // An extra that compares equal but is not a VideoClipVO gets only the progress update.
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
