package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The confirm event of a dual message. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class Event extends MessageNano {
    public String deviceId;
    public String contentId;
    public long time;

    public Event() {
        clear();
    }

    public Event clear() {
        deviceId = "";
        contentId = "";
        time = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!deviceId.equals("")) output.writeString(1, deviceId);
        if (!contentId.equals("")) output.writeString(2, contentId);
        if (time != 0) output.writeInt64(3, time);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        if (!contentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, contentId);
        if (time != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, time);
        return size;
    }

    @Override
    public Event mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    deviceId = input.readString();
                    break;
                case 18:
                    contentId = input.readString();
                    break;
                case 24:
                    time = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static Event parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Event(), data);
    }
}
