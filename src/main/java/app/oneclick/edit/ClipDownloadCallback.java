/*
 * Handles a finished clip download for a fragment. It records the downloaded file path on the clip
 * and announces the clip as ready over the global EventBus. If the clip is still the fragment's
 * last selected item, it also announces playing and deselected, then redraws the adapter.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.clip.editor.event.VideoClipItemState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipDownloadCallback extends Lambda implements Function1 {
    public final AlternativeItemListFragment fragment;
    public final Object clip;
    public final VideoClipAdapter state;

    public ClipDownloadCallback(AlternativeItemListFragment fragment, Object clip, VideoClipAdapter state) {
        super(1);
        this.fragment = fragment;
        this.clip = clip;
        this.state = state;
    }

    @Override
    public Object invoke(Object o) {
        FileDownloadObject it = (FileDownloadObject) o;
        Intrinsics.checkNotNullParameter(it, "it");
        // All work is skipped when the fragment is no longer attached, so a download finishing
        // after the screen closes posts no events and leaves the clip's path unset.
        if (fragment.isAdded()) {
            // The Ready event is posted before localPath is assigned.
            org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Ready((VideoClipVO) clip));
            VideoClipVO clipReal = (VideoClipVO) clip;
            clipReal.localPath = it.filePath;
            VideoClipVO lastSelectedClip = fragment.lastSelectedItem;
            boolean isSelectedItem;
            // Selection is matched by content equality through isContentEqual with false as its
            // flag, not by reference; a null last selection never matches.
            if (lastSelectedClip == null || !lastSelectedClip.isContentEqual(clipReal, false)) {
                isSelectedItem = false;
            } else {
                isSelectedItem = true;
            }

            if (isSelectedItem) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Playing((VideoClipVO) clip));
                org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Deselected((VideoClipVO) clip));
            }

            state.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
