/*
 * Forwards each speech-recognition event to the same JsCallback, with the event's name as the
 * message passed to buildResultWithMsg. Bundle payloads are converted by bundleToJson. Single
 * values are passed to ShareUtils.listsToJson under one key, "value" or "error". Every event
 * reports status 1 except onError, which reports 0, and onIntent sends nothing.
 */
package app.webview.bridge;

import android.os.Bundle;

import app.webcontainer.timing.JsCallback;
import share.util.ShareUtils;

import java.util.Collections;

import org.velreren.video.module.api.search.IVoiceAsrCallback;

public class VoiceAsrCallback implements IVoiceAsrCallback {

    public final WebBridgeAgent agent;
    public final JsCallback callback;

    public VoiceAsrCallback(
        WebBridgeAgent agent,
        JsCallback callback
    ) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void onBeginningOfSpeech() {
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent, null, "onBeginningOfSpeech", 1), true);
    }

    @Override
    public void onBufferReceived(byte[] arrb) {
        // The raw byte array is passed under the key "value".
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            ShareUtils.listsToJson(Collections.singletonList("value"), Collections.singletonList(arrb)), "onBufferReceived", 1), true);
    }

    @Override
    public void onEndOfSpeech() {
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,null, "onEndOfSpeech", 1), true);
    }

    @Override
    public void onError(int error) {
        // The recognizer's integer error code goes under "error", with status 0 so the page can
        // tell failures apart.
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            ShareUtils.listsToJson(Collections.singletonList("error"), Collections.singletonList(error)), "onError", 0), true);
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        // The event type is written into the caller's own bundle before conversion, so the page
        // sees it as eventKey beside the other extras.
        bundle.putInt("eventKey", eventType);
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            WebBridgeAgent.bundleToJson(agent, bundle), "onEvent", 1), true);
    }

    @Override
    public void onIntent(String s) {
        // no-op
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            WebBridgeAgent.bundleToJson(agent, bundle), "onPartialResults", 1), true);
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            WebBridgeAgent.bundleToJson(agent, bundle), "onReadyForSpeech", 1), true);
    }

    @Override
    public void onResults(Bundle bundle) {
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            WebBridgeAgent.bundleToJson(agent, bundle), "onResults", 1), true);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The RMS level in decibels goes under "value", sent with the message "onRmsChanged".
        callback.respond(WebBridgeAgent.buildResultWithMsg(agent,
            ShareUtils.listsToJson(Collections.singletonList("value"), Collections.singletonList(rmsdB)), "onRmsChanged", 1), true);
    }
}
