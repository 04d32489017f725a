package passport.runtime.ad;

import account.callback.ActionCallback;

/**
 * The account's personalised-ad switch, kept by the passport server. The passport server is not
 * rebuilt here (see README): both calls answer as a server that is not there, so the switch
 * shows off and a change is refused.
 */
public class AdSwitchManager {
    private static final String NO_SERVER = "the passport server is not available";
    private static final AdSwitchManager INSTANCE = new AdSwitchManager();

    public static AdSwitchManager getInstance() {
        return INSTANCE;
    }

    /** Asks for the switch: success means it is on. */
    public void requestAdSwitch(ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }

    /** Sets the switch: 1 turns it on, 0 off. */
    public void updateAdSwitch(int state, ActionCallback callback) {
        callback.onFailed("", NO_SERVER);
    }
}
