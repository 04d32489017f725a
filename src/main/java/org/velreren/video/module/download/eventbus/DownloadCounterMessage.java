/*
 * Carries three display strings (text, icon and tab) as an immutable value that can be passed
 * through a Parcel. writeToParcel and the Parcel constructor must agree on the field order.
 */
package org.velreren.video.module.download.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadCounterMessage implements Parcelable {

    static {
        // 创建一个空消息实例,结果不保留
        new DownloadCounterMessage("", "", "");
    }

    public final String text;
    public final String icon;
    public final String tab;

    public DownloadCounterMessage(String text, String icon, String tab) {
        this.text = text;
        this.icon = icon;
        this.tab = tab;
    }

    @Override
    public String toString() {
        return "DownloadCounterMessage{" +
                "text='" + text + '\'' +
                ", icon='" + icon + '\'' +
                ", tab='" + tab + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: text, icon, tab. The Parcel constructor reads in this
        // same order, so reordering only one side swaps the field values.
        dest.writeString(this.text);
        dest.writeString(this.icon);
        dest.writeString(this.tab);
    }

    public DownloadCounterMessage(Parcel in) {
        this.text = in.readString();
        this.icon = in.readString();
        this.tab = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Parcelable.Creator<DownloadCounterMessage> CREATOR = new Parcelable.Creator<DownloadCounterMessage>() {
        @Override
        public DownloadCounterMessage createFromParcel(Parcel source) {
            return new DownloadCounterMessage(source);
        }

        @Override
        public DownloadCounterMessage[] newArray(int size) {
            return new DownloadCounterMessage[size];
        }
    };
}
