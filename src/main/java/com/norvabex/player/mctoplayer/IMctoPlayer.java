/*
 * Declares the contract for a media player: setup through Initialize and Login, binding to a
 * window, overlay SurfaceView or video rectangle, transport control, stream, audio-track and
 * subtitle selection, queuing and starting a following movie, ad and generic string commands, and
 * teardown through Release. Many methods declare MctoPlayerInvalidException, while Start, Pause,
 * Resume, Stop, SeekTo, GetTime, GetState, GetDuration, Initialize and Login declare none.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.view.SurfaceView;

public interface IMctoPlayer {

    IMctoPlayerHandler GetPlayerHandler();

    long GetNativePlayerID();

    void Logout() throws MctoPlayerInvalidException;

    int GetVideoScale() throws MctoPlayerInvalidException;

    int GetADCountDown() throws MctoPlayerInvalidException;

    boolean GetWaiting() throws MctoPlayerInvalidException;

    MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException;

    String GetMovieJSON() throws MctoPlayerInvalidException;

    /**
     * Reports success through its boolean result rather than by declaring
     * MctoPlayerInvalidException.
     */
    boolean Initialize(MctoPlayerAppInfo app_info, Context context);

    MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException;

    void SetEnhanceParam(int param) throws MctoPlayerInvalidException;

    int SetEnhance(boolean dovi, int level, int detail) throws MctoPlayerInvalidException;

    long GetTime();

    int GetState();

    void Stop();

    void Pause();

    void Resume();

    MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException;

    void PauseLoad() throws MctoPlayerInvalidException;

    void ResumeLoad() throws MctoPlayerInvalidException;

    void SeekTo(long ms);

    /**
     * The window arrives as an untyped Object alongside a separate int type.
     */
    void SetWindow(Object win, int type);

    void Start();

    int GetEndStateReason() throws MctoPlayerInvalidException;

    void Release() throws MctoPlayerInvalidException;

    long GetDuration();

    String InvokeAdCommand(int commandId, String parameter) throws MctoPlayerInvalidException;

    /**
     * Stream lists are asked for per audio track, and SwitchStream takes the same pairing of a
     * video stream with an audio track.
     */
    MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage audioTrack) throws MctoPlayerInvalidException;

    void SwitchStream(MctoPlayerVideostream videoStream, MctoPlayerAudioTrackLanguage audioTrack) throws MctoPlayerInvalidException;

    /**
     * Subtitle languages are exchanged as int codes here, in SwitchSubtitle and in
     * GetCurrentSubtitleLanguage.
     */
    int[] GetSubtitleLanguages() throws MctoPlayerInvalidException;

    void SnapShot(String file) throws MctoPlayerInvalidException;

    void SwitchSubtitle(int subtitleLangCode) throws MctoPlayerInvalidException;

    int GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException;

    void Sleep();

    void Wakeup();

    void SetVolume(int leftVolume, int rightVolume) throws MctoPlayerInvalidException;

    void SkipTitleAndTail(boolean skipTitle, boolean skipTail) throws MctoPlayerInvalidException;

    void Retry() throws MctoPlayerInvalidException;

    int GetBufferLength() throws MctoPlayerInvalidException;

    MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException;

    MctoPlayerVideostream GetCurrentBitStream();

    /**
     * SetNextMovie and PrepareMovie both take MctoPlayerMovieParams and return a long, but only
     * SetNextMovie declares MctoPlayerInvalidException; StartNextMovie reports through a boolean.
     */
    long SetNextMovie(MctoPlayerMovieParams params) throws MctoPlayerInvalidException;

    boolean StartNextMovie() throws  MctoPlayerInvalidException;

    long PrepareMovie(MctoPlayerMovieParams params);

    /**
     * Generic command entry taking an int id and a JSON request string and returning a String, the
     * same shape InvokeAdCommand uses for ads.
     */
    String InvokeMctoPlayerCommand(int command_id, String json_request);

    void Zoom(int zoom_mode);

    void SetOverlayView(SurfaceView surfaceView);

    void Login(MctoPlayerUserInfo userInfo);

    void SetVideoScale(int scale);

    void SetVideoRect(int x, int y, int width, int height) throws MctoPlayerInvalidException;

    void SetMute(boolean mute);
}
