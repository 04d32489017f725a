/*
 * Carries a boolean result and a status string between components as a Parcelable. writeToParcel
 * writes the boolean through FingerPrintUtils and then the string, and the Parcel constructor
 * reads them back in that same order. Any field added here must be written and read at the same
 * position on both sides.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import fingerprint.core.FingerPrintUtils;

@Keep public class QimoNetworkData implements Parcelable{
    public boolean mResult;
    public String mStatus;
    public QimoNetworkData(boolean result, String netStatus) {
        mResult = result;
        mStatus = netStatus;
    }
    
    public boolean getResult() {
        return mResult;
    }
    
    public String getStatus() {
        return mStatus;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int arg1) {
        FingerPrintUtils.writeBoolean(out, mResult);
        out.writeString(mStatus);
    }
    
    /**
     * Android looks up this static field by name to rebuild instances, and createFromParcel
     * delegates to the Parcel constructor below.
     */
    public static final Creator<QimoNetworkData> CREATOR = new Creator<QimoNetworkData>() {
        public QimoNetworkData createFromParcel(Parcel source) {
            return new QimoNetworkData(source);
        }

        public QimoNetworkData[] newArray(int size) {
            return new QimoNetworkData[size];
        }
    };
    
    public QimoNetworkData(Parcel source) {
        mResult = FingerPrintUtils.readBoolean(source);
        mStatus = source.readString();
    }
}
