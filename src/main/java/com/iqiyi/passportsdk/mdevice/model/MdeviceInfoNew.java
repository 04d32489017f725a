/*
 * Holds a newer device record with three optional sub-records: trust state, online state, and
 * master/login data. getStatus reduces the master sub-record to a single status number. setTrusted
 * and setMasterState create a sub-record on first use before writing it. Only the three
 * sub-records are written to a Parcel, so code, msg, deviceName and deviceId come back null after
 * a Parcel round trip.
 */
package com.iqiyi.passportsdk.mdevice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MdeviceInfoNew implements Parcelable {
    public TrustBean trustBean;
    public OnlineBean onlineBean;
    public MasterBean masterBean;

    /** The response's code (A00000 on success) and message. */
    public String code;
    public String msg;

    public String deviceName;
    public String deviceId;

    /**
     * Carries the trust state, which setTrusted sets to 1 for trusted and 0 otherwise.
     */
    public static class TrustBean implements Parcelable {
        public int trustState;

        public TrustBean() {
        }

        public TrustBean(Parcel in) {
            trustState = in.readInt();
        }

        public static final Creator<TrustBean> CREATOR = new Creator<TrustBean>() {
            @Override
            public TrustBean createFromParcel(Parcel in) {
                return new TrustBean(in);
            }

            @Override
            public TrustBean[] newArray(int size) {
                return new TrustBean[size];
            }
        };



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(trustState);
        }

    }


    public static class OnlineBean implements Parcelable {
        public int onlineState;

        public OnlineBean() {
        }

        public OnlineBean(Parcel in) {
            onlineState = in.readInt();
        }

        public static final Creator<OnlineBean> CREATOR = new Creator<OnlineBean>() {
            @Override
            public OnlineBean createFromParcel(Parcel in) {
                return new OnlineBean(in);
            }

            @Override
            public OnlineBean[] newArray(int size) {
                return new OnlineBean[size];
            }
        };



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(onlineState);
        }
    }


    /**
     * Master/login data. getStatus reads loginType and masterType together, and the parcel order
     * is loginType, masterType, token, name.
     */
    public static class MasterBean implements Parcelable {
        public int loginType;

        public int masterType;

        public String masterToken;
        public String masterName;

        public MasterBean() {
        }

        public MasterBean(Parcel in) {
            loginType = in.readInt();
            masterType = in.readInt();
            masterToken = in.readString();
            masterName = in.readString();
        }

        public static final Creator<MasterBean> CREATOR = new Creator<MasterBean>() {
            @Override
            public MasterBean createFromParcel(Parcel in) {
                return new MasterBean(in);
            }

            @Override
            public MasterBean[] newArray(int size) {
                return new MasterBean[size];
            }
        };



        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(loginType);
            dest.writeInt(masterType);
            dest.writeString(masterToken);
            dest.writeString(masterName);
        }
    }

    /**
     * Maps the two master fields to a status, with a null masterBean giving 0. Both fields 1 gives
     * 1 and both 2 gives 4. masterType 2 with any other loginType gives 3, and loginType 2 with
     * any other masterType gives 2; everything else gives 0. For example, masterType 1 with
     * loginType 2 gives 2, and masterType 2 with loginType 1 gives 3.
     */
    public int getStatus() {
        if (masterBean == null) {
            return 0;
        }
        if (masterBean.masterType == 1 && masterBean.loginType == 1) {
            return 1;
        } else if (masterBean.masterType == 2 && masterBean.loginType == 2) {
            return 4;
        } else if (masterBean.masterType == 2) {
            return 3;
        } else if (masterBean.loginType == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    public MdeviceInfoNew() {
    }

    /**
     * Creates the TrustBean on first use, so calling this never leaves trustBean null.
     */
    public void setTrusted(boolean isTrust) {
        if (trustBean == null) {
            trustBean = new TrustBean();
        }
        if (isTrust) {
            trustBean.trustState =1;
        } else {
            trustBean.trustState = 0;
        }
    }

    /**
     * true sets both fields to 1, so getStatus returns 1. false sets both to 3, which matches no
     * branch, so getStatus returns 0.
     */
    public void setMasterState(boolean isMaster) {
        if (masterBean == null) {
            masterBean = new MasterBean();
        }
        if (isMaster) {
            masterBean.loginType =1;
            masterBean.masterType =1;
        } else {
            masterBean.loginType = 3;
            masterBean.masterType = 3;
        }
    }

    /**
     * Reads trust, online, then master, mirroring writeToParcel. Each sub-record may come back
     * null if it was written null.
     */
    public MdeviceInfoNew(Parcel in) {
        trustBean = in.readParcelable(TrustBean.class.getClassLoader());
        onlineBean = in.readParcelable(OnlineBean.class.getClassLoader());
        masterBean = in.readParcelable(MasterBean.class.getClassLoader());
    }

    public static final Creator<MdeviceInfoNew> CREATOR = new Creator<MdeviceInfoNew>() {
        @Override
        public MdeviceInfoNew createFromParcel(Parcel in) {
            return new MdeviceInfoNew(in);
        }

        @Override
        public MdeviceInfoNew[] newArray(int size) {
            return new MdeviceInfoNew[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(trustBean,flags);
        dest.writeParcelable(onlineBean,flags);
        dest.writeParcelable(masterBean,flags);
    }
}
