/*
 * Logs MediaPlayer errors and returns true, which marks them handled so the player does not call
 * its completion listener.
 */
package audio.player;

import android.media.MediaPlayer;
import android.util.Log;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener{

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("VAAudioPlayer", "MediaPlayer error: " + what + ";" + extra );
        return true;
    }
}
