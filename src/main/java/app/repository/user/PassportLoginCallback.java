/*
 * Bridges a passport login-state callback to a suspended coroutine. On each call it first detaches
 * the manager's state listener, then resumes the waiting continuation. Non-null passport info
 * resumes it normally, and null info resumes it with a PassportException failure. The login state
 * must be non-null but is otherwise ignored.
 */
package app.repository.user;

import com.iqiyi.passportsdk.bean.PassportInfo;

import app.passport.bridge.PassportManager.LoginState;
import app.passport.bridge.PassportManager.PassportException;
import app.passport.bridge.PassportManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;

public final class PassportLoginCallback extends Lambda<Unit> implements Function2<LoginState, PassportInfo, Unit> {
    public final CancellableContinuation<PassportInfo> continuation;
    public final UserManager manager;

    public PassportLoginCallback(UserManager manager, CancellableContinuation<? super PassportInfo> continuation) {
        super(2);
        this.manager = manager;
        // The wildcard type is narrowed here so that resumeWith can take a PassportInfo.
        this.continuation = (CancellableContinuation<PassportInfo>) continuation;
    }

    @Override
    public final Unit invoke(LoginState state, PassportInfo info) {
        Intrinsics.checkNotNullParameter(state, "$noName_0");
        // The listener is detached before resuming, so it no longer stays registered once the
        // coroutine continues.
        PassportManager.removeStateListener(manager.listener);
        if (info != null) {
            // Passing the info itself counts as a successful result. The else branch wraps its
            // exception with createFailure so that the coroutine throws it instead.
            continuation.resumeWith(info);
        } else {
            CancellableContinuation<PassportInfo> target = continuation;
            Throwable it = new PassportException();
            target.resumeWith(ResultKt.createFailure(it));
        }
        return Unit.INSTANCE;
    }
}
