package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region a phone number can belong to: its name, its calling code ("86"), the
 * letter (or pinyin) it is sorted under in the area-code list, and the server's region id.
 */
public class Region implements Parcelable {
    public String regionName;
    public String regionCode;
    public String regionFirstLetters;
    public String regionId;

    public Region(String regionName, String regionCode, String regionFirstLetters) {
        this(regionName, regionCode, regionFirstLetters, "");
    }

    public Region(String regionName, String regionCode, String regionFirstLetters, String regionId) {
        this.regionName = regionName;
        this.regionCode = regionCode;
        this.regionFirstLetters = regionFirstLetters;
        this.regionId = regionId;
    }

    protected Region(Parcel in) {
        regionName = in.readString();
        regionCode = in.readString();
        regionFirstLetters = in.readString();
        regionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionName);
        dest.writeString(regionCode);
        dest.writeString(regionFirstLetters);
        dest.writeString(regionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
