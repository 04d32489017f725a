package app.brivatia;

import webview.bridge.BridgeResult;

/**
 * Page callback that holds the ad extension it applies configuration to.
 */

public class AdCallbackListener implements BridgeResult {
    /**
     * Lets PageFinishedRunnable reach the extension's pageState.
     */
    public final AdExtension extension;

    public AdCallbackListener(AdExtension extension) {
        this.extension = extension;
    }

}
