package app.wire.element;

import app.push.im.wire.element.PushConnect;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The envelope of every push socket message: a revision and one element, whose field number is
 * its elementCase (2 PushConnect, 3 PushConnectResp, 4 PushMessage, 5 PushAck, 8 Event,
 * 9 DualPushResp, 10 Command, 12 Reply, 13 Signal, 14 PushSignal). Callers set elementCase and
 * element together.
 */
public final class Element2 extends MessageNano {
    public int revision;
    public int elementCase;
    public MessageNano element;

    public Element2() {
        clear();
    }

    public Element2 clear() {
        revision = 0;
        elementCase = 0;
        element = null;
        cachedSize = -1;
        return this;
    }

    public int getElementCase() {
        return elementCase;
    }

    public PushConnectResp getQuery() {
        return elementCase == 3 ? (PushConnectResp) element : null;
    }

    public PushMessage getSession() {
        return elementCase == 4 ? (PushMessage) element : null;
    }

    public DualPushResp getNotice() {
        return elementCase == 9 ? (DualPushResp) element : null;
    }

    public Command getCommand() {
        return elementCase == 10 ? (Command) element : null;
    }

    public Reply getReply() {
        return elementCase == 12 ? (Reply) element : null;
    }

    public Signal getSignal() {
        return elementCase == 13 ? (Signal) element : null;
    }

    /** A new, empty element of the given case; null for a case this protocol does not have. */
    static MessageNano newElement(int elementCase) {
        switch (elementCase) {
            case 2: return new PushConnect();
            case 3: return new PushConnectResp();
            case 4: return new PushMessage();
            case 5: return new PushAck();
            case 8: return new Event();
            case 9: return new DualPushResp();
            case 10: return new Command();
            case 12: return new Reply();
            case 13: return new Signal();
            case 14: return new PushSignal();
            default: return null;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (revision != 0) output.writeInt32(1, revision);
        if (element != null) output.writeMessage(elementCase, element);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (revision != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, revision);
        if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(elementCase, element);
        return size;
    }

    @Override
    public Element2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int field = WireFormatNano.getTagFieldNumber(tag);
            if (tag == 8) {
                revision = input.readInt32();
                continue;
            }
            // Wire type 2 (length-delimited) is the one a message field has.
            MessageNano next = (tag & 7) == 2 ? newElement(field) : null;
            if (next != null) {
                // A later element replaces an earlier one, as for a protobuf oneof.
                input.readMessage(next);
                elementCase = field;
                element = next;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static Element2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Element2(), data);
    }
}
