package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The acknowledgement of a Signal that the device sends back. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class PushSignal extends MessageNano {
    public int kind;
    public String messageId;
    public String bid;
    public String deviceId;
    public String domain;
    public String extra;

    public PushSignal() {
        clear();
    }

    public PushSignal clear() {
        kind = 0;
        messageId = "";
        bid = "";
        deviceId = "";
        domain = "";
        extra = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (kind != 0) output.writeInt32(1, kind);
        if (!messageId.equals("")) output.writeString(2, messageId);
        if (!bid.equals("")) output.writeString(3, bid);
        if (!deviceId.equals("")) output.writeString(4, deviceId);
        if (!domain.equals("")) output.writeString(5, domain);
        if (!extra.equals("")) output.writeString(6, extra);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        if (!bid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, bid);
        if (!deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
        if (!domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, domain);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, extra);
        return size;
    }

    @Override
    public PushSignal mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    kind = input.readInt32();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                case 26:
                    bid = input.readString();
                    break;
                case 34:
                    deviceId = input.readString();
                    break;
                case 42:
                    domain = input.readString();
                    break;
                case 50:
                    extra = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PushSignal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushSignal(), data);
    }
}
