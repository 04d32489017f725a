/*
 * Forwards each MediaPlayer playback error to the view model's onPlayError, together with the
 * context given at construction.
 */
package app.chat.model;

import android.content.Context;
import android.media.MediaPlayer;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    private final PrivateChatViewModel model;
    private final Context context;

    public AudioErrorListener(PrivateChatViewModel model, Context context) {
        this.model = model;
        this.context = context;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        this.model.onPlayError(this.context, mp, what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
