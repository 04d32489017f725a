/*
 * Deferred login step posted by ImClientHandler. When run on the main thread, it casts the stored
 * message object to UserInfo and starts a manual login for that user.
 */
package im.client;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Implementation of `ImClientHandler.handleMessage`
public final class LoginAfterInit extends Lambda<Unit> implements Function0<Unit> {

    public final @NonNull ImClientService client;
    public final @NonNull Object userInfo;

    public LoginAfterInit(final @NonNull ImClientService client, final @NonNull Object userInfo) {
        super(0);
        this.client = client;
        this.userInfo = userInfo;
    }

    @Override
    public Unit invoke() {
        ImClientService.performManualLogin(client, (ImClientService.UserInfo) userInfo);
        return Unit.INSTANCE;
    }
}
