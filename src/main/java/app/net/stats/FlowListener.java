package app.net.stats;

import app.core.net.HttpRequest;

/**
 * RequestRecorder calls onStart from recordResult and onEnd from setResultCode.
 */
public interface FlowListener extends BaseListener {

    void onStart(HttpRequest request);

    void onEnd(HttpRequest request);
}
