/*
 * Acts as a download listener that starts playing the downloaded file at the stored path once its
 * download finishes, replacing the panel's shared media player. Only completion does anything;
 * pause, resume, error and start are ignored. The panel's mediaPlayer field is the state this
 * class reads and replaces.
 */
package app.edit.panel;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;

import app.download.listener.FileDownloadListener;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import java.io.File;
import java.io.IOException;

/* Plays the downloaded audio file once its download completes */
public final class AudioPreviewListener implements FileDownloadListener {
    public final TextReadPanelView panel;
    public final String path;

    public AudioPreviewListener(TextReadPanelView panel, String path) {
        this.panel = panel;
        this.path = path;
    }

    @Override // app.download.listener.FileDownloadListener
    public void onComplete(FileDownloadObject fileDownloadObject) {
        // Any earlier player is stopped and released first, so two previews never play together
        // and its resources are freed. The field is cleared before the new player is built.
        MediaPlayer mediaPlayer = this.panel.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        this.panel.mediaPlayer = null;
        MediaPlayer player = new MediaPlayer();
        ViewGroup panelView = this.panel;
        String path = this.path;
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(2).build();
        player.setAudioAttributes(audioAttributes);
        // prepare is synchronous, so start runs only after it returns. An IOException skips
        // starting and is swallowed.
        try {
            player.setDataSource(panelView.getContext(), Uri.fromFile(new File(path)));
            player.prepare();
            player.start();
        } catch (IOException ignored) {
        }
        // The new player is stored whether or not playback started, so the next completion
        // releases it too.
        this.panel.mediaPlayer = player;
    }

    @Override // app.download.listener.FileDownloadListener
    public void onPause(FileDownloadObject fileDownloadObject) {
    }

    @Override // app.download.listener.FileDownloadListener
    public void onResume2(FileDownloadObject fileDownloadObject) {
    }

    @Override // app.download.listener.FileDownloadListener
    public void onError(FileDownloadObject fileDownloadObject) {
    }

    @Override // app.download.listener.FileDownloadListener
    public void onStart(FileDownloadObject fileDownloadObject) {
    }
}
