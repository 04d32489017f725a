package com.norvabex.player.mctoplayer;

/** What a player reports to the app: preparation, state, errors, seeks, subtitles and the rest. */
public interface IMctoPlayerHandler {
    void OnPrepared();

    void OnWaiting(boolean waiting);

    void OnPlayerStateChanged(int state);

    void OnStart();

    void OnMctoPlayerCallback(int what, String json);

    void OnError(MctoPlayerError error);

    void OnNotifyStreamState(int state, MctoPlayerMovieSetting from, MctoPlayerMovieSetting to);

    void OnSeekSuccess(long position);

    void OnSendPingback(int type, long time);

    void OnShowSubtitle(String text, int language);

    void OnSnapShot(byte[] data, int width, int height, int format);

    void OnSubtitleLanguageChanged(int language);

    void OnTrialWatching(int type, long start, long end, String json);

    void OnVideoSizeChanged(int width, int height, int displayWidth, int displayHeight);

    void OnLiveStreamCallback(int what, String json);

    void OnAdPrepared();

    void OnAdCallback(int what, String json);
}
