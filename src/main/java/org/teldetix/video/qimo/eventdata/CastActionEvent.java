/*
 * Bundles a cast action request: the caller's package name, a hash code and an action id, plus an
 * optional payload of QimoData, boolean, String or int. Each constructor sets the three
 * identifying fields and only the payload it is given. Other payload fields keep their Java
 * defaults of null, false or 0. The last constructor sets QimoData, boolean and String together
 * but never the int. It is not Parcelable, so it cannot be written to a Parcel as it stands.
 */
package org.teldetix.video.qimo.eventdata;

import androidx.annotation.Keep;

import qimo.QimoData;

@Keep
public class CastActionEvent {

    public String mCallerPackageName;
    public int mActionId;
    public int mHashCode;
    public QimoData mQimoData;
    public boolean mBooleanData;
    public String mStringData;
    public int mIntData;

    /**
     * With only the identifying fields set, every payload getter returns its default: null, false
     * or 0.
     */
    public CastActionEvent(String callerPackage, int hashCode, int actionId) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
    }

    public CastActionEvent(String callerPackage, int hashCode, int actionId, QimoData qimoData) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
        mQimoData = qimoData;
    }

    public CastActionEvent(String callerPackage, int hashCode, int actionId, boolean bData) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
        mBooleanData = bData;
    }

    public CastActionEvent(String callerPackage, int hashCode, int actionId, String strData) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
        mStringData = strData;
    }

    /**
     * After any other constructor, getIntData returns 0, so a reader cannot tell an unset int from
     * a real zero.
     */
    public CastActionEvent(String callerPackage, int hashCode, int actionId, int intData) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
        mIntData = intData;
    }

    public CastActionEvent(String callerPackage, int hashCode, int actionId,
                           QimoData qimoData, boolean bData, String strData) {
        mCallerPackageName = callerPackage;
        mHashCode = hashCode;
        mActionId = actionId;
        mQimoData = qimoData;
        mBooleanData = bData;
        mStringData = strData;
    }

    public int getActionId() {
        return mActionId;
    }

    public boolean getBooleanData() {
        return mBooleanData;
    }

    public String getCallerPackageName() {
        return mCallerPackageName;
    }

    public int getHashCode() {
        return mHashCode;
    }

    public int getIntData() {
        return mIntData;
    }

    public QimoData getQimoData() {
        return mQimoData;
    }

    public String getStringData() {
        return mStringData;
    }
}
