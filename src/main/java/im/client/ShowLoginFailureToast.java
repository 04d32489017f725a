/*
 * Runs on the main thread after a failed manual login and shows a long toast with a fixed failure
 * message, using the client's application context.
 */
package im.client;

import android.widget.Toast;

import androidx.annotation.NonNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Implementation of `ManualLoginCallback.onFailure`
public final class ShowLoginFailureToast extends Lambda<Unit> implements Function0<Unit> {

    public final @NonNull ImClientService client;

    public ShowLoginFailureToast(final @NonNull ImClientService $receiver) {
        super(0);
        this.client = $receiver;
    }

    @Override
    public Unit invoke() {
        Toast.makeText(client.appContext, "IM 登录失败", Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
