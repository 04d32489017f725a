/*
 * Runs one HTTP request for a URL and app key on its own thread, handing the reply to the given
 * ResponseCallback.
 */
package app.network;

import fingerprint.core.FingerPrintUtils;

public final class FetchThread extends Thread {
    public final String url;
    public final String appKey;

    public final ResponseCallback callback;

    public FetchThread(String url, String appKey, ResponseCallback callback) {
        this.url = url;
        this.appKey = appKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        FingerPrintUtils.httpRequest(url, appKey, callback, false);
    }
}
