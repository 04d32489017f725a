package org.velreren.video.module.api.search;

import android.os.Bundle;

/** The events of a voice search: the recogniser's events and the intent it understood. */
public interface IVoiceAsrCallback {
    void onReadyForSpeech(Bundle params);

    void onBeginningOfSpeech();

    void onRmsChanged(float rmsdB);

    void onBufferReceived(byte[] buffer);

    void onEndOfSpeech();

    void onError(int error);

    void onResults(Bundle results);

    void onPartialResults(Bundle partialResults);

    void onEvent(int eventType, Bundle params);

    void onIntent(String intent);
}
