package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The server's notice for a dual message: msgId is the Command's contentId. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class DualPushResp extends MessageNano {
    public String msgId;
    public boolean needDispatch;

    public DualPushResp() {
        clear();
    }

    public DualPushResp clear() {
        msgId = "";
        needDispatch = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!msgId.equals("")) output.writeString(1, msgId);
        if (needDispatch) output.writeBool(2, needDispatch);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!msgId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, msgId);
        if (needDispatch) size += CodedOutputByteBufferNano.computeBoolSize(2, needDispatch);
        return size;
    }

    @Override
    public DualPushResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    msgId = input.readString();
                    break;
                case 16:
                    needDispatch = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static DualPushResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DualPushResp(), data);
    }
}
