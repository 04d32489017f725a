/*
 * Drives one VideoEncoderCore recording. start saves the frame size, rate and mode, replaces any
 * existing output file and builds the encoder, whose stats are relayed to statsListener. stop
 * marks recording off, signals the encoder, then drains and releases it while holding this
 * object's lock.
 */
package camera.preview;

import java.io.File;
import java.io.IOException;

import video.ar.audio.VideoEncoderCore;

public class VideoCapture {

    public RecorderListener statsListener;
    public interface RecorderListener{
        void OnStats(String extraStats);
    }

    // recorder
    public int mode = 1;
    public VideoEncoderCore recorder = null;
    public boolean recording = false;

    public int width;
    public int height;
    public int fps;
    public int frameCount;

    public void stop()
    {

        recording = false;
        VideoEncoderCore recorder2 = recorder;
        if(recorder2 != null) {

            recorder2.signalStop();

            synchronized (this) {
                try {
                    // Errors from draining or releasing are printed and swallowed, and the
                    // recorder field is still cleared afterwards.
                    recorder.drainEncoder(true, false);
                    recorder.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            recorder = null;
        }
    }


    public boolean start(String path, String filename, int width, int height, int bitrate, int fps, float timebase, boolean recordWithAudio, int audioSource, int audioEncodeSampleRate, String musicPath,int mode, boolean backAudioOnly){

        this.width = width;
        this.height = height;
        this.fps = fps;

        this.mode = mode;

        File mp4Muxer=new File(path,filename);
        // An existing file of that name is deleted before the encoder opens it.
        if(mp4Muxer.exists())mp4Muxer.delete();

        try {
            recorder = new VideoEncoderCore(width, height, bitrate, mp4Muxer, timebase, recordWithAudio, audioSource, audioEncodeSampleRate, musicPath, backAudioOnly, new VideoEncoderCore.StatsListener() {
                @Override
                public void OnStats(String extraStats){
                    // statsListener is read on each report, so a listener set after start still
                    // receives stats.
                    if(statsListener != null) statsListener.OnStats(extraStats);
                }
            });
            frameCount = 0;
            recording = true;
            return true;
        } catch (IOException e) {
            // encoder could not be created
        }
        // On an IOException, width, height, fps and mode are already updated, but recording and
        // frameCount are left unchanged.
        return false;
    }
}
