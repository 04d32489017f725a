/*
 * Timer task that measures recording time from the moment it was built, using the monotonic
 * SystemClock.elapsedRealtime. On each run it stores the elapsed time, writes it into the panel's
 * current MusicItem, and posts a RecordProgressCallback to the main thread. Runs with no current
 * item are skipped.
 */
package app.edit.panel;

import android.os.SystemClock;

import java.util.TimerTask;

import app.android.AndroidUtilsKt;
import app.edit.effect.MusicItem;

import org.jetbrains.annotations.NotNull;

public final class RecordProgressTask extends TimerTask {
    public final long startTime;

    @NotNull
    public final EditRecordPanel recorder;
    public long elapsedTime;

    @Override
    public void run() {
        long elapsed = this.elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
        EditRecordPanel recorder = this.recorder;
        final MusicItem musicItem = recorder.currentItem;
        if (musicItem != null) {
            // The elapsed milliseconds are stored in the item's speed field as an int.
            musicItem.speed = (int) elapsed;
            AndroidUtilsKt.runOnMainThread(musicItem, new RecordProgressCallback(recorder, this, musicItem));
        }

    }

    public RecordProgressTask(@NotNull EditRecordPanel recorder) {
        super();
        this.recorder = recorder;
        this.startTime = SystemClock.elapsedRealtime();
    }
}
