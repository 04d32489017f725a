package app.web.container.core;

import app.webcontainer.timing.LegacyRegistry;

/** The bridge registry of the web container under its container name; one shared instance. */
public class BridgerBundle extends LegacyRegistry {

    public static synchronized BridgerBundle getInstance() {
        if (!(instance instanceof BridgerBundle)) {
            instance = new BridgerBundle();
        }
        return (BridgerBundle) instance;
    }
}
