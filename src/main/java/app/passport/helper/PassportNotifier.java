package app.passport.helper;

public interface PassportNotifier {
    /** The session ended on the server's side (message and code): the user is asked to sign in again. */
    void onReLogin(String msg, String code);
}
