/*
 * Sets up microphone capture for AAC encoding. createAudioRecord tries each source in audioSources
 * at 44.1 kHz 16-bit PCM. start uses it, retrying in mono when stereo fails, then creates and
 * starts the AAC codec in encoder, attaches the muxer, enables noise suppression and optional echo
 * cancelling, and begins recording. AudioRecordingLoop reads audioRecord and encoder from here
 * while holding audioRecord's monitor, which start and stop also lock. stop clears encoder.running
 * to end that loop, waits for thread, then releases the effects and the record.
 */
package video.ar.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import com.iqiyi.videoar.video_ar_sdk.LogUtil;
import com.iqiyi.videoar.video_ar_sdk.capture.AudioEncoder;

import java.lang.ref.WeakReference;

public class AudioRecorder {

    public int channels = 2;
    /**
     * Bytes per read: 8192, about 46 ms of 44.1 kHz stereo 16-bit audio at 176,400 bytes per
     * second.
     */
    public int bufferSize = 2 * 1024 * 2;
    public AudioEncoder encoder = new AudioEncoder();
    public Thread thread = null;

    /**
     * Tried in this order; the first source that reaches STATE_INITIALIZED is kept.
     */
    public static final int[] audioSources = {
            MediaRecorder.AudioSource.CAMCORDER,
            MediaRecorder.AudioSource.DEFAULT,
            MediaRecorder.AudioSource.MIC,
            MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.VOICE_RECOGNITION
    };

    public AudioRecord audioRecord = null;
    public NoiseSuppressor noiseSuppressor = null;
    public boolean enableEchoCancel = false;
    public AcousticEchoCanceler echoCanceler = null;

    /**
     * Held weakly, so the recorder does not keep the listener alive.
     */
    public WeakReference<VideoEncoderCore.StatsListener> statsListener = null;

    public final AudioRecord createAudioRecord(int channels, boolean enableAcousticEchoCanceler) {
        LogUtil.LogI( "AudioRecord" , "Try create audioRecord with "+channels+" channel :enableAcousticEchoCanceler "+enableAcousticEchoCanceler);

        // Kept on the instance because AudioRecordingLoop derives timestamps from it.
        this.channels = channels;
        int minBufSize = AudioRecord.getMinBufferSize(44100, channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // Twenty-five chunks, 204,800 bytes, unless the platform minimum is larger.
        int bufSize = bufferSize * 25;

        if (bufSize < minBufSize) {
            // Rounds up past the minimum to a whole number of chunks. A minimum of 210,000 bytes
            // gives (25 + 1) × 8192 = 212,992; a minimum that is already a multiple still gains
            // one extra chunk.
            bufSize = (minBufSize / bufferSize + 1) * bufferSize;
        }

        AudioRecord audioRecord = null;
        for (int source : audioSources) {
            // echo cancelling needs the voice communication source
            if(enableAcousticEchoCanceler && source != MediaRecorder.AudioSource.VOICE_COMMUNICATION){
                LogUtil.LogD("AudioRecord", "Skipping source "+source);
                continue;
            }
            try {
                audioRecord = new AudioRecord(source, 44100, channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize);

                // Construction can succeed yet leave the record uninitialised; it is released and
                // the next source is tried.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    audioRecord.release();
                    audioRecord = null;
                }

                if (audioRecord != null) {
                    LogUtil.LogI( "audioRecord" , "Audio Source is " + source + " buffersize " + bufSize + " minbufsize " + minBufSize);
                    break;
                }
            } catch (Exception ex) {
                LogUtil.LogE( "audioRecord" , "Audio Record failed to create on source " + source);
                audioRecord = null;
            }
        }

        // Null when no source works; with echo cancelling requested, only VOICE_COMMUNICATION is
        // attempted.
        return audioRecord;
    }

