package com.iqiyi.hcim.connector;

/**
 * A binary frame of the long connection. Every frame starts with the MAGIC byte; a heartbeat is
 * MAGIC and two zero bytes, a packet (Arcane) is a 12-byte header (Spell) and its body.
 */
public abstract class Mana {

    public static final byte MAGIC = (byte) 0xA7;
    public static final String CHARSET_UTF8 = "UTF-8";

    public abstract byte[] toByteArray();

    /** The frame as text, for the stream writers that take strings. */
    public String toStream() {
        try {
            return new String(toByteArray(), "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
