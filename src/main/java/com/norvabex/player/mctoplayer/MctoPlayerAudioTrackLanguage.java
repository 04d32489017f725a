package com.norvabex.player.mctoplayer;

/** An audio track: its language, type and channel type, and extra information as JSON. */
public class MctoPlayerAudioTrackLanguage {
    public int lang;
    public int type;
    public int channel_type;
    public String extend_info;

    public MctoPlayerAudioTrackLanguage() {
    }

    public MctoPlayerAudioTrackLanguage(int lang, int type, int channelType, String extendInfo) {
        this.lang = lang;
        this.type = type;
        this.channel_type = channelType;
        this.extend_info = extendInfo;
    }
}
