package web.bridge.intercept;

import app.bridge.Bridge;
import app.bridge.BridgeAware;
import app.web.request.WebMarker;

/**
 * used to hold Bridge instance as a marker.
 */
public class BridgeHolder implements WebMarker, BridgeAware {

    /**
     * Holds whichever bridge was set last; null until setBridge is called.
     */
    public Bridge bridge;

    @Override
    public void setBridge(Bridge bridge) {
        this.bridge = bridge;
    }
}
