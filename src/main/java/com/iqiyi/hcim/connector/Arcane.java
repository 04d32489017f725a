package com.iqiyi.hcim.connector;

import com.iqiyi.hcim.utils.encode.EncoderUtils;

/**
 * A packet of the long connection: its header (Spell) and body, with the times the reader got its
 * first byte and its last.
 */
public class Arcane extends Mana {

    public Spell spell;
    public byte[] body;
    public long recvTime;
    public long recvBodyEnd;

    public Arcane(Spell spell, byte[] body) {
        this.spell = spell;
        this.body = body;
    }

    /** A packet of the business with the body, its header made from the body. */
    public Arcane(int business, byte[] data) {
        this(Spell.build(business, data == null ? 0 : data.length,
                data == null ? null : EncoderUtils.encodeMD5Byte(data)), data);
    }

    public Arcane(Arcane arcane) {
        this(arcane.spell, arcane.body);
        this.recvTime = arcane.recvTime;
        this.recvBodyEnd = arcane.recvBodyEnd;
    }

    public Spell getSpell() {
        return spell;
    }

    public byte[] getBody() {
        return body;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
    }

    /** The receive times of this packet: when its head arrived and when its body ended. */
    public long[] getRecvTimeArray() {
        return new long[]{recvTime, recvBodyEnd};
    }

    public long getRecvBodyEnd() {
        return recvBodyEnd;
    }

    public void setRecvBodyEnd(long recvBodyEnd) {
        this.recvBodyEnd = recvBodyEnd;
    }

    @Override
    public byte[] toByteArray() {
        byte[] header = spell.toByteArray();
        int length = body == null ? 0 : body.length;
        byte[] frame = new byte[header.length + length];
        System.arraycopy(header, 0, frame, 0, header.length);
        if (length > 0) {
            System.arraycopy(body, 0, frame, header.length, length);
        }
        return frame;
    }
}
