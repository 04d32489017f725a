/*
 * Stand-in for the native video player SDK's player (the SDK and its native libraries are not
 * served by any registry). No native player is on this machine, so no picture is decoded: the
 * player reads the movie's length from its MP4 header (a file, a url, or a tvid whose address the
 * content.server setting's feed info gives), then reports it prepared and playing, its position by
 * the clock and its end at that length (a looped movie starts over). A movie it can't read is
 * reported as an error to its handler.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import org.json.JSONObject;

public class PumaPlayer implements IMctoPlayer {
    /** The process-wide player state the app last set (JSON), kept for the native player. */
    public static volatile String playerState = "{}";

    public static void SetMctoPlayerState(String stateJson) {
        playerState = stateJson;
    }

    // the main states (low 16 bits) and sub states (high bits) the app's player reads back
    private static final int PREPARING = 2, PLAYING = 16, COMPLETED = 32, ERROR = 64;
    private static final int SUB_PLAYING = 1 << 16, SUB_PAUSED = 2 << 16;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IMctoPlayerHandler handler;
    private volatile MctoPlayerMovieParams movie;
    private MctoPlayerError error = new MctoPlayerError(0, 0, "", "");
    private volatile int state;
    private long position;
    private long duration;
    private long movieId;
    private boolean loop;
    private boolean pauseAtStart;
    /** The clock (uptime) when the movie last began moving; -1 while it stands. */
    private long since = -1;
    private final Runnable end = this::end;

    @Override
    public IMctoPlayerHandler GetPlayerHandler() {
        return handler;
    }

    @Override
    public long GetNativePlayerID() {
        return 0;
    }

    @Override
    public void Logout() {
    }

    @Override
    public int GetVideoScale() {
        return 0;
    }

    @Override
    public int GetADCountDown() {
        return 0;
    }

    @Override
    public boolean GetWaiting() {
        return false;
    }

    @Override
    public MctoPlayerError GetErrorCode() {
        return error;
    }

    @Override
    public String GetMovieJSON() {
        return "{}";
    }

    @Override
    public boolean Initialize(MctoPlayerAppInfo appInfo, Context context) {
        handler = appInfo == null ? null : appInfo.handler;
        return true;
    }

    @Override
    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        return new MctoPlayerAudioTrackLanguage[0];
    }

    @Override
    public void SetEnhanceParam(int param) {
    }

    @Override
    public int SetEnhance(boolean dovi, int level, int detail) {
        return 0;
    }

    @Override
    public long GetTime() {
        if (since < 0 || duration <= 0) {
            return position;
        }
        long t = position + SystemClock.uptimeMillis() - since;
        return loop ? t % duration : Math.min(t, duration);
    }

    @Override
    public int GetState() {
        return state;
    }

    @Override
    public void Stop() {
        MAIN.removeCallbacks(end);
        movie = null;
        since = -1;
        position = 0;
        state = 0;
    }

    @Override
    public void Pause() {
        if (state == PREPARING) {
            pauseAtStart = true;
        } else if (state == (PLAYING | SUB_PLAYING)) {
            position = GetTime();
            since = -1;
            MAIN.removeCallbacks(end);
            state = PLAYING | SUB_PAUSED;
        }
    }

    @Override
    public void Resume() {
        if (state == PREPARING) {
            pauseAtStart = false;
        } else if (state == (PLAYING | SUB_PAUSED)) {
            run();
        }
    }

    @Override
    public MctoPlayerVideoInfo GetVideoInfo() {
        return new MctoPlayerVideoInfo();
    }

    @Override
    public void PauseLoad() {
    }

    @Override
    public void ResumeLoad() {
    }

    @Override
    public void SeekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        if (since >= 0) {
            run();
        }
        if (handler != null) {
            handler.OnSeekSuccess(position);
        }
    }

    @Override
    public void SetWindow(Object win, int type) {
    }

    @Override
    public void Start() {
        MctoPlayerMovieParams m = movie;
        if (m == null) {
            return;
        }
        long id = movieId;
        new Thread(() -> {
            long length = lengthOf(m);
            MAIN.post(() -> prepared(m, id, length));
        }, "PumaPlayer").start();
    }

    private void prepared(MctoPlayerMovieParams m, long id, long length) {
        if (m != movie || id != movieId || handler == null) {
            return;
        }
        if (length <= 0) {
            state = ERROR;
            error = new MctoPlayerError(-1, -1, "", "no movie at " + (m.filename != null ? m.filename : m.tvid));
            handler.OnError(error);
            return;
        }
        duration = length;
        state = PLAYING | SUB_PAUSED;
        handler.OnPrepared();
        if (!pauseAtStart) {
            run();
            handler.OnStart();
            handler.OnMctoPlayerCallback(26, "{\"play_id\":\"" + id + "\"}");
        }
    }

    /** The movie moves on from position, to its end unless it loops. */
    private void run() {
        MAIN.removeCallbacks(end);
        since = SystemClock.uptimeMillis();
        state = PLAYING | SUB_PLAYING;
        if (!loop) {
            MAIN.postDelayed(end, duration - position);
        }
    }

    private void end() {
        position = duration;
        since = -1;
        state = COMPLETED;
        if (handler != null) {
            handler.OnPlayerStateChanged(COMPLETED);
        }
    }

    /** The movie's length in ms from its MP4 header (mvhd), or 0 where it can't be read. */
    static long lengthOf(MctoPlayerMovieParams m) {
        String source = m.filename;
        try {
            if ((source == null || source.isEmpty()) && m.tvid != null && System.getProperty("content.server") != null) {
                try (InputStream in = new URL(System.getProperty("content.server") + "/v1/feed/get_feed_info?feed_id=" + m.tvid).openStream()) {
                    source = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONObject("feed_content").getString("url");
                }
            }
            if (source == null || source.isEmpty()) {
                return 0;
            }
            byte[] bytes;
            try (InputStream in = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
                bytes = in.readAllBytes();
            }
            return mvhdLength(new DataInputStream(new ByteArrayInputStream(bytes)), bytes.length);
        } catch (Exception e) {
            return 0;
        }
    }

    private static long mvhdLength(DataInputStream in, long size) throws java.io.IOException {
        while (size >= 8) {
            long box = in.readInt() & 0xffffffffL;
            String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            if (box < 8 || box > size) {
                return 0;
            }
            if (type.equals("moov")) {
                return mvhdLength(in, box - 8);
            }
            if (type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return scale == 0 ? 0 : units * 1000 / scale;
            }
            in.skipBytes((int) (box - 8));
            size -= box;
        }
        return 0;
    }

    @Override
    public int GetEndStateReason() {
        return 0;
    }

    @Override
    public void Release() {
        Stop();
        handler = null;
    }

    @Override
    public long GetDuration() {
        return duration;
    }

    @Override
    public String InvokeAdCommand(int commandId, String parameter) {
        return "";
    }

    @Override
    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage audioTrack) {
        return new MctoPlayerVideostream[0];
    }

    @Override
    public void SwitchStream(MctoPlayerVideostream videoStream, MctoPlayerAudioTrackLanguage audioTrack) {
    }

    @Override
    public int[] GetSubtitleLanguages() {
        return new int[0];
    }

    @Override
    public void SnapShot(String file) {
    }

    @Override
    public void SwitchSubtitle(int subtitleLangCode) {
    }

    @Override
    public int GetCurrentSubtitleLanguage() {
        return 0;
    }

    @Override
    public void Sleep() {
    }

    @Override
    public void Wakeup() {
    }

    @Override
    public void SetVolume(int leftVolume, int rightVolume) {
    }

    @Override
    public void SkipTitleAndTail(boolean skipTitle, boolean skipTail) {
    }

    @Override
    public void Retry() {
    }

    @Override
    public int GetBufferLength() {
        return 0;
    }

    @Override
    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        return movie != null && movie.player_movie_setting != null ? movie.player_movie_setting.audiotrack_lang : null;
    }

    @Override
    public MctoPlayerVideostream GetCurrentBitStream() {
        return movie != null && movie.player_movie_setting != null ? movie.player_movie_setting.bitstream : null;
    }

    @Override
    public long SetNextMovie(MctoPlayerMovieParams params) {
        return PrepareMovie(params);
    }

    @Override
    public boolean StartNextMovie() {
        Start();
        return movie != null;
    }

    @Override
    public long PrepareMovie(MctoPlayerMovieParams params) {
        Stop();
        movie = params;
        duration = 0;
        loop = false;
        pauseAtStart = false;
        state = params == null ? 0 : PREPARING;
        return params == null ? 0 : ++movieId;
    }

    /** Command 19 with {"loopplay":1} makes the prepared movie loop. */
    @Override
    public String InvokeMctoPlayerCommand(int commandId, String jsonRequest) {
        if (commandId == 19 && jsonRequest != null) {
            loop = jsonRequest.replace(" ", "").contains("\"loopplay\":1");
        }
        return "";
    }

    @Override
    public void Zoom(int zoomMode) {
    }

    @Override
    public void SetOverlayView(SurfaceView surfaceView) {
    }

    @Override
    public void Login(MctoPlayerUserInfo userInfo) {
    }

    @Override
    public void SetVideoScale(int scale) {
    }

    @Override
    public void SetVideoRect(int x, int y, int width, int height) {
    }

    @Override
    public void SetMute(boolean mute) {
    }
}
