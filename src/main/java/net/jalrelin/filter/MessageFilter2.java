package net.jalrelin.filter;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

/** Picks the messages of the long connection that a subscription wants. */
public interface MessageFilter2 {
    boolean accept(ProtoPackets.QYOneMessage message);
}
