/*
 * Aggregates the request, success and failure counts for one host, together with descriptive
 * strings such as domain, protocol, network type and trace id, and parcels them for transfer
 * between processes. The writer and the Parcel constructor share one order: host, three int
 * counters, then eight strings. Unlike HttpModel, the inherited PlayStatParams keys are not part
 * of this Parcel layout.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.stat.params.PlayStatParams;

public class HttpSummaryModel extends PlayStatParams implements Parcelable {
    public String host;
    /**
     * The three counters are separate fields, and this class does not tie successCount plus
     * failCount to requestCount.
     */
    public int requestCount;
    public int successCount;
    public int failCount;
    public String domain;
    public String protocol;
    public String networkType;
    public String cdnVendor;
    public String appVersion;
    public String connectionType;
    public String errorMessage;
    public String traceId;

    public HttpSummaryModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.host);
        dest.writeInt(this.requestCount);
        dest.writeInt(this.successCount);
        dest.writeInt(this.failCount);
        dest.writeString(this.domain);
        dest.writeString(this.protocol);
        dest.writeString(this.networkType);
        dest.writeString(this.cdnVendor);
        dest.writeString(this.appVersion);
        dest.writeString(this.connectionType);
        dest.writeString(this.errorMessage);
        dest.writeString(this.traceId);
    }

    /**
     * Reads back in writeToParcel's order, with the three counters read by readInt to match
     * writeInt.
     */
    public HttpSummaryModel(Parcel in) {
        this.host = in.readString();
        this.requestCount = in.readInt();
        this.successCount = in.readInt();
        this.failCount = in.readInt();
        this.domain = in.readString();
        this.protocol = in.readString();
        this.networkType = in.readString();
        this.cdnVendor = in.readString();
        this.appVersion = in.readString();
        this.connectionType = in.readString();
        this.errorMessage = in.readString();
        this.traceId = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray gives the framework a
     * typed array for lists.
     */
    public static final Creator<HttpSummaryModel> CREATOR = new Creator<HttpSummaryModel>() {
        @Override
        public HttpSummaryModel createFromParcel(Parcel source) {
            return new HttpSummaryModel(source);
        }

        @Override
        public HttpSummaryModel[] newArray(int size) {
            return new HttpSummaryModel[size];
        }
    };
}
