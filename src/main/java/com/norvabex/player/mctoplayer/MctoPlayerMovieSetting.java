package com.norvabex.player.mctoplayer;

/** The bitstream and audio track a movie plays with. */
public class MctoPlayerMovieSetting {
    public MctoPlayerVideostream bitstream;
    public MctoPlayerAudioTrackLanguage audiotrack_lang;
}
