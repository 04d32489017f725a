/*
 * On each state change of the loading drawable, takes the session token from LoginState and clears
 * it there, so it is handed out only once. It then opens the nickname dialog with that token; the
 * state arguments are ignored.
 */
package app.profile.edit;

import account.login.flow.LoginState;
import app.ui.loading.ArcLoadingDrawable;

public class PendingActionCallback implements ArcLoadingDrawable.StateListener {
    public final PhoneEditPersonalInfoUI fragment;

    public PendingActionCallback(final PhoneEditPersonalInfoUI fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChange(final int oldState, final int currentState, final boolean temp) {
        final LoginState instance = LoginState.SingletonHolder.instance;
        final String token = instance.sessionToken;
        instance.sessionToken = "";
        PhoneEditPersonalInfoUI.showNicknameDialog(fragment, token);
    }
}
