package com.iqiyi.hcim.connector;

import net.jalrelin.packet.Packet;

/**
 * Hands a binary frame (a heartbeat or a packet) to the writer as a Packet: it goes out in its
 * binary form.
 */
public class PacketConverter extends Packet {

    public final Mana mana;

    public PacketConverter(Mana mana) {
        this.mana = mana;
    }

    @Override
    public byte[] toMana() {
        return mana.toByteArray();
    }

    @Override
    public String toXML() {
        return mana.toStream();
    }
}
