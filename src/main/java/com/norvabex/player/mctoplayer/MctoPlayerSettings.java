package com.norvabex.player.mctoplayer;

/** How a player plays: skipping titles and trailers, adaptive bitstreams, subtitles, decoders. */
public class MctoPlayerSettings {
    public boolean skip_titles;
    public boolean skip_trailer;
    public boolean adaptive_bitstream;
    public int subtitle_render;
    /** The video and audio decoder choices as JSON. */
    public String decoder_type;
}
