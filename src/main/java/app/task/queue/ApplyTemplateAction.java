/*
 * Finishes a preview task. It marks the owner as having a preview. When the editor's NleProxy is
 * initialized, it sets the play region to the whole duration, mutes, enables waiting, turns
 * hardware decoding off and starts the preview window at 0. Whatever the readiness, it then calls
 * the task's doOnFinish and unlock, and the unlock is what releases the worker thread blocked in
 * await.
 */
package app.task.queue;

import android.util.Log;

import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.nle.NleProxy;
import app.editor.bridge.BaseMuseEditor;
import app.mediapicker.select.TemplateEditController;
import app.intellect.template.VideoTemplatePlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApplyTemplateAction extends Lambda implements Function0 {
    public final PreviewTask previewTask;

    @Override
    public Object invoke() {
        TemplateEditController owner = this.previewTask.owner;
        // Set before the readiness check, so the next PreviewTask for this owner takes the
        // cached-preload path even if playback could not start here.
        owner.hasPreview = true;

        BaseMuseEditor editor = owner.museEditor;
        NleProxy proxy;
        boolean ready;
        if (editor != null && (proxy = editor.getNleProxy()) != null && proxy.isInitialized()) {
            ready = true;
        } else {
            ready = false;
        }

        if (ready) {
            TemplateEditController controller = this.previewTask.owner;
            IMuseEditor durationEditor = controller.museEditor;
            // The region runs from 0 to the duration reported for index 0; a null editor gives 0.
            int duration = durationEditor == null ? 0 : durationEditor.getTotalDurationOf(0);

            IMuseEditor regionEditor = controller.museEditor;
            if (regionEditor != null) {
                regionEditor.setPlayRegion(0, duration);
            }

            IMuseEditor muteEditor = controller.museEditor;
            if (muteEditor != null) {
                muteEditor.setMute(true);
            }

            BaseMuseEditor baseEditor = controller.museEditor;
            if (baseEditor != null) {
                NleProxy nleProxy = baseEditor.getNleProxy();
                if (nleProxy != null) {
                    nleProxy.setEnableWaiting(true);
                }
            }

            IMuseEditor decodeEditor = controller.museEditor;
            if (decodeEditor != null) {
                decodeEditor.setHWDecode(false);
            }

            VideoTemplatePlayer player = this.previewTask.owner.previewWindow;
            if (player != null) {
                player.start(0, false, true);
            }
        }

        // Reached on every path, ready or not.
        this.previewTask.doOnFinish.invoke();
        this.previewTask.unlock();
        Log.i("IntellectPreviewTask", "apply template complete, unLockBlock");
        return Unit.INSTANCE;
    }

    public ApplyTemplateAction(PreviewTask previewTask) {
        super(0);
        this.previewTask = previewTask;
    }
}
