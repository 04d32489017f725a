/*
 * Player listener that reports a play event for the material block each time playback turns on,
 * keyed by the fragment's library key. Pausing, seeking and clicks send nothing.
 */
package app.search.advanced;

import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;

import app.analytics.PingbackReporter;

public final class MaterialPlayerListener implements CommonVideoBigPlayer.PlayerListener {
    public final AdvancedSearchFragment host;

    @Override
    public void onPlayingChanged(boolean playing) {
        if (playing) {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, host.getLibraryKeyOf(), "material", "", "play", null, null, null, null, null, null,
                    1008);
        }
    }

    @Override
    public void onSeek() {
    }

    @Override
    public void onClick() {
    }

    public MaterialPlayerListener(AdvancedSearchFragment advancedSearchFragment) {
        this.host = advancedSearchFragment;
    }
}
