package com.nexus.conn.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

import net.jalrelin.filter.MessageFilter2;

/** Accepts the packets whose element is of one kind (its element case, e.g. 5 for an auth reply). */
public class TypeFilter implements MessageFilter2 {

    public final int type;

    public TypeFilter(int type) {
        this.type = type;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        return message != null && message.getElementCase() == type;
    }
}
