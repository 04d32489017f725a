package net.jalrelin.packet;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A message of the long connection. A packet is written in its binary form when it has one
 * ({@link #toMana()}), else as XML text with a length header.
 */
public abstract class Packet {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public String packetID = "pk" + NEXT_ID.incrementAndGet();

    public String getPacketID() {
        return packetID;
    }

    public void setPacketID(String packetID) {
        this.packetID = packetID;
    }

    /** The binary form, or null when the packet is sent as XML. */
    public byte[] toMana() {
        return null;
    }

    public abstract String toXML();
}
