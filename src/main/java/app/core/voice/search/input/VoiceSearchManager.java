package app.core.voice.search.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.velreren.video.module.api.search.IVoiceAsrCallback;

import app.voice.search.VoiceAsrController;

/**
 * The voice search input: listens through the platform's speech recogniser and hands each of its
 * events to the callback. One session at a time; a new start cancels the running one. The flag
 * of startListening asks for partial results as well.
 */
public class VoiceSearchManager implements VoiceAsrController {
    public static final VoiceSearchManager INSTANCE = new VoiceSearchManager();

    public SpeechRecognizer recognizer;

    public static VoiceSearchManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void startListening(Context context, final IVoiceAsrCallback callback, boolean enabled) {
        if (context == null || callback == null) {
            return;
        }
        cancelListening();
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            callback.onError(SpeechRecognizer.ERROR_CLIENT);
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                callback.onReadyForSpeech(params);
            }

            @Override
            public void onBeginningOfSpeech() {
                callback.onBeginningOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                callback.onRmsChanged(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                callback.onBufferReceived(buffer);
            }

            @Override
            public void onEndOfSpeech() {
                callback.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                callback.onError(error);
            }

            @Override
            public void onResults(Bundle results) {
                callback.onResults(results);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                callback.onPartialResults(partialResults);
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                callback.onEvent(eventType, params);
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, enabled);
        recognizer.startListening(intent);
    }

    @Override
    public void stopListening() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    @Override
    public void cancelListening() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /** Ends the running session without results (the page's "stop recording"). */
    public void cancel() {
        cancelListening();
    }
}
