package com.nexus.conn.filter;

import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.proto.nano.ProtoPackets;

import net.jalrelin.filter.MessageFilter2;

/**
 * Accepts the packet whose element carries the given packet id (mId): the reply to the request
 * sent with that id.
 */
public class IdFilter implements MessageFilter2 {

    public final String id;

    public IdFilter(String id) {
        this.id = id;
    }

    @Override
    public boolean accept(ProtoPackets.QYOneMessage message) {
        return message != null && id != null && id.equals(idOf(message.getElement()));
    }

    public static String idOf(MessageNano element) {
        if (element instanceof ProtoPackets.QMessage) {
            return ((ProtoPackets.QMessage) element).mId;
        }
        if (element instanceof ProtoPackets.QMessageResponse) {
            return ((ProtoPackets.QMessageResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QAuth) {
            return ((ProtoPackets.QAuth) element).mId;
        }
        if (element instanceof ProtoPackets.QAuthResponse) {
            return ((ProtoPackets.QAuthResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QPing) {
            return ((ProtoPackets.QPing) element).mId;
        }
        if (element instanceof ProtoPackets.QPong) {
            return ((ProtoPackets.QPong) element).mId;
        }
        if (element instanceof ProtoPackets.QCommand) {
            return ((ProtoPackets.QCommand) element).mId;
        }
        if (element instanceof ProtoPackets.QCommandResponse) {
            return ((ProtoPackets.QCommandResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QError) {
            return ((ProtoPackets.QError) element).mId;
        }
        if (element instanceof ProtoPackets.QLogout) {
            return ((ProtoPackets.QLogout) element).mId;
        }
        if (element instanceof ProtoPackets.QLogoutResponse) {
            return ((ProtoPackets.QLogoutResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QNotice) {
            return ((ProtoPackets.QNotice) element).mId;
        }
        if (element instanceof ProtoPackets.QNoticeResponse) {
            return ((ProtoPackets.QNoticeResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QNegotiation) {
            return ((ProtoPackets.QNegotiation) element).mId;
        }
        if (element instanceof ProtoPackets.QNegotiationResponse) {
            return ((ProtoPackets.QNegotiationResponse) element).mId;
        }
        if (element instanceof ProtoPackets.QSignal) {
            return ((ProtoPackets.QSignal) element).mId;
        }
        if (element instanceof ProtoPackets.QSignalResponse) {
            return ((ProtoPackets.QSignalResponse) element).mId;
        }
        return null;
    }
}
