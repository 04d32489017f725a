package com.nexus.conn.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

import net.jalrelin.filter.MessageFilter2;

/** Accepts a packet only when every one of its filters does. */
public class AndFilter implements MessageFilter2 {

    public final MessageFilter2[] filters;

    public AndFilter(MessageFilter2... filters) {
        this.filters = filters;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        for (MessageFilter2 filter : filters) {
            if (!filter.accept(message)) {
                return false;
            }
        }
        return true;
    }
}
