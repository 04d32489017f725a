package framework.passport.account.config.flag;

/**
 * Switches of the account pages. resetOnDestroy: the account activity drops the temporary
 * sign-in flag (LoginState.tempLoginFlag) when it closes; off unless a caller turns it on.
 */
public class AccountFlags {
    public static boolean resetOnDestroy;
}
