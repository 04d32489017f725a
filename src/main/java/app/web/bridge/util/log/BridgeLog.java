package app.web.bridge.util.log;

import webview.util.WebViewHelper;

/** The web bridge's log calls, which {@link WebViewHelper} holds. */
public class BridgeLog extends WebViewHelper {
}
