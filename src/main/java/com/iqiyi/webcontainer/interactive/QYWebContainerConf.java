/*
 * Holds the display settings for a web container page as public mutable fields: title and subtitle
 * text and colours, orientation, text size, transparency, back button, progress bar colours and
 * share text. It can be passed on through an Android Parcel or Java serialization. writeToParcel
 * and the Parcel constructor must match field for field, because a Parcel carries no field names.
 */
package com.iqiyi.webcontainer.interactive;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class QYWebContainerConf implements Parcelable, Serializable {
    public int version = 1;

    public String title = "";

    public int titleColor = 0;

    public int backgroundColor = 0xffB0B0B0;

    public int subtitleColor = 0;

    public boolean fullScreen = false;

    public String subtitle = "";

    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public float textSize = 18;

    public boolean transparent = false;

    public int textColor = 0xff000000;

    public boolean backEnabled = true;

    public int progressBarColor = 0;

    public int progressColor = 0;

    public String shareTitle = "";

    public String shareContent = "";

    public String shareIcon = "";

    public String backText = "";

    /**
     * Field initializers run first, then this body replaces the zero colours with fixed RGB
     * values, for example Color.rgb(48, 204, 0) for the progress colour, so a default instance has
     * opaque non-zero colours.
     */
    public QYWebContainerConf() {
        titleColor = Color.rgb(176, 176, 176);
        subtitleColor = Color.rgb(100, 100, 100);
        textColor = Color.rgb(25, 25, 25);
        progressBarColor = Color.rgb(204, 255, 255);
        progressColor = Color.rgb(48, 204, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: each value is read back at the same position in the
        // Parcel constructor, so inserting, removing or reordering a write shifts every later
        // read.
        dest.writeInt(version);
        dest.writeString(title);
        dest.writeInt(titleColor);
        dest.writeInt(subtitleColor);
        // A boolean is sent as a single byte, 1 for true and 0 for false, and is read back as true
        // for any non-zero byte.
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeString(subtitle);
        dest.writeInt(orientation);
        dest.writeFloat(textSize);
        dest.writeByte((byte) (transparent ? 1 : 0));
        dest.writeInt(textColor);
        dest.writeByte((byte) (backEnabled ? 1 : 0));
        dest.writeInt(progressBarColor);
        dest.writeInt(progressColor);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(shareIcon);
        dest.writeString(backText);
    }

    public static final Creator<QYWebContainerConf> CREATOR = new Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new QYWebContainerConf(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new QYWebContainerConf[size];
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes. The default constructor does not run, so
     * the colours come only from the parcel.
     */
    public QYWebContainerConf(Parcel in) {
        version = in.readInt();
        title = in.readString();
        titleColor = in.readInt();
        subtitleColor = in.readInt();
        fullScreen = in.readByte() != 0;
        subtitle = in.readString();
        orientation = in.readInt();
        textSize = in.readFloat();
        transparent = in.readByte() != 0;
        textColor = in.readInt();
        backEnabled = in.readByte() != 0;
        progressBarColor = in.readInt();
        progressColor = in.readInt();
        shareTitle = in.readString();
        shareContent = in.readString();
        shareIcon = in.readString();
        backText = in.readString();
    }
}
