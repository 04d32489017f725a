/*
 * Logs whether the length of the exported video matches the editor's preview length. Calling
 * invoke builds a fresh instance and runs invokeSuspend directly, and that body never suspends. It
 * reads media info for the output file and compares the reported video duration against a window
 * around getTotalDurationOf(0). It logs both durations, plus a warning line when the duration
 * falls outside the window. Every failure, including missing media info, is caught and logged, and
 * Unit is always returned.
 */
package app.publish;

import com.iqiyi.muses.nle.NleProxy;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;

import java.io.File;

import app.logging.CrashUploader;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.iqiyi.fry.publish.VideoPublishFragment$checkOutputFileLength$1", f = "VideoPublishFragment.kt", l = {}, m = "invokeSuspend")
public final class CheckOutputFileLengthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // File whose absolute path is handed to the media-info lookup.
    public final File outputFile;
    public final VideoPublishFragment fragment;

    // Runs a new instance bound to the passed continuation to completion and returns its Unit
    // result.
    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return new CheckOutputFileLengthCoroutine(outputFile, fragment, continuation).invokeSuspend(Unit.INSTANCE);
    }

    public CheckOutputFileLengthCoroutine(File outputFile, VideoPublishFragment fragment, Continuation<? super CheckOutputFileLengthCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.outputFile = outputFile;
        this.fragment = fragment;
    }

    // Builds a new instance for the given continuation with the same file and fragment.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckOutputFileLengthCoroutine(outputFile, fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CrashUploader.log("checking output video length");
        try {
            EditEngine_Struct.MediaInfo mediaInfo = NleProxy.getMediaInfo(outputFile.getAbsolutePath());
            // A null result is logged here and then thrown, so the catch below logs it a second
            // time.
            if (mediaInfo == null) {
                CrashUploader.log("checking output video length failed; mediainfo is null");
                throw new NullPointerException("mediaInfo is null");
            }
            int totalDurationOf = fragment.getMuseEditor().getTotalDurationOf(0);
            // The window is the total plus or minus 30000, floored at 0 and capped at 900000; e.g.
            // a total of 100000 gives 70000..130000, and a total of 10000 gives 0..40000.
            int max = Math.max(0, totalDurationOf - 30000);
            int min = Math.min(totalDurationOf + 30000, 900000);
            int duration = mediaInfo.Video_Info.Duration;
            // Both bounds are inclusive, so a duration of exactly 130000 in that example counts as
            // inside.
            if (max <= duration && duration <= min) {
                CrashUploader.log("checking output video length; video duration " + mediaInfo.Video_Info.Duration + " , preview video duration " + totalDurationOf);
            } else {
                CrashUploader.log("checking output video length; video duration " + mediaInfo.Video_Info.Duration + " , preview video duration " + totalDurationOf);
                // The out-of-window path repeats the same detail line and adds the warning, e.g. a
                // duration of 140000 against a total of 100000.
                CrashUploader.log("checking output video length; video duration illegal");
            }
        } catch (Throwable th) {
            CrashUploader.log(Intrinsics.stringPlus("checking output video length failed ", th));
        }
        return Unit.INSTANCE;
    }
}
