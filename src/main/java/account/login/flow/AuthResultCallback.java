/*
 * Hands a MultiAccountResult to the account-list listener reached through the observer, cast to
 * MultiAccountManager.CallbackRef. A failed request hands it null instead.
 */
package account.login.flow;

import account.multi.AccountObserver;
import account.multi.MultiAccountManager;
import account.multi.MultiAccountResult;
import app.passport.bridge.http.request.ResultCallback;

public class AuthResultCallback implements ResultCallback {
    public final AccountObserver resultCallback;

    public AuthResultCallback(LoginManager loginManager, AccountObserver resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object obj) {
        MultiAccountResult multiAccountResult = (MultiAccountResult) obj;
        // The call is made only when listenerRef.get() yields a listener; otherwise the result is
        // dropped without any call.
        if (this.resultCallback != null && ((MultiAccountManager.CallbackRef) this.resultCallback).listenerRef.get() != null) {
            ((MultiAccountManager.CallbackRef) this.resultCallback).listenerRef.get().onAccountList(multiAccountResult);
        }
    }

    @Override
    public void onFailed(Object obj) {
        if (this.resultCallback != null && ((MultiAccountManager.CallbackRef) this.resultCallback).listenerRef.get() != null) {
            ((MultiAccountManager.CallbackRef) this.resultCallback).listenerRef.get().onAccountList(null);
        }
    }
}
