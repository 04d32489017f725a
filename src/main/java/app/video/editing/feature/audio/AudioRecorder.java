/*
 * Records audio. recordTask reads PCM from an AudioRecord, treats it as 16-bit little-endian
 * samples, applies a fixed gain with clipping, and hands each block to AudioEncoder2, which
 * encodes and muxes it. The loop runs while the recording flag holds; once it is cleared, the same
 * thread stops codec, muxer and recorder, appends the take to the static records list, and
 * releases them. recorder, encoder, currentRecord and startTime must be set before the task runs,
 * because they are used without null checks.
 */
package app.video.editing.feature.audio;

import android.media.AudioRecord;
import android.util.Log;

import com.iqiyi.fry.edit.record.SoundRecordingItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecorder {
    public AudioRecord recorder = null;
    public long startTime = 0L;
    /**
     * Volatile, so a change made on another thread is seen by the loop at its next check.
     */
    public volatile boolean recording = false;
    /**
     * Bytes per read, which the loop treats as 506 two-byte samples.
     */
    public int bufferSize = 1012;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public AudioEncoder2 encoder;
    /**
     * Static, so takes from every instance share one list and one current entry.
     */
    public static List<SoundRecordingItem> records = new ArrayList<SoundRecordingItem>();
    public static int recordCount = 0;
    public static SoundRecordingItem currentRecord = null;
    public File tempFile = null;
    public File outputFile;
    public RecorderCallback listener = null;

    public static void stop(AudioRecorder audioRecorder) {
        try {
            audioRecorder.recording = false;
            AudioEncoder2 encoder = audioRecorder.encoder;
            encoder.codec.stop();
            encoder.muxer.stop();
            audioRecorder.recorder.stop();
            // Elapsed milliseconds since startTime; records gets the entry only if all three stops
            // succeed.
            currentRecord.time = System.currentTimeMillis() - audioRecorder.startTime;
            records.add(currentRecord);
            Log.d("AudioRecorder", "current record info stopping.....: " + currentRecord.toString());
            if (audioRecorder.listener != null) {
                audioRecorder.listener.onStopped();
            }
        } catch (IllegalStateException e) {
            Log.e("AudioRecorder", "IllegalStateException stopping recorder: " + e.getMessage());
            e.printStackTrace();
            // A failed stop deletes outputFile and drops the current entry instead of adding it to
            // records.
            audioRecorder.outputFile.delete();
            currentRecord = null;
            RecorderCallback listener = audioRecorder.listener;
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    public static void release(AudioRecorder audioRecorder) {
        AudioEncoder2 encoder = audioRecorder.encoder;
        encoder.codec.release();
        try {
            encoder.muxer.release();
        } catch (IllegalStateException e) {
            Log.d("AudioEncoder", "IllegalStateException releasing mediaMuxer: " + e.getMessage());
            e.printStackTrace();
        }
        audioRecorder.recorder.release();
        audioRecorder.recorder = null;

        audioRecorder.recording = false;
    }

    public Runnable recordTask = new Runnable() {

        @Override
        public void run() {
            try {
                int size = bufferSize;
                byte[] readBuff = new byte[size];
                byte[] encodeBuff = new byte[bufferSize];
                // Gain of 10^0.6, about 3.98, which is +12 dB.
                double volume = Math.pow(10, 0.6);
                Log.v("AudioRecorder", "recordRunnable start");

                while (recording) {
                    Log.v("AudioRecorder", "recordRunnable running");

                    encoder.start();             // 开启编码
                    // Only the bytes actually read are processed; errors and empty reads are skipped.
                    int read = recorder.read(readBuff, 0, size);  // 阻塞读取
                    if (read <= 0) {
                        continue;
                    }
                    // Clears the low bit so an odd count drops its last byte, for example 1011
                    // becomes 1010, keeping j + 1 inside the bytes read.
                    read &= ~1;
                    // gain fit with sound
                    int oneSamples = 0;
                    for (int j = 0; j < read; j += 2) {
                        // Masking the low byte stops sign extension; for example, bytes 0x10, 0x00
                        // give 16, which the gain turns into 63 after truncation.
                        oneSamples = (short) (readBuff[j] & 0xFF | (readBuff[j + 1] << 8));
                        oneSamples = (int) (oneSamples * volume);
                        short gainSamples;
                        // Clamps to the 16-bit range instead of wrapping; for example, 10000
                        // becomes 39810 and is stored as 32767.
                        if (oneSamples > 32767) {
                            gainSamples = (short) 32767;
                        } else if (oneSamples < -32768) {
                            gainSamples = (short) -32768;
                        } else {
                            gainSamples = (short) oneSamples;
                        }
                        encodeBuff[j] = (byte) (gainSamples & 0xFF);
                        encodeBuff[j + 1] = (byte) (gainSamples >> 8 & 0xFF);
                    }

                    // A short read sends a copy trimmed to the bytes read, since the encoder
                    // queues the whole array length.
                    encoder.encode(read == size ? encodeBuff : Arrays.copyOf(encodeBuff, read));
                }
                Log.d("AudioRecorder", "recordRunnable stop");
                stop(AudioRecorder.this);
                release(AudioRecorder.this);
            } catch (IllegalStateException e) {
                Log.e("AudioRecorder", "IllegalStateException running recordRunnable: " + e.getMessage());
                e.printStackTrace();
                // On failure the stop step is skipped: resources are released, but records gets no
                // entry.
                release(AudioRecorder.this);
                RecorderCallback listener = AudioRecorder.this.listener;
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    };

    public interface RecorderCallback {
        void onReady();

        void onStopped();

        void onError(Exception e);
    }
}
