/*
 * Stats callback whose only method ignores the message it receives.
 */
package com.iqiyi.videoar.video_ar_sdk;

public class NoOpCallback implements ScreenCaptureSession.IScreenCaptureCallback {
    @Override
    public void OnStats(String message) {
        // NO-OP
    }
}
