package app.web.container.constant;

import app.jsbridge.config.BridgeConstants;

/** Names of the web container's native handlers. */
public final class WebConstants {
    /** The prefix of every native handler's action name, the bridge's own. */
    public static final String ACTION_PREFIX = BridgeConstants.actionPrefix;

    private WebConstants() {
    }
}
