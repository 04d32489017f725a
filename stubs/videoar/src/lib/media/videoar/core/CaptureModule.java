package lib.media.videoar.core;

/**
 * Stand-in for the AR SDK's native capture module, the encoder that records the rendered frames
 * (a native engine that no registry serves). It keeps the recording state and reports start and
 * stop through the stats listener; it writes no file.
 */
public class CaptureModule {
    public interface StatsListener {
        void OnStats(String stats);
    }

    private StatsListener statsListener;
    private boolean initialized;
    private boolean recording;

    public boolean init() {
        initialized = true;
        return true;
    }

    public void close() {
        stop();
        initialized = false;
    }

    public void setStatsListener(StatsListener listener) {
        statsListener = listener;
    }

    /** Starts a recording of w x h frames into path/name; false when the module is not open. */
    public boolean start(String path, String name, int w, int h, int bitRate, int rotation, float speed,
                         boolean recordAudio, int fps, int keyFrameFlag, String audioFilePath, int mode,
                         boolean isFrontCamera) {
        if (!initialized || recording) {
            return false;
        }
        recording = true;
        StatsListener listener = statsListener;
        if (listener != null) {
            listener.OnStats("{\"capture_start\":\"" + path + "/" + name + "\"}");
        }
        return true;
    }

    public void stop() {
        if (recording) {
            recording = false;
            StatsListener listener = statsListener;
            if (listener != null) {
                listener.OnStats("{\"capture_stop\":1}");
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Capture commands (cp_*) answer with an empty JSON object. */
    public String runCommand(String cmdId, String json) {
        return "{}";
    }
}
