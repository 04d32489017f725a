/*
 * Contract to start voice recognition listening with a context, a callback and a flag, and to stop
 * or cancel it.
 */
package app.voice.search;

import android.content.Context;

import org.velreren.video.module.api.search.IVoiceAsrCallback;

public interface VoiceAsrController {
    void cancelListening();

    void startListening(Context context, IVoiceAsrCallback callback, boolean enabled);

    void stopListening();
}
