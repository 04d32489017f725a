/*
 * Loads a template's videos into the owner's preview window and starts playback through
 * ApplyTemplateAction, as one blocking task. The worker calls doTask on the main thread, and
 * doTask launches a coroutine that asks doOnPrepare whether to apply the template at all. Every
 * branch then reaches doOnFinish and unlock, either directly or through ApplyTemplateAction, and
 * unlock lets the worker move on to the next task. While preparing, it sets the owner's isReleased
 * to false and reads its hasPreview and previewWindow.
 */
package app.task.queue;

import android.util.Log;

import com.iqiyi.muses.data.template.MuseTemplateBean;
import app.mediapicker.select.EmptyPreloadCallback;
import app.mediapicker.select.PreloadCallbackAdapter;
import app.mediapicker.select.TemplateEditController;
import app.intellect.template.VideoTemplatePlayer;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.GlobalScope;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PreviewTask extends BlockTask {
    /**
     * Returns false to skip applying the template; the task then finishes right away.
     */
    public final Function0<Boolean> doOnPrepare;

    public final Function0<Unit> doOnFinish;

    /**
     * Passed as-is to the preview window's preload calls.
     */
    public final Map<String, MuseTemplateBean.Video> resVideoMap;

    public final TemplateEditController owner;

    @Override
    public void finish() {
        super.finish();
        Log.i("IntellectPreviewTask", "finishTask");
    }

    @Override
    public void doTask() {
        // Returns as soon as the coroutine is launched. With GlobalScope and no dispatcher in the
        // context, the block runs on Dispatchers.Default, off the main thread, until it unlocks
        // the task.
        Log.i("IntellectPreviewTask", "doTask");
        // A one-shot suspend block: invoke and create each build a fresh instance, and
        // invokeSuspend runs straight through without suspending, so the coroutine completes in
        // one step.
        @DebugMetadata(c = "com.iqiyi.fry.mediapicker.internal.ui.select.intellect.IntellectPreviewTask$doTask$1", f = "IntellectPreviewTask.kt", l = {}, m = "invokeSuspend")
        final class PrepareBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(Object scope, Object completion) {
                return new PrepareBlock((Continuation) completion).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed result is a failure, before any work starts.
                ResultKt.throwOnFailure(result);
                if (PreviewTask.this.doOnPrepare.invoke().booleanValue()) {
                    PreviewTask task = PreviewTask.this;
                    TemplateEditController owner = task.owner;
                    // In this branch unlock is reached through ApplyTemplateAction when owner,
                    // and without an existing preview also previewWindow, is non-null; otherwise
                    // the task finishes and unlocks at once.
                    if (owner != null) {
                        Map<String, MuseTemplateBean.Video> videos = task.resVideoMap;
                        Function0 onApplied = new ApplyTemplateAction(task);
                        owner.isReleased = false;
                        // With an existing preview, the videos are preloaded through the cache
                        // with a callback that does nothing, and the template is applied at once
                        // without waiting. Without one, applying waits until preloadVideos calls
                        // back through PreloadCallbackAdapter.
                        if (owner.hasPreview) {
                            VideoTemplatePlayer player = owner.previewWindow;
                            if (player != null) {
                                player.preloadVideosWithCache(videos, false,
                                        new EmptyPreloadCallback());
                            }

                            onApplied.invoke();
                        } else {
                            VideoTemplatePlayer player = owner.previewWindow;
                            if (player != null) {
                                player.preloadVideos(videos, new PreloadCallbackAdapter(onApplied));
                            } else {
                                task.doOnFinish.invoke();
                                task.unlock();
                            }
                        }
                    } else {
                        task.doOnFinish.invoke();
                        task.unlock();
                    }
                } else {
                    PreviewTask.this.doOnFinish.invoke();
                    PreviewTask.this.unlock();
                    Log.i("IntellectPreviewTask", "no need to apply Template, unLockBlock");
                }
                return Unit.INSTANCE;
            }

            PrepareBlock(Continuation<? super PrepareBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new PrepareBlock((Continuation) completion);
            }
        }
        // The default context and start mode.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrepareBlock(null));
    }

    public PreviewTask(TemplateEditController owner,
                       Map<String, ? extends MuseTemplateBean.Video> resVideoMap,
                       Function0<Boolean> doOnPrepare, Function0<Unit> doOnFinish) {
        super();
        this.owner = owner;
        // The cast only drops the wildcard; the caller's map is stored, not copied.
        this.resVideoMap = (Map) resVideoMap;
        this.doOnPrepare = doOnPrepare;
        this.doOnFinish = doOnFinish;
    }
}
