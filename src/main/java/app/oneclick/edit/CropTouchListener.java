/*
 * Reacts to changes of the crop rectangle on a SubstituteItemFragment's crop view. While a gesture
 * is in progress it only adjusts playback, and only for non-local material: it pauses the
 * fragment's editor if it is recording, then resumes it if it is ready. When the gesture ends, it
 * writes the final rectangle into the substitute clip's edit info and posts a Ready event on the
 * default EventBus. It then reports whether the gesture was a drag or a stretch. Each editor
 * access throws an uninitialized-property exception if mMuseEditor is not set.
 */
package app.oneclick.edit;

import android.graphics.RectF;

import app.clip.editor.event.VideoClipItemState;
import app.analytics.PingbackReporter;
import app.editor.bridge.BaseMuseEditor;

import com.iqiyi.fry.quick.widget.CropView;
import com.iqiyi.fry.repository.dorvavik.vo.JDVisualRect;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.muses.core.IMuseEditor;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class CropTouchListener implements CropView.OnCropChangeListener {
    public final SubstituteItemFragment owner;

    @Override
    public void onCropChanged(RectF rectF, boolean inProgress, CropView.TouchArea touchArea, CropView.CropMode cropMode) {
        Intrinsics.checkNotNullParameter(rectF, "rectf");
        Intrinsics.checkNotNullParameter(touchArea, "touchArea");
        Intrinsics.checkNotNullParameter(cropMode, "cropMode");
        // During a gesture nothing is stored or reported, and local material skips the pause and
        // resume step entirely.
        if (inProgress) {
            if (!SubstituteItemFragment.isLocalMaterial(this.owner)) {
                BaseMuseEditor recordingEditor = this.owner.mMuseEditor;
                if (recordingEditor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                    throw null;
                }
                if (recordingEditor.isRecording()) {
                    IMuseEditor pausingEditor = this.owner.mMuseEditor;
                    if (pausingEditor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                        throw null;
                    }
                    pausingEditor.pause();
                }
                BaseMuseEditor readyEditor = this.owner.mMuseEditor;
                if (readyEditor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                    throw null;
                }
                // The ready check runs after any pause, so an editor that was paused is resumed
                // again if it then reports ready.
                if (readyEditor.isReady()) {
                    IMuseEditor resumingEditor = this.owner.mMuseEditor;
                    if (resumingEditor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mMuseEditor");
                        throw null;
                    }
                    resumingEditor.resume();
                    return;
                }
                return;
            }
            return;
        }
        VideoClipVO videoClipVO = this.owner.substituteItem;
        // Without a substitute clip, no rectangle is stored, no event is posted and nothing is
        // reported.
        if (videoClipVO != null) {
            videoClipVO.editInfo.setVisualRect(new JDVisualRect(rectF));
            EventBus.getDefault().post(new VideoClipItemState.Ready(videoClipVO));
            // Drag versus stretch depends on enum declaration order. In any mode declared before
            // FREE, a touch area declared after RIGHT_BOTTOM counts as a drag. In FREE mode, an
            // area after CENTER_BOTTOM counts as a drag. Any other area except OUT_OF_BOUNDS
            // counts as a stretch.
            if ((cropMode.compareTo(CropView.CropMode.FREE) < 0 && touchArea.compareTo(CropView.TouchArea.RIGHT_BOTTOM) > 0) || (cropMode == CropView.CropMode.FREE && touchArea.compareTo(CropView.TouchArea.CENTER_BOTTOM) > 0)) {
                PingbackReporter.INSTANCE.sendBlockShow("starsreplace", "playwin", "0", "scaledrag", null, null, null, this.owner.statsTag, null, null);
            } else if (touchArea != CropView.TouchArea.OUT_OF_BOUNDS) {
                PingbackReporter.INSTANCE.sendBlockShow("starsreplace", "playwin", "0", "scalestretch", null, null, null, this.owner.statsTag, null, null);
            }
        }
    }

    public CropTouchListener(SubstituteItemFragment clipFragment) {
        this.owner = clipFragment;
    }
}
