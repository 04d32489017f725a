package app.push.im.wire.element;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The connect request a device sends first on the push socket. A message of the push protocol (protobuf, fields numbered in the order below).
 */
public final class PushConnect extends MessageNano {
    public String deviceId;
    public String uniqueId;
    public int appId;
    public String appVersion;
    public int protocolVersion;
    public int networkType;
    public String channel;
    public String uid;
    public String extra;
    public boolean supportDual;
    public boolean supportSignal;
    public String osVersion;
    public String region;
    public String userAgent;
    public int osPlatform;
    public String deviceIdentifier;

    public PushConnect() {
        clear();
    }

    public PushConnect clear() {
        deviceId = "";
        uniqueId = "";
        appId = 0;
        appVersion = "";
        protocolVersion = 0;
        networkType = 0;
        channel = "";
        uid = "";
        extra = "";
        supportDual = false;
        supportSignal = false;
        osVersion = "";
        region = "";
        userAgent = "";
        osPlatform = 0;
        deviceIdentifier = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!deviceId.equals("")) output.writeString(1, deviceId);
        if (!uniqueId.equals("")) output.writeString(2, uniqueId);
        if (appId != 0) output.writeInt32(3, appId);
        if (!appVersion.equals("")) output.writeString(4, appVersion);
        if (protocolVersion != 0) output.writeInt32(5, protocolVersion);
        if (networkType != 0) output.writeInt32(6, networkType);
        if (!channel.equals("")) output.writeString(7, channel);
        if (!uid.equals("")) output.writeString(8, uid);
        if (!extra.equals("")) output.writeString(9, extra);
        if (supportDual) output.writeBool(10, supportDual);
        if (supportSignal) output.writeBool(11, supportSignal);
        if (!osVersion.equals("")) output.writeString(12, osVersion);
        if (!region.equals("")) output.writeString(13, region);
        if (!userAgent.equals("")) output.writeString(14, userAgent);
        if (osPlatform != 0) output.writeInt32(15, osPlatform);
        if (!deviceIdentifier.equals("")) output.writeString(16, deviceIdentifier);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        if (!uniqueId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, uniqueId);
        if (appId != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, appId);
        if (!appVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, appVersion);
        if (protocolVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, protocolVersion);
        if (networkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, networkType);
        if (!channel.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, channel);
        if (!uid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, uid);
        if (!extra.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, extra);
        if (supportDual) size += CodedOutputByteBufferNano.computeBoolSize(10, supportDual);
        if (supportSignal) size += CodedOutputByteBufferNano.computeBoolSize(11, supportSignal);
        if (!osVersion.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, osVersion);
        if (!region.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, region);
        if (!userAgent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, userAgent);
        if (osPlatform != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, osPlatform);
        if (!deviceIdentifier.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, deviceIdentifier);
        return size;
    }

    @Override
    public PushConnect mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    deviceId = input.readString();
                    break;
                case 18:
                    uniqueId = input.readString();
                    break;
                case 24:
                    appId = input.readInt32();
                    break;
                case 34:
                    appVersion = input.readString();
                    break;
                case 40:
                    protocolVersion = input.readInt32();
                    break;
                case 48:
                    networkType = input.readInt32();
                    break;
                case 58:
                    channel = input.readString();
                    break;
                case 66:
                    uid = input.readString();
                    break;
                case 74:
                    extra = input.readString();
                    break;
                case 80:
                    supportDual = input.readBool();
                    break;
                case 88:
                    supportSignal = input.readBool();
                    break;
                case 98:
                    osVersion = input.readString();
                    break;
                case 106:
                    region = input.readString();
                    break;
                case 114:
                    userAgent = input.readString();
                    break;
                case 120:
                    osPlatform = input.readInt32();
                    break;
                case 130:
                    deviceIdentifier = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static PushConnect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushConnect(), data);
    }
}
