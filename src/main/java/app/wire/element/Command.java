package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A dual-channel pushed message; contentId ties it to its DualPushResp and confirm Event. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class Command extends MessageNano {
    public long msgId;
    public int appId;
    public String data;
    public String tag;
    public int type;
    public long time;
    public long netTime;
    public boolean ttlCheck;
    public boolean global;
    public String contentId;

    public Command() {
        clear();
    }

    public Command clear() {
        msgId = 0L;
        appId = 0;
        data = "";
        tag = "";
        type = 0;
        time = 0L;
        netTime = 0L;
        ttlCheck = false;
        global = false;
        contentId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (msgId != 0) output.writeInt64(1, msgId);
        if (appId != 0) output.writeInt32(2, appId);
        if (!data.equals("")) output.writeString(3, data);
        if (!tag.equals("")) output.writeString(4, tag);
        if (type != 0) output.writeInt32(5, type);
        if (time != 0) output.writeInt64(6, time);
        if (netTime != 0) output.writeInt64(7, netTime);
        if (ttlCheck) output.writeBool(8, ttlCheck);
        if (global) output.writeBool(9, global);
        if (!contentId.equals("")) output.writeString(10, contentId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (msgId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, msgId);
        if (appId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, appId);
        if (!data.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, data);
        if (!tag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, tag);
        if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, type);
        if (time != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, time);
        if (netTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, netTime);
        if (ttlCheck) size += CodedOutputByteBufferNano.computeBoolSize(8, ttlCheck);
        if (global) size += CodedOutputByteBufferNano.computeBoolSize(9, global);
        if (!contentId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, contentId);
        return size;
    }

    @Override
    public Command mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int fieldTag = input.readTag();
            switch (fieldTag) {
                case 0:
                    return this;
                case 8:
                    msgId = input.readInt64();
                    break;
                case 16:
                    appId = input.readInt32();
                    break;
                case 26:
                    data = input.readString();
                    break;
                case 34:
                    tag = input.readString();
                    break;
                case 40:
                    type = input.readInt32();
                    break;
                case 48:
                    time = input.readInt64();
                    break;
                case 56:
                    netTime = input.readInt64();
                    break;
                case 64:
                    ttlCheck = input.readBool();
                    break;
                case 72:
                    global = input.readBool();
                    break;
                case 82:
                    contentId = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, fieldTag)) return this;
                    break;
            }
        }
    }

    public static Command parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Command(), data);
    }
}
