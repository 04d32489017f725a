package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A signal sent to a device (bid names the business, e.g. a log upload request). A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class Signal extends MessageNano {
    public String messageId;
    public String bid;
    public String content;
    public long createTime;
    public String domain;
    public long ttl;
    public int kind;
    public String deviceId;
    public String extra;

    public Signal() {
        clear();
    }

    public Signal clear() {
        messageId = "";
        bid = "";
        content = "";
        createTime = 0L;
        domain = "";
        ttl = 0L;
        kind = 0;
        deviceId = "";
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!messageId.equals("")) output.writeString(1, messageId);
        if (!bid.equals("")) output.writeString(2, bid);
        if (!content.equals("")) output.writeString(3, content);
        if (createTime != 0) output.writeInt64(4, createTime);
        if (!domain.equals("")) output.writeString(5, domain);
        if (ttl != 0) output.writeInt64(6, ttl);
        if (kind != 0) output.writeInt32(7, kind);
        if (!deviceId.equals("")) output.writeString(8, deviceId);
        if (!extra.equals("")) output.writeString(9, extra);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        if (!bid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, bid);
        if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, content);
        if (createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
        if (!domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, domain);
        if (ttl != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, ttl);
        if (kind != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, kind);
        if (!deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, deviceId);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, extra);
        return size;
    }

    @Override
    public Signal mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    messageId = input.readString();
                    break;
                case 18:
                    bid = input.readString();
                    break;
                case 26:
                    content = input.readString();
                    break;
                case 32:
                    createTime = input.readInt64();
                    break;
                case 42:
                    domain = input.readString();
                    break;
                case 48:
                    ttl = input.readInt64();
                    break;
                case 56:
                    kind = input.readInt32();
                    break;
                case 66:
                    deviceId = input.readString();
                    break;
                case 74:
                    extra = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static Signal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Signal(), data);
    }
}
