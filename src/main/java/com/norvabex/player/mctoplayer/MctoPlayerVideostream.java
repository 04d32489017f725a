package com.norvabex.player.mctoplayer;

/** A video bitstream: its id (600 is 1080P50), its HDR type and extra information as JSON. */
public class MctoPlayerVideostream {
    public int bitstream;
    public int hdr_type;
    public String extend_info;
}
