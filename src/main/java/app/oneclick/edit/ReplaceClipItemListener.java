/*
 * Handles a click in the replacement clip list. Position 0 opens the media picker so the user can
 * add a clip, started for a result with request code 1001; any other position copies timing from
 * the fragment's origin clip onto the adapter's clip at that position, updates the title, selects
 * the clip and posts a paused event. Each branch first sends its own pingback tagged with the
 * fragment's statsTag.
 */
package app.oneclick.edit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.PingbackReporter;
import app.editor.menu.OnItemClickListener;
import media.picker.data.MediaPickerReqData;
import app.clip.editor.event.VideoClipItemState;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.repository.dorvavik.vo.EditInfo;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReplaceClipItemListener implements OnItemClickListener {

    public final SubstituteItemFragment fragment;
    public final ClipListAdapter adapter;

    public ReplaceClipItemListener(SubstituteItemFragment substituteItemFragment, ClipListAdapter clipListAdapter) {
        this.fragment = substituteItemFragment;
        this.adapter = clipListAdapter;
    }

    @Override
    public final void onItemClick(Object obj, View view, int position) {
        int totalDuration;
        VideoClipVO videoClipVO = (VideoClipVO) obj;
        Intrinsics.checkNotNullParameter(videoClipVO, "item");
        Intrinsics.checkNotNullParameter(view, "itemView");
        // Position 0 is the add entry, not a clip to preview.
        if (position == 0) {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsreplace", "alt", "0", "add", null, null, null, this.fragment.statsTag, null, null, 880);
            SubstituteItemFragment substituteItemFragment = this.fragment;
            Context context = substituteItemFragment.getContext();
            // Without a context no picker is started, though the transition below still runs.
            if (context != null) {
                Intent intent = new Intent(context, MediaPickerSelectActivity.class);
                long duration = substituteItemFragment.originItem.duration;
                String statsTag = substituteItemFragment.statsTag;
                // The request carries the origin clip's duration and the fragment's statsTag; the
                // picked result comes back to the fragment's onActivityResult.
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(5, false, 3, false, null, duration, null, statsTag, null, null, null, null, false, null, 0L, false, false, 130906));
                substituteItemFragment.startActivityForResult(intent, 1001);
            }
            substituteItemFragment.requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
            return;
        }
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsreplace", "block", "0", "preview", null, null, null, this.fragment.statsTag, null, null, 880);
        SubstituteItemFragment substituteItemFragment2 = this.fragment;
        // The clip is taken from the adapter at that position and changed in place. The clicked
        // object is used only for the image check and the event.
        VideoClipVO item = this.adapter.getItem(position);
        SubstituteItemFragment substituteItemFragment3 = this.fragment;
        item.musicShotcutPoint = substituteItemFragment3.originItem.musicShotcutPoint;
        // When isPathEmpty reports false for the origin, both durations are overwritten with the
        // origin's; otherwise the clip keeps its own.
        if (!substituteItemFragment3.isPathEmpty(substituteItemFragment3.originItem)) {
            SubstituteItemFragment substituteItemFragment4 = this.fragment;
            item.duration = substituteItemFragment4.originItem.duration;
            item.editInfo.duration = substituteItemFragment4.originItem.duration;
        }
        long startTime = item.startTime;
        // Computed after the duration copy so the end uses the new length, and the long sum is
        // cast to int. Example: start 1000, offset 200 and duration 3000 give 4200.
        item.endTime = (int) (startTime + item.startOffset + item.duration);
        EditInfo editInfo = item.editInfo;
        // For an image the origin's duration becomes the total; any other clip keeps its own
        // totalDuration.
        if (videoClipVO.isImage()) {
            totalDuration = (int) this.fragment.originItem.duration;
        } else {
            totalDuration = item.totalDuration;
        }
        editInfo.totalDuration = totalDuration;
        // Title first, then selection by position, then the event on EventBus's default bus.
        substituteItemFragment2.updateSubstituteTitle(item);
        this.fragment.selectStandbyClip(position);
        org.greenrobot.eventbus.EventBus.getDefault().post(new VideoClipItemState.Paused(videoClipVO));
    }
}
