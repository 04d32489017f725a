package app.jsbridge.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The names of the bridge's native actions, and those that any host page may call. */
public final class ActionRegistry {
    private static final ActionRegistry INSTANCE = new ActionRegistry();

    /** The prefix of every native action name ("JSBRIDGE_LOGIN"). */
    public final String ACTION_PREFIX = BridgeConstants.actionPrefix;

    /** Actions that a host page without the injected script may still call. */
    public static final Set<String> whiteList = Collections.synchronizedSet(new HashSet<String>());

    private ActionRegistry() {
    }

    public static ActionRegistry getInstance() {
        return INSTANCE;
    }
}
