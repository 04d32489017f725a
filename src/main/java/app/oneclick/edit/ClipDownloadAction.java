/*
 * Handles a finished clip download, and does nothing once the fragment is no longer added. It
 * posts a Ready event for the clip and stores the download path on it. If the clip matches the
 * fragment's pending clip, it also posts Playing and then Deselected for that clip. It then
 * refreshes the adapter so rows show the new state.
 */
package app.oneclick.edit;

import app.clip.editor.event.VideoClipItemState;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import org.greenrobot.eventbus.EventBus;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipDownloadAction extends Lambda implements Function1 {
    public final SubstituteItemFragment fragment;
    public final Object clip;
    public final VideoClipAdapter presenter;

    @Override
    public Object invoke(Object value) {
        FileDownloadObject download = (FileDownloadObject) value;
        Intrinsics.checkNotNullParameter(download, "it");
        if (fragment.isAdded()) {
            // The Ready event goes out before localPath is assigned, so its handlers see the clip
            // object as it was before this step.
            EventBus.getDefault().post(new VideoClipItemState.Ready((VideoClipVO) this.clip));
            VideoClipVO clipVo = (VideoClipVO) this.clip;
            clipVo.localPath = download.downloadPath;
            VideoClipVO pendingClip = fragment.pendingClip;
            // The content check passes false to isContentEqual. With no pending clip, the extra
            // Playing and Deselected events are skipped.
            if ((pendingClip == null || !pendingClip.isContentEqual(clipVo, false) ? 0 : 1) != 0) {
                EventBus.getDefault().post(new VideoClipItemState.Playing((VideoClipVO) this.clip));
                EventBus.getDefault().post(new VideoClipItemState.Deselected((VideoClipVO) this.clip));
            }
            presenter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }

    public ClipDownloadAction(SubstituteItemFragment fragment, Object clip, VideoClipAdapter presenter) {
        super(1);
        this.fragment = fragment;
        this.clip = clip;
        this.presenter = presenter;
    }
}
