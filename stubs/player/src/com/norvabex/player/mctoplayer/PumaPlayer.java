/*
 * Stand-in for the native video player SDK's player (the SDK and its native libraries are not
 * served by any registry). No native player is on this machine: the player initializes, keeps
 * what it is given and answers with empty values, and starting a movie reports an error to its
 * handler instead of playing.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.view.SurfaceView;

public class PumaPlayer implements IMctoPlayer {
    /** The process-wide player state the app last set (JSON), kept for the native player. */
    public static volatile String playerState = "{}";

    public static void SetMctoPlayerState(String stateJson) {
        playerState = stateJson;
    }

    private IMctoPlayerHandler handler;
    private MctoPlayerMovieParams movie;
    private MctoPlayerError error = new MctoPlayerError(0, 0, "", "");
    private int state;
    private long position;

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
        return position;
    }

    @Override
    public int GetState() {
        return state;
    }

    @Override
    public void Stop() {
        state = 0;
    }

    @Override
    public void Pause() {
    }

    @Override
    public void Resume() {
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
        position = Math.max(0, ms);
    }

    @Override
    public void SetWindow(Object win, int type) {
    }

    @Override
    public void Start() {
        if (movie == null) {
            return;
        }
        error = new MctoPlayerError(-1, -1, "", "no native player on this machine");
        if (handler != null) {
            handler.OnError(error);
        }
    }

    @Override
    public int GetEndStateReason() {
        return 0;
    }

    @Override
    public void Release() {
        handler = null;
        movie = null;
    }

    @Override
    public long GetDuration() {
        return 0;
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
        movie = params;
        position = 0;
        return params == null ? 0 : 1;
    }

    @Override
    public String InvokeMctoPlayerCommand(int commandId, String jsonRequest) {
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
