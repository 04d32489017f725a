package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The acknowledgement of a pushed message. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class PushAck extends MessageNano {
    public String token;
    public long ackId;
    public String extra;
    public String data;

    public PushAck() {
        clear();
    }

    public PushAck clear() {
        token = "";
        ackId = 0L;
        extra = "";
        data = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!token.equals("")) output.writeString(1, token);
        if (ackId != 0) output.writeInt64(2, ackId);
        if (!extra.equals("")) output.writeString(3, extra);
        if (!data.equals("")) output.writeString(4, data);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!token.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, token);
        if (ackId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, ackId);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, extra);
        if (!data.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, data);
        return size;
    }

    @Override
    public PushAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    token = input.readString();
                    break;
                case 16:
                    ackId = input.readInt64();
                    break;
                case 26:
                    extra = input.readString();
                    break;
                case 34:
                    data = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PushAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushAck(), data);
    }
}
