package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A gateway response: the request name, its kind (1 = not compressed) and payload. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class Reply extends MessageNano {
    public String name;
    public int kind;
    public byte[] payload;
    public int count;

    public Reply() {
        clear();
    }

    public Reply clear() {
        name = "";
        kind = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.equals("")) output.writeString(1, name);
        if (kind != 0) output.writeInt32(2, kind);
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, payload);
        if (count != 0) output.writeInt32(4, count);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
        if (kind != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, payload);
        if (count != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, count);
        return size;
    }

    @Override
    public Reply mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 16:
                    kind = input.readInt32();
                    break;
                case 26:
                    payload = input.readBytes();
                    break;
                case 32:
                    count = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static Reply parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Reply(), data);
    }
}
