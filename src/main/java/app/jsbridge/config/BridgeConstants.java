package app.jsbridge.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The web container's shared bridge names and state. */
public final class BridgeConstants {
    /** The prefix of the bridge's action names ("JSBRIDGE_SHOW_MENU"). */
    public static final String actionPrefix = "JSBRIDGE_";

    /** The user agent last saved to the preferences; empty until one is. */
    public static String emptyString = "";

    /** The urls whose pages were loaded ahead; their pingback reports a precache. */
    public static final Set<String> pendingActions = Collections.synchronizedSet(new HashSet<>());

    /** When set, closing the container's last page goes back to the main page (and clears it). */
    public static boolean sPageFinished;

    /** Set when a page asked ("to=0") to open the app it names. */
    public static boolean enabled;

    /** The url schemes that a page may open apps with. */
    public static Set<String> acceptedSchemes = Collections.emptySet();

    private BridgeConstants() {
    }

    public static void acceptSet(Set<String> schemes) {
        acceptedSchemes = schemes == null ? Collections.<String>emptySet() : schemes;
    }
}
