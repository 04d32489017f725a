/*
 * Receives frame data with a result string, and statistics strings, from an AR session.
 */
package com.iqiyi.muses.camera.core;

public interface ArCallback {

    boolean onGotFrame(byte[] imageData, String result);

    void onStats(String data);
}