    public boolean start(int channels, MediaMuxer muxer, float volume, boolean enableAcousticEchoCanceler, VideoEncoderCore.StatsListener listener){

        statsListener = new WeakReference<>(listener);
        AudioRecord audioRecordTemp = createAudioRecord(channels, enableAcousticEchoCanceler);

        // If created audiorecord with 2 channel failed, try again in mono.
        if (audioRecordTemp == null && channels == 2) {
            LogUtil.LogE( "AudioRecord" , "Create audioRecord with 2 channel failed! Retry in mono!");
            // The mono count is also used for the encoder format below, so the codec matches the
            // record.
            channels = 1;
            audioRecordTemp = createAudioRecord(channels, enableAcousticEchoCanceler);
        }

        String errMsg = "";

        if (audioRecordTemp == null) {
            errMsg = "Create audioRecord failed!";
        } else {
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channels);
            // Profile 2 is AAC LC in MediaCodecInfo.CodecProfileLevel.
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 192000);
            // Input buffers of 16384 bytes per channel, 32768 for stereo, must hold each processed
            // chunk the loop queues.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, channels * 16384);

            boolean prepared;
            try {
                // A failure to create the codec is caught here and leads to the prepare-failure
                // path.
                encoder.encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                prepared = true;
            } catch (Exception e) {
                Log.d(encoder.logTag, "MediaCodec createEncoder throws an exception");
                prepared = false;
            }
            if (prepared) {
                encoder.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                encoder.encoder.start();
                encoder.bufferInfo = new MediaCodec.BufferInfo();
                // A new session: no track added yet and the muxer not started.
                encoder.trackCount = 0;
                encoder.muxerStarted = false;
            }

            if (!prepared) {
                // Without an encoder the record is released here, since it was never stored in
                // audioRecord.
                audioRecordTemp.release();
                errMsg = "Prepare audioEncoder failed!";
            } else {
                encoder.volume = volume;
                encoder.setMuxer(muxer);
                // AudioRecordingLoop keeps reading only while this flag is true.
                encoder.running = true;
                // Stored only once the encoder is ready, so the effects below attach to this
                // record's session.
                this.audioRecord = audioRecordTemp;
                this.enableEchoCancel = enableAcousticEchoCanceler;

                synchronized (audioRecordTemp) {

                    try {
                        Boolean isavailb;

                        isavailb = NoiseSuppressor.isAvailable();
                        LogUtil.LogI("AudioRecorder", "NoiseSuppressor isAvailabe " + isavailb);
                        if (isavailb) {
                            // Effects attach by audio session id, so they act on this record's
                            // audio.
                            noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                            if (noiseSuppressor != null) {
                                noiseSuppressor.setEnabled(true);
                                LogUtil.LogI("AudioRecorder", "NoiseSuppressor Enabled!");
                            }
                        }
                        if (enableAcousticEchoCanceler) {
                            isavailb = AcousticEchoCanceler.isAvailable();
                            LogUtil.LogI("AudioRecorder", "AcousticEchoCanceler isAvailabe " + isavailb);
                            if (isavailb) {
                                echoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
                                if (echoCanceler != null) {
                                    // setEnabled returns 0 on success, which is what status logs.
                                    boolean status = (0 == echoCanceler.setEnabled(enableAcousticEchoCanceler));
                                    LogUtil.LogI("AudioRecorder", "AcousticEchoCanceler Enabled success " + status);
                                }
                            }
                        }

                        audioRecord.startRecording();

                        return true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return false;
                    }
                }
            }
        }
        // Reached only from the two failure branches, with the matching message.
        LogUtil.LogE( "AudioRecord" , errMsg);
        return false;
    }

    public void stop(){
        LogUtil.LogD( "AudioRecorder" , "Try to stopRecordingLoop");
        // Clearing running ends the recording loop at its next check; the muxer is detached right
        // after.
        encoder.running = false;
        encoder.setMuxer(null);

        if (thread != null && thread.isAlive()) {
            try {
                // Waits at most a second; the thread reference is cleared even if the thread is
                // still running.
                thread.join(1000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                thread = null;
            }
        }

        if(audioRecord != null){
            // The loop holds this monitor for its whole run, so if the join timed out this blocks
            // until the loop exits.
            synchronized (audioRecord){
                try {
                    try {
                        // A failing stop is printed and ignored; the effects are still released in
                        // the inner finally and the record in the outer one.
                        audioRecord.stop();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    } finally {
                        if (noiseSuppressor != null) {
                            noiseSuppressor.release();
                        }
                        noiseSuppressor = null;
                        if (echoCanceler != null) {
                            echoCanceler.release();
                        }
                        echoCanceler = null;
                    }
                } finally {
                    audioRecord.release();

                    audioRecord = null;
                }
            }
        }
        statsListener = null;

        LogUtil.LogD( "AudioRecorder" , "stopRecordingLoop end");
    }
}
