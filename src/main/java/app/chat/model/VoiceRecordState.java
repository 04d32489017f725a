/*
 * Mutable holder for one voice recording: its MediaRecorder, output file, file path and name, and
 * start time.
 */
package app.chat.model;

import android.media.MediaRecorder;

import java.io.File;

public final class VoiceRecordState {
    public File outputFile;
    public MediaRecorder recorder;
    public String filePath;
    public String fileName;
    public long startTime;
}
