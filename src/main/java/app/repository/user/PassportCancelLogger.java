/*
 * Runs when a coroutine waiting for passport info is cancelled. It detaches the manager's passport
 * state listener and then logs the cancellation cause under the "NewUserManager" tag.
 */
package app.repository.user;

import android.util.Log;

import app.passport.bridge.PassportManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PassportCancelLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final UserManager manager;

    public PassportCancelLogger(UserManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public final Unit invoke(Throwable throwable) {
        // PassportLoginCallback removes this same listener field, so either the cancellation path
        // or the login path leaves it detached.
        PassportManager.removeStateListener(manager.listener);
        Log.i("NewUserManager", Intrinsics.stringPlus("checkAndGetPassportInfo: cancellation ", throwable));
        return Unit.INSTANCE;
    }
}
