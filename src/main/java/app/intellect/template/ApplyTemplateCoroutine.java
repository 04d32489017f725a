/*
 * Applies the preview activity's current template on a coroutine. If the template has a positive
 * width and height, the code sizes the controller's segment range to a fixed canvas, collects the
 * template's mutable videos by id, resets the editor's storyboard and asks the controller to
 * preload those videos. When preloading ends, PreloadCallback posts PreloadEndTask to the main
 * thread. That task fits the timeline to the total duration, starts playback from zero, dismisses
 * the progress dialog and clears pendingApply. The body never suspends and returns as soon as
 * preloading is requested, so anything that must follow the apply belongs in PreloadEndTask, not
 * after this coroutine returns.
 */
package app.intellect.template;

import app.android.AndroidUtilsKt;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;

import java.util.HashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

@DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewActivity$applyTemplate$3", f = "IntellectTemplatePreviewActivity.kt", l = {}, m = "invokeSuspend")
public final class ApplyTemplateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Activity whose controller, view model and editor this coroutine changes; the nested callback
    // and task receive the same instance.
    public final IntellectTemplatePreviewActivity this$0;

    // Main-thread work that runs once preloading has finished. The timeline region and offset are
    // set before start(0, ...) so playback covers the whole template from its first frame.
    public static final class PreloadEndTask extends Lambda implements Function0 {
        public final IntellectTemplatePreviewActivity this$0;

        public PreloadEndTask(IntellectTemplatePreviewActivity activity) {
            super(0);
            this.this$0 = activity;
        }

        @Override
        public Object invoke() {
            VideoTemplatePlayer videoTemplatePlayer = this.this$0.templateController;
            // The total duration is read once and used for both the controller region and the view
            // model offset, so the two agree.
            int totalDuration = videoTemplatePlayer.getTotalDuration();
            this.this$0.templateController.setTimelineRegion(0, totalDuration);
            this.this$0.getViewModel().setTimelineOffset(totalDuration);
            IntellectTemplatePreviewActivity activity = this.this$0;
            VideoTemplatePlayer videoTemplatePlayer2 = activity.templateController;
            // Only a MuseTemplateController is attached to the root view and has its text segments
            // applied; other VideoTemplatePlayer kinds go straight on to playback.
            if (videoTemplatePlayer2 instanceof MuseTemplateController) {
                videoTemplatePlayer2.attachToContainer(activity.mBinding.rootView);
                ((MuseTemplateController) this.this$0.templateController).applyTextSegments();
            }
            // Waiting is enabled and hardware decoding is turned off before start() is called, so
            // playback begins with these settings.
            this.this$0.getMuseEditor().getNativeEditor().getNleProxy().setEnableWaiting(true);
            this.this$0.getMuseEditor().setHWDecode(false);
            this.this$0.templateController.start(0, false, false);
            // The dialog is dismissed only if it is showing. dismissAllowingStateLoss lets the
            // dismissal go through even after the activity has saved its state.
            if (this.this$0.getProgressDialog().isDialogShowing()) {
                this.this$0.getProgressDialog().dismissAllowingStateLoss();
            }
            // pendingApply is cleared before onTemplateApplied runs, so that hook sees the apply
            // as finished.
            this.this$0.pendingApply = null;
            IntellectTemplatePreviewActivity.onTemplateApplied(this.this$0);
            TemplatePreviewViewModel2 viewModel = this.this$0.getViewModel();
            // The loading state mirrors the view model's isReady flag, so it can still be false
            // after a successful apply.
            viewModel.mutableLoadingState.setValue(Boolean.valueOf(viewModel.isReady));
            return Unit.INSTANCE;
        }
    }

    // Passes preload completion on to the main thread. The success flag is ignored, so
    // PreloadEndTask runs after a failed preload as well as a successful one.
    public static final class PreloadCallback implements IMusesPreloadCallback {
        public final IntellectTemplatePreviewActivity this$0;

        public PreloadCallback(IntellectTemplatePreviewActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void onPreloadEnd(boolean success) {
            // The end task touches views and the dialog, so it is posted to the main thread rather
            // than run on the thread that calls back.
            AndroidUtilsKt.runOnMainThread(this, new PreloadEndTask(this.this$0));
        }

        @Override
        public void onAiProgress(int status) {
        }
    }

    // The arity 2 matches Function2: a scope argument and a continuation.
    public ApplyTemplateCoroutine(IntellectTemplatePreviewActivity intellectTemplatePreviewActivity, Continuation<? super ApplyTemplateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = intellectTemplatePreviewActivity;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same activity.
        return (Continuation<Unit>) (Continuation) new ApplyTemplateCoroutine(this.this$0, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        // The scope argument is unused; a new instance runs the body with Unit as its result.
        return new ApplyTemplateCoroutine(this.this$0, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // If the incoming result carries a failure, it is rethrown before any work is done.
        ResultKt.throwOnFailure(object);
        Template template = IntellectTemplatePreviewActivity.getViewModelOf(this.this$0).getTemplate();
        IntellectTemplatePreviewActivity intellectTemplatePreviewActivity = this.this$0;
        // If either dimension is zero or negative, everything is skipped: no preload starts,
        // PreloadEndTask never runs, and the progress dialog is left as it is.
        if (template.getWidth() > 0 && template.getHeight() > 0) {
            int width = template.getWidth();
            int height = template.getHeight();
            // Landscape 1280x720, portrait 720x1280, square 720x720
            int canvasWidth = 1280;
            int canvasHeight = 720;
            // Examples: 1080x1920 takes the inner branch and gives 720x1280; 1080x1080 gives
            // 720x720; 1920x1080 keeps 1280x720.
            if (width <= height) {
                if (template.getWidth() < template.getHeight()) {
                    canvasWidth = 720;
                    canvasHeight = 1280;
                } else {
                    canvasWidth = 720;
                }
            }
            intellectTemplatePreviewActivity.templateController.setSegmentRange(canvasWidth, canvasHeight);
            template.getHeight();
            template.getWidth();
            Map<String, MuseTemplateBean.Video> videoMap = new HashMap<>();
            // The view model's template is cast to MuseTemplate, so any other Template type throws
            // ClassCastException here.
            Iterable videos = ((MuseTemplateBean.MuseTemplate) intellectTemplatePreviewActivity.getViewModel().getTemplate()).videos;
            if (videos != null) {
                for (MuseTemplateBean.Video video : (Iterable<MuseTemplateBean.Video>) videos) {
                    // Only mutable videos are preloaded. If two videos share an id, the later one
                    // replaces the earlier one in the map.
                    if (video.mutable) {
                        videoMap.put(video.id, video);
                    }
                }
            }
            // The storyboard is reset before preloading starts, so the preload works on an empty
            // board.
            intellectTemplatePreviewActivity.getMuseEditor().resetStoryBoard(true);
            intellectTemplatePreviewActivity.templateController.preloadVideos(videoMap, new PreloadCallback(intellectTemplatePreviewActivity));
        }
        return Unit.INSTANCE;
    }
}
