package com.iqiyi.hcim.connector;

import java.nio.ByteBuffer;

/**
 * The 12-byte header of a packet: MAGIC, the protocol version (two bytes, never 0 0, which would
 * read as a heartbeat), the business the body belongs to (1 XMPP, 2 push, 3 IM, 8 other), the body
 * length, and the first four bytes of the body's MD5.
 */
public class Spell extends Mana {

    public static final int LENGTH = 12;
    public static final short VERSION = 1;

    public short version = VERSION;
    public int business;
    public int bodyLength;
    public byte[] digest = new byte[4];

    public static Spell build(int business, int bodyLength, byte[] md5) {
        Spell spell = new Spell();
        spell.business = business;
        spell.bodyLength = bodyLength;
        if (md5 != null) {
            System.arraycopy(md5, 0, spell.digest, 0, Math.min(4, md5.length));
        }
        return spell;
    }

    /** Reads a header; bytes that are too short or don't start with MAGIC give body length -1. */
    public static Spell parse(byte[] header) {
        Spell spell = new Spell();
        if (header == null || header.length < LENGTH || header[0] != MAGIC) {
            spell.bodyLength = -1;
            return spell;
        }
        ByteBuffer buffer = ByteBuffer.wrap(header);
        buffer.get();
        spell.version = buffer.getShort();
        spell.business = buffer.get() & 0xFF;
        spell.bodyLength = buffer.getInt();
        buffer.get(spell.digest);
        return spell;
    }

    public int getBusiness() {
        return business;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    @Override
    public byte[] toByteArray() {
        ByteBuffer buffer = ByteBuffer.allocate(LENGTH);
        buffer.put(MAGIC);
        buffer.putShort(version);
        buffer.put((byte) business);
        buffer.putInt(bodyLength);
        buffer.put(digest);
        return buffer.array();
    }

    @Override
    public String toString() {
        return "Spell{business=" + business + ", bodyLength=" + bodyLength + "}";
    }
}
