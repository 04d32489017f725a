package app.passport.core.runtime.login;

/**
 * Options of the lite info-completion page that a module call opens, shared through
 * SingletonHolder.instance: whether the page skips to the default nickname, and whether the call
 * came from the community app.
 */
public class LoginFlowState {
    public boolean jumpDefaultNick;
    public boolean fromPaopao;

    public static class SingletonHolder {
        public static LoginFlowState instance = new LoginFlowState();
    }
}
