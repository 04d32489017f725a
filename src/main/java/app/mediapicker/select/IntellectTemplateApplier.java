/*
 * Coroutine body that turns a template into a queued preview task for the picker activity. It
 * collects the mutable videos of the picker model's current template into a map keyed by id. It
 * then builds a PreviewTask from the activity's template helper, that map, a readiness check and a
 * completion action, tags it with sourceIndex and attaches it to the activity's item selection
 * recorder. The readiness check lets a task go ahead only while the cloud view is hidden, the
 * activity is alive and at most one task is queued. The completion action sets the counter and
 * player state; if cloudVisible is set, it clears the flag and calls startIntellectPreview(true).
 */
package app.mediapicker.select;

import android.util.Log;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.muses.data.template.MuseTemplateBean;

import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

import app.task.queue.PreviewTask;
import app.ui.binding.ActivityBinding;
import app.android.AndroidUtilsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the template, activity and source index for one run; invoke and create each build a fresh
 * copy with the given continuation.
 */
@DebugMetadata(c = "com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity$applyAndPlayIntellectTemplate$1", f = "MediaPickerSelectActivity.kt", l = {}, m = "invokeSuspend")
public final class IntellectTemplateApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MuseTemplateBean.MuseTemplate template;
    public final MediaPickerSelectActivity activity;
    public final int sourceIndex;

    @Override
    public Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // The body has no suspension point, so it runs to the end on this call and returns Unit
        // directly.
        return new IntellectTemplateApplier(this.template, this.activity, this.sourceIndex, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure.
        ResultKt.throwOnFailure(result);
        MuseTemplateBean.MuseTemplate museTemplate = this.template;
        MediaPickerSelectActivity mediaPickerSelectActivity = this.activity;
        int sourceIndex = this.sourceIndex;
        // A template with zero or negative width or height queues nothing.
        if (museTemplate.getWidth() > 0 && museTemplate.getHeight() > 0) {
            HashMap map = new HashMap<>();
            // The map is built from the model's current template, not from the template field;
            // that field is used only for the size check and as the first argument of the
            // main-thread call.
            MuseTemplateBean.MuseTemplate template = MediaPickerSelectActivity.getPickerModel(mediaPickerSelectActivity).currentTemplate();
            if (template != null) {
                Iterable videos = template.videos;
                if (videos != null) {
                    for (MuseTemplateBean.Video video : (Iterable<MuseTemplateBean.Video>) videos) {
                        if (!video.mutable) continue;
                        String videoId = video.id;
                        Intrinsics.checkNotNullExpressionValue(videoId, "it.id");
                        Intrinsics.checkNotNullExpressionValue(video, "it");
                        // Only mutable videos are kept; a null id fails the not-null check, and
                        // when an id repeats, the last video wins.
                        map.put(videoId, video);
                    }
                }
            }
            int state = mediaPickerSelectActivity.getSelectionCounter().count;
            String prefix = "intellect: applyTemplate, state=";
            String tag = "MediaPickerSelect";
            Log.d(tag, Intrinsics.stringPlus(prefix, state));
            PreviewTask previewTask = new PreviewTask(mediaPickerSelectActivity.intellectHelper, map, new Function0<Boolean>() {
                @Override
                public Boolean invoke() {
                    String tag = "MediaPickerSelect";
                    boolean ready = true;
                    // If the cloud view is shown or the activity is destroyed, the recorder's
                    // queued tasks are cleared and the check reports not ready.
                    if (!mediaPickerSelectActivity.cloudVisible && !mediaPickerSelectActivity.isDestroyed) {
                        // A size of one or less means no other task is waiting. The helper is then
                        // released and given the player view's preview surface again before the
                        // check reports ready.
                        if (mediaPickerSelectActivity.itemSelectionRecorder.queue.tasks.size() <= 1) {
                            TemplateEditController templateEditController = mediaPickerSelectActivity.intellectHelper;
                            if (templateEditController != null) {
                                templateEditController.release();
                            }
                            templateEditController = mediaPickerSelectActivity.intellectHelper;
                            if (templateEditController != null) {
                                ActivityBinding binding = mediaPickerSelectActivity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // binding must be initialized here, or this throws
                                // UninitializedPropertyAccessException.
                                templateEditController.setPreviewSurface(binding.playerView.getPreviewPlayer().getHolder().getSurface());
                            }
                        } else {
                            Log.d(tag, "IntellectPreviewTask more than one task");
                            ready = false;
                        }
                    } else {
                        Log.d(tag, "IntellectPreviewTask waitingForJump");
                        mediaPickerSelectActivity.itemSelectionRecorder.clearTasks();
                        ready = false;
                    }
                    return ready;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The counter is set to 6 at once, while the change of player state to 3 is
                    // posted to the main thread and may apply later.
                    MediaPickerSelectActivity.selectionCounterOf(mediaPickerSelectActivity).count = 6;
                    AndroidUtilsKt.runOnMainThread(museTemplate, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            ActivityBinding binding = mediaPickerSelectActivity.binding;
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            binding.playerView.setState(3);
                            return Unit.INSTANCE;
                        }
                    });
                    // cloudVisible is read again at completion; if it is set, it is cleared before
                    // startIntellectPreview(true) is called.
                    if (mediaPickerSelectActivity.cloudVisible) {
                        mediaPickerSelectActivity.cloudVisible = false;
                        mediaPickerSelectActivity.startIntellectPreview(true);
                    }
                    return Unit.INSTANCE;
                }
            });
            // sequence records which source index produced this task.
            previewTask.sequence = sourceIndex;
            previewTask.attach(mediaPickerSelectActivity.itemSelectionRecorder);
        }
        return Unit.INSTANCE;
    }

    public IntellectTemplateApplier(MuseTemplateBean.MuseTemplate template, MediaPickerSelectActivity activity, int sourceIndex, Continuation<? super IntellectTemplateApplier> completion) {
        super(2, (Continuation) completion);
        this.template = template;
        this.activity = activity;
        this.sourceIndex = sourceIndex;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new IntellectTemplateApplier(this.template, this.activity, this.sourceIndex, (Continuation) completion);
    }
}
