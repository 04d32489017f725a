package com.iqiyi.hcim.connector;

/** The reader's states while it takes frames off the stream byte by byte. */
public class StreamParser {

    public enum Event {
        /** Waiting for a MAGIC byte. */
        VOID_BYTE,
        /** After MAGIC: the two version bytes (zero for a heartbeat). */
        BUSINESS,
        /** The rest of the 12-byte header. */
        HEADER,
        /** The first bytes of the body. */
        BODY_START,
        /** The body goes on in the next read. */
        BODY_REMAIN
    }
}
