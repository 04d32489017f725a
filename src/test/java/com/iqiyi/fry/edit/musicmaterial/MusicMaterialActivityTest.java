package com.iqiyi.fry.edit.musicmaterial;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import app.edit.music.MusicMaterialFragment2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// The music picker as the capture screen opens it (startActivityForResult, no extras), under the app.
@RunWith(RobolectricTestRunner.class)
public class MusicMaterialActivityTest {

    @Test
    public void showsThePickerAndPausesAuditionInTheBackgroundOnly() throws Exception {
        ActivityController<MusicMaterialActivity> controller = Robolectric.buildActivity(MusicMaterialActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MusicMaterialActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MusicMaterialFragment2") instanceof MusicMaterialFragment2);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("song.mp3");
        player.prepare();
        player.start();
        activity.getViewModel().mediaPlayer = player;

        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.restart().resume();
        assertTrue(player.isPlaying());

        player.pause();
        controller.pause().stop().restart().resume();
        assertFalse(player.isPlaying());
    }
}
