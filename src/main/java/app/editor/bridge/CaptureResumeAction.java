/*
 * Stateless two-argument function, shared through instance, that resumes a CancellableContinuation
 * with a captured VideoFrameCapture. Its shape matches CaptureCallbackHolder's onCapture, with the
 * continuation as the held value.
 */
package app.editor.bridge;

import com.iqiyi.muses.model.VideoFrameCapture;

import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CaptureResumeAction extends Lambda implements Function2 {
    public static final CaptureResumeAction instance = new CaptureResumeAction();

    public CaptureResumeAction() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object frame) {
        // Arguments of the wrong type fail these casts with ClassCastException before the null
        // checks run.
        Continuation cont = (CancellableContinuation) receiver;
        VideoFrameCapture capture = (VideoFrameCapture) frame;
        Intrinsics.checkParameterIsNotNull(cont, "$this$$receiver");
        Intrinsics.checkParameterIsNotNull(capture, "it");
        cont.resumeWith(capture);
        return Unit.INSTANCE;
    }
}
