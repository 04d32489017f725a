/*
 * Receives a multi-account lookup result and the credentials of an account login.
 */
package account.multi;

public interface MultiAccountCallback {
    void onAccountList(MultiAccountResult result);

    void onAccountLogin(String authCookie, String bduss, String passportId);
}
