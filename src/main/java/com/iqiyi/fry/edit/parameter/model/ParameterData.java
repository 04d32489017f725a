/*
 * Holds four video settings (definition, bit rate, frame rate and a change flag) that Gson maps to
 * snake_case JSON keys and that Android can pass through a Parcel. The mask constructor lets a
 * caller fall back to a default for each field separately, and the no-argument constructor uses it
 * to get 1080, 8, 60 and false. equals and hashCode compare all four fields, while toString leaves
 * out the flag.
 */
package com.iqiyi.fry.edit.parameter.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ParameterData implements Parcelable {
    public static final Parcelable.Creator<ParameterData> CREATOR;
    @SerializedName("definition")
    public int definition;
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("frame_rate")
    public int frameRate;
    @SerializedName("is_change")
    public boolean isChange;

    public ParameterData(int definition, int bitRate, int frameRate, boolean isChange) {
        this.definition = definition;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.isChange = isChange;
    }

    @Override
    public String toString() {
        // The change flag is not part of this text, so two unequal objects can print the same.
        return "ParameterData(definition=" + definition + ", bitrate=" + bitRate + ", framerate=" + frameRate + ')';
    }

    /**
     * Each set bit in mask replaces the matching argument with a default: bit 1 gives definition
     * 1080, bit 2 bit rate 8, bit 4 frame rate 60 and bit 8 isChange false, while clear bits keep
     * the argument. For mask 5, definition and frame rate take defaults and bit rate and the flag
     * are kept.
     */
    public ParameterData(int definition, int bitRate, int frameRate, boolean isChange, int mask) {
        definition = (mask & 1) != 0 ? 1080 : definition;
        bitRate = (mask & 2) != 0 ? 8 : bitRate;
        frameRate = (mask & 4) != 0 ? 60 : frameRate;
        isChange = (mask & 8) != 0 ? false : isChange;
        this.definition = definition;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.isChange = isChange;
    }

    public ParameterData() {
        // 15 sets all four mask bits, so every zero passed here is replaced.
        this(0, 0, 0, false, 15);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ParameterData) {
                ParameterData other = (ParameterData) obj;
                if (definition == other.definition
                        && bitRate == other.bitRate
                        && frameRate == other.frameRate
                        && isChange == other.isChange) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: 1080, 8, 60 and false give ((1080*31+8)*31+60)*31+0 = 32183828.
        int result = (definition * 31 + bitRate) * 31 + frameRate;
        int changeHash = isChange ? 1 : 0;
        if (changeHash != 0) {
            changeHash = 1;
        }
        return result * 31 + changeHash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(this.definition);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.isChange ? 1 : 0);
    }

    static {
        CREATOR = new Parcelable.Creator<ParameterData>() {
            @Override
            public ParameterData createFromParcel(Parcel parcel) {
                // Reads in the same order writeToParcel writes, because Java evaluates the
                // arguments left to right; the flag travels as an int, and any nonzero value means
                // true.
                return new ParameterData(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
            }

            @Override
            public ParameterData[] newArray(int i) {
                return new ParameterData[i];
            }
        };
    }
}
