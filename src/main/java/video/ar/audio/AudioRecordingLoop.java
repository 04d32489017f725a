/*
 * Runs the capture side of AudioRecorder while encoder.running is true. It reads PCM chunks from
 * audioRecord and passes them through encoder.ProcessAudioData with the volume and a gain. It
 * reports the level as JSON to the stats listener, queues the processed bytes into the AAC codec
 * with a timestamp derived from the bytes already queued, and drains the encoder. It holds
 * audioRecord's monitor for the whole run and stops the record on the way out.
 */
package video.ar.audio;

import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;

import com.iqiyi.videoar.video_ar_sdk.LogUtil;
import com.iqiyi.videoar.video_ar_sdk.capture.AudioEncoder;

import java.nio.ByteBuffer;

public class AudioRecordingLoop implements Runnable {
    public final AudioRecorder recorder;

    @Override
    public void run() {
        LogUtil.LogD("AudioRecorder" , "recoding loop started!");

        // If start did not leave the encoder running, the loop ends before touching audioRecord.
        if (!recorder.encoder.running) {
            LogUtil.LogD("AudioRecorder", "recoding loop end!");
            return;
        }

        long samplesRead = 0;
        ByteBuffer buffer = ByteBuffer.allocateDirect(recorder.bufferSize);
        // For stereo: 1,000,000 × 0.5 / 44100 / 2 ≈ 5.669 µs per byte, so an 8192-byte chunk
        // advances the clock by about 46,440 µs.
        double smpToPTS_ms = 1000d * .5d * 1000d / 44100d / recorder.channels; // microseconds per byte of 16-bit PCM
        int[] level = new int[1];
        byte[] array = new byte[recorder.bufferSize];
        byte[] playCopy;

        level[0] = 0;

        float amplify = 1.52f;// constant amplify or disperse
        // Gain passed to ProcessAudioData: 1.52 normally, 10.0 when echo cancelling is on.
        if (!recorder.enableEchoCancel) {
            amplify = 1.52f;
        } else {
            amplify = 10.0f;
        }

        synchronized (recorder.audioRecord) {
            try {
                ByteBuffer[] buffers;

                // On one specific device model the gain is set to 3.0 whatever the echo setting.
                if(Build.MODEL.equalsIgnoreCase("MIX 2")){
                    amplify = 3.0f;
                    Log.i("AudioRecorder", "MIX2 detected, amplify enabled "+amplify);
                }

                while (recorder.encoder.running) {
                    buffer.clear();
                    // Read the data from the audio source and store it in the buffer
                    int readCount = recorder.audioRecord.read(buffer, recorder.bufferSize);
                    // Reads that return zero or an error code are skipped, and the loop reads
                    // again.
                    if (readCount > 0) {
                        buffer.position(readCount);
                        // Marks the bytes just read as readable before they are copied into array.
                        buffer.flip();

                        buffer.get(array, 0, readCount);
                        // level[0] is read right after this call for the stats report.
                        playCopy = recorder.encoder.ProcessAudioData(44100, recorder.channels, recorder.encoder.volume, array, readCount, amplify, level);

                        if (recorder.statsListener != null && recorder.statsListener.get() != null) {
                            synchronized (recorder.statsListener.get()) {
                                recorder.statsListener.get().OnStats("{\"audio_level\":" + level[0] + "}");
                            }
                        }

                        if (playCopy != null) {

                            ByteBuffer bb = ByteBuffer.wrap(playCopy);

                            // feed the processed samples to the encoder
                            AudioEncoder aec = recorder.encoder;
                            byte[] ashortbb = playCopy;
                            // The first chunk is stamped 0 µs; later ones carry the total duration
                            // already queued.
                            long presentationTimeUs = samplesRead;

                            int encSampleLength = ashortbb.length;
                            writeInput:
                            if (aec.running) {
                                buffers = aec.encoder.getInputBuffers();
                                int index;

                                // Polls for a free input buffer with a 10 ms timeout, giving up
                                // when running is cleared.
                                do {
                                    if (!aec.running) break writeInput;
                                    index = aec.encoder.dequeueInputBuffer(10000);
                                } while (index < 0);

                                ByteBuffer buffer1 = buffers[index];
                                buffer1.clear();
                                if (bb != null) {
                                    // The processed chunk must fit the codec buffer; otherwise put
                                    // throws, and the catch below ends the loop.
                                    buffer1.put(bb);
                                }

                                int encFlag = 0;
                                if (encSampleLength < 0) {
                                    encFlag = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                    encSampleLength = 0;
                                }

                                aec.encoder.queueInputBuffer(index, 0, encSampleLength, presentationTimeUs, encFlag);
                            }

                            // The clock advances even when the write was skipped because running
                            // was cleared.
                            samplesRead += (long) (playCopy.length * smpToPTS_ms);
                            recorder.encoder.drain();
                        }
                    }// continue reading ...
                }
            } catch (Throwable t) {
                Log.d("audioEncoder", "audioEncoder error " + t.getMessage());
            } finally {
                // The record is stopped while the monitor is still held, before AudioRecorder.stop
                // can release it.
                recorder.audioRecord.stop();
            }
        }

        LogUtil.LogD("AudioRecorder", "recoding loop end!");
    }

    public AudioRecordingLoop(AudioRecorder recorder) {
        this.recorder = recorder;
    }
}
