/*
 * Wraps a QimoVideoDesc in an event-bus message whose action is set to "Qimo", and makes it
 * Parcelable. The base class writes and reads its own fields first, then this class appends or
 * reads the video descriptor. That is why the super calls must stay first in both writeToParcel
 * and the Parcel constructor. reset clears the payload after the base reset.
 */
package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.web.widget.log.debug.DebugLog;

import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

@Keep public class QimoNotifyData extends BaseEventBusMessageEvent<QimoNotifyData> implements Parcelable{
    public static final String TAG = QimoNotifyData.class.getSimpleName();
    public QimoVideoDesc mVideoData;
    
    public QimoNotifyData(QimoVideoDesc videoData) {
        // Only this constructor sets the action; the Parcel constructor does not, so the value it
        // logs after super(source) is whatever the base class left in the field.
        mMessageInfoAction = "Qimo";
        DebugLog.log(TAG, "write mMessageInfoAction is: ", mMessageInfoAction);
        mVideoData = videoData;
    }
    
    public QimoVideoDesc getVideoData() {
        return mVideoData;
    }

    @Override
    public void reset() {
        super.reset();
        mVideoData = null;
    }

    public int describeContents() { 
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mVideoData, flags);
    }
    
    public static final Creator<QimoNotifyData> CREATOR = new Creator<QimoNotifyData>() {
        public QimoNotifyData createFromParcel(Parcel source) {
            return new QimoNotifyData(source);
        }

        public QimoNotifyData[] newArray(int size) {
            return new QimoNotifyData[size];
        }
    };
    
    public QimoNotifyData(Parcel source) {
        super(source);
        DebugLog.log(TAG, "read mMessageInfoAction is: ", mMessageInfoAction);
        // The class loader of QimoVideoDesc lets the nested Parcelable be instantiated, and a null
        // written by writeParcelable comes back as null here.
        mVideoData = source.readParcelable(QimoVideoDesc.class.getClassLoader());
    }
}
