package com.iqiyi.hcim.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The IM wire packets (protobuf nano): every packet travels wrapped in a QYOneMessage envelope,
 * which carries exactly one element (message, auth, ping, command, error, logout, notice,
 * negotiation, signal or one of their responses) and the protocol version. The element case is
 * the field number of the element that is set; the filters and ProtoConverter use those numbers.
 */
public final class ProtoPackets {

    private ProtoPackets() {
    }
    public static final class QUID extends MessageNano {
        public String user;
        public String domain;

        public QUID() {
            clear();
        }

        public QUID clear() {
            user = "";
            domain = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!user.equals("")) output.writeString(1, user);
            if (!domain.equals("")) output.writeString(2, domain);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!user.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, user);
            if (!domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, domain);
            return size;
        }

        @Override
        public QUID mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        user = input.readString();
                        break;
                    case 18:
                        domain = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QUID parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QUID(), data);
        }
    }

    public static final class QDevice extends MessageNano {
        public String deviceId;
        public String deviceIdv1;
        public String deviceModel;
        public String platform;
        public String pushToken;
        public String pushDevice;
        public String deviceName;
        public String os;

        public QDevice() {
            clear();
        }

        public QDevice clear() {
            deviceId = "";
            deviceIdv1 = "";
            deviceModel = "";
            platform = "";
            pushToken = "";
            pushDevice = "";
            deviceName = "";
            os = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!deviceId.equals("")) output.writeString(1, deviceId);
            if (!deviceIdv1.equals("")) output.writeString(2, deviceIdv1);
            if (!deviceModel.equals("")) output.writeString(3, deviceModel);
            if (!platform.equals("")) output.writeString(4, platform);
            if (!pushToken.equals("")) output.writeString(5, pushToken);
            if (!pushDevice.equals("")) output.writeString(6, pushDevice);
            if (!deviceName.equals("")) output.writeString(7, deviceName);
            if (!os.equals("")) output.writeString(8, os);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
            if (!deviceIdv1.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, deviceIdv1);
            if (!deviceModel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, deviceModel);
            if (!platform.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, platform);
            if (!pushToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, pushToken);
            if (!pushDevice.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, pushDevice);
            if (!deviceName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, deviceName);
            if (!os.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, os);
            return size;
        }

        @Override
        public QDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        deviceId = input.readString();
                        break;
                    case 18:
                        deviceIdv1 = input.readString();
                        break;
                    case 26:
                        deviceModel = input.readString();
                        break;
                    case 34:
                        platform = input.readString();
                        break;
                    case 42:
                        pushToken = input.readString();
                        break;
                    case 50:
                        pushDevice = input.readString();
                        break;
                    case 58:
                        deviceName = input.readString();
                        break;
                    case 66:
                        os = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QDevice(), data);
        }
    }

    public static final class QAuth extends MessageNano {
        public String mId;
        public String appVersion;
        public String type;
        public String userId;
        public String authstr;
        public String loginType;
        public String domain;
        public QDevice device;
        public String business;
        public String extra;

        public QAuth() {
            clear();
        }

        public QAuth clear() {
            mId = "";
            appVersion = "";
            type = "";
            userId = "";
            authstr = "";
            loginType = "";
            domain = "";
            device = null;
            business = "";
            extra = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!appVersion.equals("")) output.writeString(2, appVersion);
            if (!type.equals("")) output.writeString(3, type);
            if (!userId.equals("")) output.writeString(4, userId);
            if (!authstr.equals("")) output.writeString(5, authstr);
            if (!loginType.equals("")) output.writeString(6, loginType);
            if (!domain.equals("")) output.writeString(7, domain);
            if (device != null) output.writeMessage(8, device);
            if (!business.equals("")) output.writeString(9, business);
            if (!extra.equals("")) output.writeString(10, extra);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!appVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
            if (!type.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, type);
            if (!userId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, userId);
            if (!authstr.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, authstr);
            if (!loginType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, loginType);
            if (!domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, domain);
            if (device != null) size += CodedOutputByteBufferNano.computeMessageSize(8, device);
            if (!business.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, business);
            if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, extra);
            return size;
        }

        @Override
        public QAuth mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        appVersion = input.readString();
                        break;
                    case 26:
                        type = input.readString();
                        break;
                    case 34:
                        userId = input.readString();
                        break;
                    case 42:
                        authstr = input.readString();
                        break;
                    case 50:
                        loginType = input.readString();
                        break;
                    case 58:
                        domain = input.readString();
                        break;
                    case 66:
                        if (device == null) device = new QDevice();
                        input.readMessage(device);
                        break;
                    case 74:
                        business = input.readString();
                        break;
                    case 82:
                        extra = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QAuth parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QAuth(), data);
        }
    }

    public static final class QAuthResponse extends MessageNano {
        public String mId;
        public String code;
        public String msg;
        public String sessionId;
        public String hydratoken;

        public QAuthResponse() {
            clear();
        }

        public QAuthResponse clear() {
            mId = "";
            code = "";
            msg = "";
            sessionId = "";
            hydratoken = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!code.equals("")) output.writeString(2, code);
            if (!msg.equals("")) output.writeString(3, msg);
            if (!sessionId.equals("")) output.writeString(4, sessionId);
            if (!hydratoken.equals("")) output.writeString(5, hydratoken);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!code.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, code);
            if (!msg.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, msg);
            if (!sessionId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, sessionId);
            if (!hydratoken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, hydratoken);
            return size;
        }

        @Override
        public QAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        code = input.readString();
                        break;
                    case 26:
                        msg = input.readString();
                        break;
                    case 34:
                        sessionId = input.readString();
                        break;
                    case 42:
                        hydratoken = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QAuthResponse(), data);
        }
    }

    public static final class QMessageTypeInfo extends MessageNano {
        public int messageType;
        public String typeName;
        public int privacyType;

        public QMessageTypeInfo() {
            clear();
        }

        public QMessageTypeInfo clear() {
            messageType = 0;
            typeName = "";
            privacyType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (messageType != 0) output.writeInt32(1, messageType);
            if (!typeName.equals("")) output.writeString(2, typeName);
            if (privacyType != 0) output.writeInt32(3, privacyType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (messageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, messageType);
            if (!typeName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, typeName);
            if (privacyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, privacyType);
            return size;
        }

        @Override
        public QMessageTypeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        messageType = input.readInt32();
                        break;
                    case 18:
                        typeName = input.readString();
                        break;
                    case 24:
                        privacyType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessageTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessageTypeInfo(), data);
        }
    }

    public static final class QMessageHint extends MessageNano {
        public String hint;
        public boolean pushswitch;
        public String at;

        public QMessageHint() {
            clear();
        }

        public QMessageHint clear() {
            hint = "";
            pushswitch = false;
            at = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!hint.equals("")) output.writeString(1, hint);
            if (pushswitch) output.writeBool(2, pushswitch);
            if (!at.equals("")) output.writeString(3, at);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!hint.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, hint);
            if (pushswitch) size += CodedOutputByteBufferNano.computeBoolSize(2, pushswitch);
            if (!at.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, at);
            return size;
        }

        @Override
        public QMessageHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        hint = input.readString();
                        break;
                    case 16:
                        pushswitch = input.readBool();
                        break;
                    case 26:
                        at = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessageHint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessageHint(), data);
        }
    }

    public static final class QMessageRequest extends MessageNano {
        public int requestType;

        public QMessageRequest() {
            clear();
        }

        public QMessageRequest clear() {
            requestType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (requestType != 0) output.writeInt32(1, requestType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (requestType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, requestType);
            return size;
        }

        @Override
        public QMessageRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        requestType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessageRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessageRequest(), data);
        }
    }

    public static final class QMessageReceipt extends MessageNano {
        public String messageId;
        public long storeId;
        public int messageStatus;
        public long gid;
        public int total;
        public int sendTotal;
        public int readTotal;

        public QMessageReceipt() {
            clear();
        }

        public QMessageReceipt clear() {
            messageId = "";
            storeId = 0L;
            messageStatus = 0;
            gid = 0L;
            total = 0;
            sendTotal = 0;
            readTotal = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!messageId.equals("")) output.writeString(1, messageId);
            if (storeId != 0) output.writeInt64(2, storeId);
            if (messageStatus != 0) output.writeInt32(3, messageStatus);
            if (gid != 0) output.writeInt64(4, gid);
            if (total != 0) output.writeInt32(5, total);
            if (sendTotal != 0) output.writeInt32(6, sendTotal);
            if (readTotal != 0) output.writeInt32(7, readTotal);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
            if (storeId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, storeId);
            if (messageStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, messageStatus);
            if (gid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, gid);
            if (total != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, total);
            if (sendTotal != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, sendTotal);
            if (readTotal != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, readTotal);
            return size;
        }

        @Override
        public QMessageReceipt mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        messageId = input.readString();
                        break;
                    case 16:
                        storeId = input.readInt64();
                        break;
                    case 24:
                        messageStatus = input.readInt32();
                        break;
                    case 32:
                        gid = input.readInt64();
                        break;
                    case 40:
                        total = input.readInt32();
                        break;
                    case 48:
                        sendTotal = input.readInt32();
                        break;
                    case 56:
                        readTotal = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessageReceipt parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessageReceipt(), data);
        }
    }

    public static final class QMessage extends MessageNano {
        public String mId;
        public String messageId;
        public long gid;
        public long createTime;
        public long storeId;
        public QMessageTypeInfo msgTypeInfo;
        public QUID from;
        public QUID to;
        public int encType;
        public int sessionType;
        public QMessageHint msgHint;
        public String businessType;
        public byte[] category;
        public QMessageReceipt msgReceipt;
        public String bodyContent;
        public QMessageRequest msgRequest;

        public QMessage() {
            clear();
        }

        public QMessage clear() {
            mId = "";
            messageId = "";
            gid = 0L;
            createTime = 0L;
            storeId = 0L;
            msgTypeInfo = null;
            from = null;
            to = null;
            encType = 0;
            sessionType = 0;
            msgHint = null;
            businessType = "";
            category = WireFormatNano.EMPTY_BYTES;
            msgReceipt = null;
            bodyContent = "";
            msgRequest = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!messageId.equals("")) output.writeString(2, messageId);
            if (gid != 0) output.writeInt64(3, gid);
            if (createTime != 0) output.writeInt64(4, createTime);
            if (storeId != 0) output.writeInt64(5, storeId);
            if (msgTypeInfo != null) output.writeMessage(6, msgTypeInfo);
            if (from != null) output.writeMessage(7, from);
            if (to != null) output.writeMessage(8, to);
            if (encType != 0) output.writeInt32(9, encType);
            if (sessionType != 0) output.writeInt32(10, sessionType);
            if (msgHint != null) output.writeMessage(11, msgHint);
            if (!businessType.equals("")) output.writeString(12, businessType);
            if (category.length != 0) output.writeBytes(13, category);
            if (msgReceipt != null) output.writeMessage(14, msgReceipt);
            if (!bodyContent.equals("")) output.writeString(15, bodyContent);
            if (msgRequest != null) output.writeMessage(16, msgRequest);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
            if (gid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, gid);
            if (createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
            if (storeId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, storeId);
            if (msgTypeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, msgTypeInfo);
            if (from != null) size += CodedOutputByteBufferNano.computeMessageSize(7, from);
            if (to != null) size += CodedOutputByteBufferNano.computeMessageSize(8, to);
            if (encType != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, encType);
            if (sessionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, sessionType);
            if (msgHint != null) size += CodedOutputByteBufferNano.computeMessageSize(11, msgHint);
            if (!businessType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, businessType);
            if (category.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(13, category);
            if (msgReceipt != null) size += CodedOutputByteBufferNano.computeMessageSize(14, msgReceipt);
            if (!bodyContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, bodyContent);
            if (msgRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(16, msgRequest);
            return size;
        }

        @Override
        public QMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        messageId = input.readString();
                        break;
                    case 24:
                        gid = input.readInt64();
                        break;
                    case 32:
                        createTime = input.readInt64();
                        break;
                    case 40:
                        storeId = input.readInt64();
                        break;
                    case 50:
                        if (msgTypeInfo == null) msgTypeInfo = new QMessageTypeInfo();
                        input.readMessage(msgTypeInfo);
                        break;
                    case 58:
                        if (from == null) from = new QUID();
                        input.readMessage(from);
                        break;
                    case 66:
                        if (to == null) to = new QUID();
                        input.readMessage(to);
                        break;
                    case 72:
                        encType = input.readInt32();
                        break;
                    case 80:
                        sessionType = input.readInt32();
                        break;
                    case 90:
                        if (msgHint == null) msgHint = new QMessageHint();
                        input.readMessage(msgHint);
                        break;
                    case 98:
                        businessType = input.readString();
                        break;
                    case 106:
                        category = input.readBytes();
                        break;
                    case 114:
                        if (msgReceipt == null) msgReceipt = new QMessageReceipt();
                        input.readMessage(msgReceipt);
                        break;
                    case 122:
                        bodyContent = input.readString();
                        break;
                    case 130:
                        if (msgRequest == null) msgRequest = new QMessageRequest();
                        input.readMessage(msgRequest);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessage(), data);
        }
    }

    public static final class QMessageResponse extends MessageNano {
        public String mId;
        public String messageId;
        public int sessionType;

        public QMessageResponse() {
            clear();
        }

        public QMessageResponse clear() {
            mId = "";
            messageId = "";
            sessionType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!messageId.equals("")) output.writeString(2, messageId);
            if (sessionType != 0) output.writeInt32(3, sessionType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
            if (sessionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, sessionType);
            return size;
        }

        @Override
        public QMessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        messageId = input.readString();
                        break;
                    case 24:
                        sessionType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QMessageResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QMessageResponse(), data);
        }
    }

    public static final class QPing extends MessageNano {
        public String mId;

        public QPing() {
            clear();
        }

        public QPing clear() {
            mId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            return size;
        }

        @Override
        public QPing mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QPing parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QPing(), data);
        }
    }

    public static final class QPong extends MessageNano {
        public String mId;

        public QPong() {
            clear();
        }

        public QPong clear() {
            mId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            return size;
        }

        @Override
        public QPong mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QPong parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QPong(), data);
        }
    }

    public static final class QCommand extends MessageNano {
        public String mId;
        public QUID from;
        public QUID to;
        public String content;
        public String cmdId;
        public String business;
        public byte[] category;
        public int type;
        public String extTypeName;
        public long createTime;
        public long gid;

        public QCommand() {
            clear();
        }

        public QCommand clear() {
            mId = "";
            from = null;
            to = null;
            content = "";
            cmdId = "";
            business = "";
            category = WireFormatNano.EMPTY_BYTES;
            type = 0;
            extTypeName = "";
            createTime = 0L;
            gid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (from != null) output.writeMessage(2, from);
            if (to != null) output.writeMessage(3, to);
            if (!content.equals("")) output.writeString(4, content);
            if (!cmdId.equals("")) output.writeString(5, cmdId);
            if (!business.equals("")) output.writeString(6, business);
            if (category.length != 0) output.writeBytes(7, category);
            if (type != 0) output.writeInt32(8, type);
            if (!extTypeName.equals("")) output.writeString(9, extTypeName);
            if (createTime != 0) output.writeInt64(10, createTime);
            if (gid != 0) output.writeInt64(11, gid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (from != null) size += CodedOutputByteBufferNano.computeMessageSize(2, from);
            if (to != null) size += CodedOutputByteBufferNano.computeMessageSize(3, to);
            if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, content);
            if (!cmdId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, cmdId);
            if (!business.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, business);
            if (category.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(7, category);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, type);
            if (!extTypeName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, extTypeName);
            if (createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, createTime);
            if (gid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, gid);
            return size;
        }

        @Override
        public QCommand mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        if (from == null) from = new QUID();
                        input.readMessage(from);
                        break;
                    case 26:
                        if (to == null) to = new QUID();
                        input.readMessage(to);
                        break;
                    case 34:
                        content = input.readString();
                        break;
                    case 42:
                        cmdId = input.readString();
                        break;
                    case 50:
                        business = input.readString();
                        break;
                    case 58:
                        category = input.readBytes();
                        break;
                    case 64:
                        type = input.readInt32();
                        break;
                    case 74:
                        extTypeName = input.readString();
                        break;
                    case 80:
                        createTime = input.readInt64();
                        break;
                    case 88:
                        gid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QCommand parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QCommand(), data);
        }
    }

    public static final class QCommandResponse extends MessageNano {
        public String mId;
        public String cmdId;

        public QCommandResponse() {
            clear();
        }

        public QCommandResponse clear() {
            mId = "";
            cmdId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!cmdId.equals("")) output.writeString(2, cmdId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!cmdId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, cmdId);
            return size;
        }

        @Override
        public QCommandResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        cmdId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QCommandResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QCommandResponse(), data);
        }
    }

    public static final class QError extends MessageNano {
        public String mId;
        public int type;
        public String errorInfo;

        public QError() {
            clear();
        }

        public QError clear() {
            mId = "";
            type = 0;
            errorInfo = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (type != 0) output.writeInt32(2, type);
            if (!errorInfo.equals("")) output.writeString(3, errorInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            if (!errorInfo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, errorInfo);
            return size;
        }

        @Override
        public QError mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 16:
                        type = input.readInt32();
                        break;
                    case 26:
                        errorInfo = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QError parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QError(), data);
        }
    }

    public static final class QLogout extends MessageNano {
        public String mId;
        public String sessionId;

        public QLogout() {
            clear();
        }

        public QLogout clear() {
            mId = "";
            sessionId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!sessionId.equals("")) output.writeString(2, sessionId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!sessionId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sessionId);
            return size;
        }

        @Override
        public QLogout mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        sessionId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QLogout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QLogout(), data);
        }
    }

    public static final class QLogoutResponse extends MessageNano {
        public String mId;

        public QLogoutResponse() {
            clear();
        }

        public QLogoutResponse clear() {
            mId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            return size;
        }

        @Override
        public QLogoutResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QLogoutResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QLogoutResponse(), data);
        }
    }

    public static final class QNotice extends MessageNano {
        public String mId;
        public String noticeId;
        public QUID from;
        public QUID to;
        public String content;
        public String business;
        public byte[] category;
        public int type;
        public String extTypeName;
        public long createTime;
        public long gid;

        public QNotice() {
            clear();
        }

        public QNotice clear() {
            mId = "";
            noticeId = "";
            from = null;
            to = null;
            content = "";
            business = "";
            category = WireFormatNano.EMPTY_BYTES;
            type = 0;
            extTypeName = "";
            createTime = 0L;
            gid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!noticeId.equals("")) output.writeString(2, noticeId);
            if (from != null) output.writeMessage(3, from);
            if (to != null) output.writeMessage(4, to);
            if (!content.equals("")) output.writeString(5, content);
            if (!business.equals("")) output.writeString(6, business);
            if (category.length != 0) output.writeBytes(7, category);
            if (type != 0) output.writeInt32(8, type);
            if (!extTypeName.equals("")) output.writeString(9, extTypeName);
            if (createTime != 0) output.writeInt64(10, createTime);
            if (gid != 0) output.writeInt64(11, gid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!noticeId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, noticeId);
            if (from != null) size += CodedOutputByteBufferNano.computeMessageSize(3, from);
            if (to != null) size += CodedOutputByteBufferNano.computeMessageSize(4, to);
            if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, content);
            if (!business.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, business);
            if (category.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(7, category);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, type);
            if (!extTypeName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, extTypeName);
            if (createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, createTime);
            if (gid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, gid);
            return size;
        }

        @Override
        public QNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        noticeId = input.readString();
                        break;
                    case 26:
                        if (from == null) from = new QUID();
                        input.readMessage(from);
                        break;
                    case 34:
                        if (to == null) to = new QUID();
                        input.readMessage(to);
                        break;
                    case 42:
                        content = input.readString();
                        break;
                    case 50:
                        business = input.readString();
                        break;
                    case 58:
                        category = input.readBytes();
                        break;
                    case 64:
                        type = input.readInt32();
                        break;
                    case 74:
                        extTypeName = input.readString();
                        break;
                    case 80:
                        createTime = input.readInt64();
                        break;
                    case 88:
                        gid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QNotice(), data);
        }
    }

    public static final class QNoticeResponse extends MessageNano {
        public String mId;
        public String noticeId;

        public QNoticeResponse() {
            clear();
        }

        public QNoticeResponse clear() {
            mId = "";
            noticeId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!noticeId.equals("")) output.writeString(2, noticeId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!noticeId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, noticeId);
            return size;
        }

        @Override
        public QNoticeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        noticeId = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QNoticeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QNoticeResponse(), data);
        }
    }

    public static final class QNegotiation extends MessageNano {
        public String mId;
        public boolean supportTLS;

        public QNegotiation() {
            clear();
        }

        public QNegotiation clear() {
            mId = "";
            supportTLS = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (supportTLS) output.writeBool(2, supportTLS);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (supportTLS) size += CodedOutputByteBufferNano.computeBoolSize(2, supportTLS);
            return size;
        }

        @Override
        public QNegotiation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 16:
                        supportTLS = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QNegotiation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QNegotiation(), data);
        }
    }

    public static final class QNegotiationResponse extends MessageNano {
        public String mId;
        public boolean needTLS;

        public QNegotiationResponse() {
            clear();
        }

        public QNegotiationResponse clear() {
            mId = "";
            needTLS = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (needTLS) output.writeBool(2, needTLS);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (needTLS) size += CodedOutputByteBufferNano.computeBoolSize(2, needTLS);
            return size;
        }

        @Override
        public QNegotiationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 16:
                        needTLS = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QNegotiationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QNegotiationResponse(), data);
        }
    }

    public static final class QSignal extends MessageNano {
        public String mId;
        public String messageId;
        public String business;
        public String content;
        public long createTime;
        public String domain;
        public long ttl;
        public long storeId;
        public QUID uid;
        public String[] devices;
        public int type;

        public QSignal() {
            clear();
        }

        public QSignal clear() {
            mId = "";
            messageId = "";
            business = "";
            content = "";
            createTime = 0L;
            domain = "";
            ttl = 0L;
            storeId = 0L;
            uid = null;
            devices = WireFormatNano.EMPTY_STRING_ARRAY;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!messageId.equals("")) output.writeString(2, messageId);
            if (!business.equals("")) output.writeString(3, business);
            if (!content.equals("")) output.writeString(4, content);
            if (createTime != 0) output.writeInt64(5, createTime);
            if (!domain.equals("")) output.writeString(6, domain);
            if (ttl != 0) output.writeInt64(7, ttl);
            if (storeId != 0) output.writeInt64(8, storeId);
            if (uid != null) output.writeMessage(9, uid);
            for (String value : devices) {
                if (value != null) output.writeString(10, value);
            }
            if (type != 0) output.writeInt32(11, type);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
            if (!business.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, business);
            if (!content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, content);
            if (createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, createTime);
            if (!domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, domain);
            if (ttl != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, ttl);
            if (storeId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, storeId);
            if (uid != null) size += CodedOutputByteBufferNano.computeMessageSize(9, uid);
            for (String value : devices) {
                if (value != null) size += CodedOutputByteBufferNano.computeStringSize(10, value);
            }
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, type);
            return size;
        }

        @Override
        public QSignal mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        messageId = input.readString();
                        break;
                    case 26:
                        business = input.readString();
                        break;
                    case 34:
                        content = input.readString();
                        break;
                    case 40:
                        createTime = input.readInt64();
                        break;
                    case 50:
                        domain = input.readString();
                        break;
                    case 56:
                        ttl = input.readInt64();
                        break;
                    case 64:
                        storeId = input.readInt64();
                        break;
                    case 74:
                        if (uid == null) uid = new QUID();
                        input.readMessage(uid);
                        break;
                    case 82:
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        String[] values = new String[devices.length + length];
                        System.arraycopy(devices, 0, values, 0, devices.length);
                        for (int i = devices.length; i < values.length - 1; i++) {
                            values[i] = input.readString();
                            input.readTag();
                        }
                        values[values.length - 1] = input.readString();
                        devices = values;
                        break;
                    case 88:
                        type = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QSignal parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QSignal(), data);
        }
    }

    public static final class QSignalResponse extends MessageNano {
        public String mId;
        public String messageId;
        public long ackId;

        public QSignalResponse() {
            clear();
        }

        public QSignalResponse clear() {
            mId = "";
            messageId = "";
            ackId = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!mId.equals("")) output.writeString(1, mId);
            if (!messageId.equals("")) output.writeString(2, messageId);
            if (ackId != 0) output.writeInt64(3, ackId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!mId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, mId);
            if (!messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
            if (ackId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, ackId);
            return size;
        }

        @Override
        public QSignalResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        mId = input.readString();
                        break;
                    case 18:
                        messageId = input.readString();
                        break;
                    case 24:
                        ackId = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        public static QSignalResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QSignalResponse(), data);
        }
    }

    public static final class QYOneMessage extends MessageNano {

        public static final int ELEMENT_NOT_SET = 0;

        public String version;
        private int elementCase = ELEMENT_NOT_SET;
        private MessageNano element;

        public QYOneMessage() {
            clear();
        }

        public QYOneMessage clear() {
            version = "";
            elementCase = ELEMENT_NOT_SET;
            element = null;
            cachedSize = -1;
            return this;
        }

        /** The field number of the element that is set, or 0. */
        public int getElementCase() {
            return elementCase;
        }

        public QYOneMessage clearElement() {
            elementCase = ELEMENT_NOT_SET;
            element = null;
            return this;
        }

        /** The element whatever its kind, or null. */
        public MessageNano getElement() {
            return element;
        }

        private QYOneMessage setElement(int number, MessageNano value) {
            if (value == null) {
                throw new NullPointerException();
            }
            elementCase = number;
            element = value;
            return this;
        }

        public boolean hasMsg() {
            return elementCase == 2;
        }

        public QMessage getMsg() {
            return elementCase == 2 ? (QMessage) element : null;
        }

        public QYOneMessage setMsg(QMessage value) {
            return setElement(2, value);
        }

        public boolean hasMsgrsp() {
            return elementCase == 3;
        }

        public QMessageResponse getMsgrsp() {
            return elementCase == 3 ? (QMessageResponse) element : null;
        }

        public QYOneMessage setMsgrsp(QMessageResponse value) {
            return setElement(3, value);
        }

        public boolean hasAuth() {
            return elementCase == 4;
        }

        public QAuth getAuth() {
            return elementCase == 4 ? (QAuth) element : null;
        }

        public QYOneMessage setAuth(QAuth value) {
            return setElement(4, value);
        }

        public boolean hasAuthrsp() {
            return elementCase == 5;
        }

        public QAuthResponse getAuthrsp() {
            return elementCase == 5 ? (QAuthResponse) element : null;
        }

        public QYOneMessage setAuthrsp(QAuthResponse value) {
            return setElement(5, value);
        }

        public boolean hasPing() {
            return elementCase == 6;
        }

        public QPing getPing() {
            return elementCase == 6 ? (QPing) element : null;
        }

        public QYOneMessage setPing(QPing value) {
            return setElement(6, value);
        }

        public boolean hasPong() {
            return elementCase == 7;
        }

        public QPong getPong() {
            return elementCase == 7 ? (QPong) element : null;
        }

        public QYOneMessage setPong(QPong value) {
            return setElement(7, value);
        }

        public boolean hasCmd() {
            return elementCase == 8;
        }

        public QCommand getCmd() {
            return elementCase == 8 ? (QCommand) element : null;
        }

        public QYOneMessage setCmd(QCommand value) {
            return setElement(8, value);
        }

        public boolean hasCmdrsp() {
            return elementCase == 9;
        }

        public QCommandResponse getCmdrsp() {
            return elementCase == 9 ? (QCommandResponse) element : null;
        }

        public QYOneMessage setCmdrsp(QCommandResponse value) {
            return setElement(9, value);
        }

        public boolean hasError() {
            return elementCase == 10;
        }

        public QError getError() {
            return elementCase == 10 ? (QError) element : null;
        }

        public QYOneMessage setError(QError value) {
            return setElement(10, value);
        }

        public boolean hasLogout() {
            return elementCase == 11;
        }

        public QLogout getLogout() {
            return elementCase == 11 ? (QLogout) element : null;
        }

        public QYOneMessage setLogout(QLogout value) {
            return setElement(11, value);
        }

        public boolean hasLogoutrsp() {
            return elementCase == 12;
        }

        public QLogoutResponse getLogoutrsp() {
            return elementCase == 12 ? (QLogoutResponse) element : null;
        }

        public QYOneMessage setLogoutrsp(QLogoutResponse value) {
            return setElement(12, value);
        }

        public boolean hasNotice() {
            return elementCase == 13;
        }

        public QNotice getNotice() {
            return elementCase == 13 ? (QNotice) element : null;
        }

        public QYOneMessage setNotice(QNotice value) {
            return setElement(13, value);
        }

        public boolean hasNoticersp() {
            return elementCase == 14;
        }

        public QNoticeResponse getNoticersp() {
            return elementCase == 14 ? (QNoticeResponse) element : null;
        }

        public QYOneMessage setNoticersp(QNoticeResponse value) {
            return setElement(14, value);
        }

        public boolean hasNeg() {
            return elementCase == 15;
        }

        public QNegotiation getNeg() {
            return elementCase == 15 ? (QNegotiation) element : null;
        }

        public QYOneMessage setNeg(QNegotiation value) {
            return setElement(15, value);
        }

        public boolean hasNegrsp() {
            return elementCase == 16;
        }

        public QNegotiationResponse getNegrsp() {
            return elementCase == 16 ? (QNegotiationResponse) element : null;
        }

        public QYOneMessage setNegrsp(QNegotiationResponse value) {
            return setElement(16, value);
        }

        public boolean hasSignal() {
            return elementCase == 17;
        }

        public QSignal getSignal() {
            return elementCase == 17 ? (QSignal) element : null;
        }

        public QYOneMessage setSignal(QSignal value) {
            return setElement(17, value);
        }

        public boolean hasSignalResponse() {
            return elementCase == 18;
        }

        public QSignalResponse getSignalResponse() {
            return elementCase == 18 ? (QSignalResponse) element : null;
        }

        public QYOneMessage setSignalResponse(QSignalResponse value) {
            return setElement(18, value);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!version.equals("")) output.writeString(1, version);
            if (element != null) output.writeMessage(elementCase, element);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!version.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, version);
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(elementCase, element);
            return size;
        }

        @Override
        public QYOneMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int number = WireFormatNano.getTagFieldNumber(tag);
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    version = input.readString();
                } else if (number >= 2 && number <= 18 && (tag & 7) == 2) {
                    MessageNano value = elementCase == number ? element : newElement(number);
                    input.readMessage(value);
                    setElement(number, value);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        private static MessageNano newElement(int number) {
            switch (number) {
                case 2:
                    return new QMessage();
                case 3:
                    return new QMessageResponse();
                case 4:
                    return new QAuth();
                case 5:
                    return new QAuthResponse();
                case 6:
                    return new QPing();
                case 7:
                    return new QPong();
                case 8:
                    return new QCommand();
                case 9:
                    return new QCommandResponse();
                case 10:
                    return new QError();
                case 11:
                    return new QLogout();
                case 12:
                    return new QLogoutResponse();
                case 13:
                    return new QNotice();
                case 14:
                    return new QNoticeResponse();
                case 15:
                    return new QNegotiation();
                case 16:
                    return new QNegotiationResponse();
                case 17:
                    return new QSignal();
                case 18:
                    return new QSignalResponse();
                default:
                    throw new IllegalArgumentException("no element " + number);
            }
        }

        /**
         * Malformed bytes throw an unchecked exception (the callers read packets off the socket
         * inside their own error handling).
         */
        public static QYOneMessage parseFrom(byte[] data) {
            try {
                return MessageNano.mergeFrom(new QYOneMessage(), data);
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
