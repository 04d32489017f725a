/*
 * Each time this no-argument function runs, it asks PassportManager to start login if needed,
 * using the host fragment's context.
 */
package app.feed.action2;

import android.content.Context;

import app.passport.bridge.PassportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginCheckAction extends Lambda<Unit> implements Function0<Unit> {
    public final UserInfoFragment fragmentHost;

    public LoginCheckAction(UserInfoFragment fragmentHost2) {
        super(0);
        this.fragmentHost = fragmentHost2;
    }

    @Override
    public Unit invoke() {
        PassportManager passportManager = PassportManager.INSTANCE;
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must run while the fragment is attached.
        Context context = this.fragmentHost.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        passportManager.loginIfNeeded(context, null);
        return Unit.INSTANCE;
    }
}
