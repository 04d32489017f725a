/*
 * Main-thread step run for each recording timer tick. While recording, it ends the recording once
 * elapsed time plus the panel's startIndex reaches getMaxDuration. Otherwise it reports progress
 * for the current item through the RecordCallback.
 */
package app.edit.panel;

import android.util.Log;

import app.edit.effect.MusicItem;
import app.edit.effect.TimelineGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecordProgressCallback extends Lambda implements Function0 {
    public final EditRecordPanel recorder;
    public final RecordProgressTask task;
    public final MusicItem musicItem;

    @Override
    public Object invoke() {
        // A tick posted before recording stopped can still run afterwards; this check makes such a
        // tick do nothing.
        if (recorder.isRecording()) {
            long elapsedTime = task.elapsedTime;
            EditRecordPanel panel = recorder;
            // For example, with startIndex 2000, elapsed time 8000 and a maximum of 10000, the sum
            // reaches the maximum and the recording ends.
            if (elapsedTime + panel.startIndex >= panel.getMaxDuration()) {
                Log.d("EditRecordPanel", "endAudioRecord since currentPosition > maxDuration");
                recorder.endAudioRecord(true);
            } else {
                EditRecordPanel.RecordCallback recordCallback = recorder.getRecordCallback();
                if (recordCallback != null) {
                    TimelineGroup group = recorder.recordList;
                    MusicItem item = musicItem;
                    // The speed field was set to the elapsed time by RecordProgressTask before
                    // this step was posted.
                    recordCallback.onRecordProgress(group, item, item.speed);
                }

                Log.v("EditRecordPanel", Intrinsics.stringPlus("onRecordProgress: ", Long.valueOf(task.elapsedTime)));
            }
        }

        return Unit.INSTANCE;
    }

    public RecordProgressCallback(EditRecordPanel recorder, RecordProgressTask task, MusicItem musicItem) {
        super(0);
        this.recorder = recorder;
        this.task = task;
        this.musicItem = musicItem;
    }
}
