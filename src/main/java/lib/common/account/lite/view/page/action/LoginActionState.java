package lib.common.account.lite.view.page.action;

/**
 * The state of the mobile sign-in status query (PassportModuleImpl.requestMobileLoginStatus):
 * 0 while the query runs, 1 once it has answered, then the outcome (2 to 6; 4 comes with the
 * server's message, which nothing here shows).
 * Sign-in actions wait (isBlocked) while a query runs.
 */
public final class LoginActionState {
    private static int state = 1;

    private LoginActionState() {
    }

    public static synchronized void notifyState(int newState, String newMessage) {
        state = newState;
    }

    public static synchronized boolean isBlocked() {
        return state == 0;
    }
}
