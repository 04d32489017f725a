package app.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The push server's answer to PushConnect; code "A00000" means connected. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class PushConnectResp extends MessageNano {
    public String code;
    public String message;

    public PushConnectResp() {
        clear();
    }

    public PushConnectResp clear() {
        code = "";
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!code.equals("")) output.writeString(1, code);
        if (!message.equals("")) output.writeString(2, message);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!code.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, code);
        if (!message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, message);
        return size;
    }

    @Override
    public PushConnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    code = input.readString();
                    break;
                case 18:
                    message = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PushConnectResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushConnectResp(), data);
    }
}
