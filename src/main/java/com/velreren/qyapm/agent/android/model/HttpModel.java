/*
 * Records one HTTP request's request and response metadata, its phase timings (DNS, connect, SSL,
 * send, wait, receive, total) and its sizes, together with the keys inherited from PlayStatParams.
 * The model moves across processes as a Parcel. writeToParcel writes the fields declared here,
 * then the URL as a Serializable, then eleven inherited strings. The Parcel constructor reads them
 * back in the same positional order, and CREATOR lets the framework call that constructor. A
 * change on one side must be mirrored at the same spot on the other, or every later value is read
 * into the wrong field.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

import app.stat.params.PlayStatParams;

public class HttpModel extends PlayStatParams implements Parcelable {
    public String requestUrl;
    public String method;
    public String contentType;
    public int statusCode;
    public String errorMessage;
    public String traceId;
    public String userAgent;
    public int errorCode;
    public String ipAddress;
    public String domain;
    public String protocol;
    public String responseHeader;
    public long requestStartTime;
    public long requestEndTime;
    public String remoteAddress;
    public long requestSize;
    public String requestHeader;
    public String networkType;

    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long waitTime;
    public long receiveTime;
    public long totalTime;
    public long responseSize;
    public long bytesReceived;
    public String cdnVendor;
    /**
     * Starts at 0 when never set, and it crosses the Parcel as an int, like statusCode and
     * errorCode.
     */
    public int resultCode = 0;
    public String cacheStatus;
    public String appVersion;
    /**
     * Kept as a java.net.URL, which is Serializable, so it is written with writeSerializable
     * rather than as a string.
     */
    public URL url;

    public HttpModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and numbers are written in declaration order. writeString accepts null, and
     * readString returns null for that slot.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestUrl);
        dest.writeString(this.method);
        dest.writeString(this.contentType);
        dest.writeInt(this.statusCode);
        dest.writeString(this.errorMessage);
        dest.writeString(this.traceId);
        dest.writeString(this.userAgent);
        dest.writeInt(this.errorCode);
        dest.writeString(this.ipAddress);
        dest.writeString(this.domain);
        dest.writeString(this.protocol);
        dest.writeString(this.responseHeader);
        dest.writeLong(this.requestStartTime);
        dest.writeLong(this.requestEndTime);
        dest.writeString(this.remoteAddress);
        dest.writeLong(this.requestSize);
        dest.writeString(this.requestHeader);
        dest.writeString(this.networkType);
        dest.writeLong(this.dnsTime);
        dest.writeLong(this.connectTime);
        dest.writeLong(this.sslTime);
        dest.writeLong(this.sendTime);
        dest.writeLong(this.waitTime);
        dest.writeLong(this.receiveTime);
        dest.writeLong(this.totalTime);
        dest.writeLong(this.responseSize);
        dest.writeLong(this.bytesReceived);
        dest.writeString(this.cdnVendor);
        dest.writeInt(this.resultCode);
        dest.writeString(this.cacheStatus);
        dest.writeString(this.appVersion);
        // Uses Java serialization for the URL, and a null URL comes back as null from
        // readSerializable.
        dest.writeSerializable(this.url);

        // The inherited keys come after the URL, so the reader must consume the URL before them.
        dest.writeString(userKey);
        dest.writeString(platformKey);
        dest.writeString(versionKey);
        dest.writeString(deviceKey);
        dest.writeString(networkKey);
        dest.writeString(timeKey);
        dest.writeString(bizKey);
        dest.writeString(channelKey);
        dest.writeString(eventKey);
        dest.writeString(actionKey);
        dest.writeString(invalidValue);
    }

    /**
     * Every value must be read with the same type and in the same position as writeToParcel wrote
     * it. For example, reading statusCode with readLong instead of readInt would shift every later
     * field.
     */
    public HttpModel(Parcel in) {
        this.requestUrl = in.readString();
        this.method = in.readString();
        this.contentType = in.readString();
        this.statusCode = in.readInt();
        this.errorMessage = in.readString();
        this.traceId = in.readString();
        this.userAgent = in.readString();
        this.errorCode = in.readInt();
        this.ipAddress = in.readString();
        this.domain = in.readString();
        this.protocol = in.readString();
        this.responseHeader = in.readString();
        this.requestStartTime = in.readLong();
        this.requestEndTime = in.readLong();
        this.remoteAddress = in.readString();
        this.requestSize = in.readLong();
        this.requestHeader = in.readString();
        this.networkType = in.readString();
        this.dnsTime = in.readLong();
        this.connectTime = in.readLong();
        this.sslTime = in.readLong();
        this.sendTime = in.readLong();
        this.waitTime = in.readLong();
        this.receiveTime = in.readLong();
        this.totalTime = in.readLong();
        this.responseSize = in.readLong();
        this.bytesReceived = in.readLong();
        this.cdnVendor = in.readString();
        this.resultCode = in.readInt();
        this.cacheStatus = in.readString();
        this.appVersion = in.readString();
        // readSerializable returns a Serializable, so the cast to URL holds as long as this slot
        // was filled with a URL or null.
        this.url = (URL) in.readSerializable();

        // Restores the inherited keys last, mirroring the tail of writeToParcel.
        userKey = in.readString();
        platformKey = in.readString();
        versionKey = in.readString();
        deviceKey = in.readString();
        networkKey = in.readString();
        timeKey = in.readString();
        bizKey = in.readString();
        channelKey = in.readString();
        eventKey = in.readString();
        actionKey = in.readString();
        invalidValue = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild one model, and newArray to allocate a typed
     * array when a list of models is unparcelled.
     */
    public static final Creator<HttpModel> CREATOR = new Creator<HttpModel>() {
        @Override
        public HttpModel createFromParcel(Parcel source) {
            return new HttpModel(source);
        }

        @Override
        public HttpModel[] newArray(int size) {
            return new HttpModel[size];
        }
    };
}
