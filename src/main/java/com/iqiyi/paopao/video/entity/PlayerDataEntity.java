/*
 * Holds the data for one video playback, such as ids, title, URLs, size, timing, speed, mode and
 * status, and can be passed between components as a Parcelable. writeToParcel writes all 32 fields
 * in a fixed order, and the Parcel constructor reads them back in that same order. Any field that
 * is added, removed or reordered must change in both places together. The field defaults, such as
 * playMode 2 and -1 for playedTime, lastPosition, speed and retryCount, apply to new objects and
 * are replaced by the parcel values when an object is rebuilt.
 */
package com.iqiyi.paopao.video.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerDataEntity implements Parcelable {

    public String ext;

    public int width;

    public int height;

    public String playerTag;

    public long startTime;

    public long playedTime = -1;

    public long tvId;

    public long albumId;

    public String videoTitle;

    public String videoUrl;

    public String videoKey;

    public int videoType;

    public long duration;

    public String imageUrl;

    public int definition;

    public boolean autoPlay;

    public boolean fullScreen;

    public int playMode = 2;

    public boolean live;

    public String extra;

    public String startType;

    /**
     * Used by the Parcelable framework to rebuild entities. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls with the requested size.
     */
    public static final Creator<PlayerDataEntity> CREATOR = new Creator() {

        public PlayerDataEntity createFromParcel(Parcel in) {
            return new PlayerDataEntity(in);
        }

        public PlayerDataEntity[] newArray(int size) {
            return new PlayerDataEntity[size];
        }
    };
    public int errorCode;

    /**
     * 视频来源类型
     */
    public int sourceType = 0;

    public String pageSource;
    public String pageUrl;

    public int lastPosition = -1;
    public int playStatus = 0;
    /**
     * 默认速度-1
     */
    public double speed = -1;

    public long startPosition = 0;

    public long endPosition = 0;

    public int playerType;
    public int retryCount = -1;

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tvId);
        dest.writeLong(this.albumId);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoKey);
        dest.writeInt(this.videoType);
        dest.writeLong(this.duration);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.startTime);
        dest.writeInt(this.definition);
        // Booleans are written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.autoPlay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playMode);
        dest.writeByte(this.live ? (byte) 1 : (byte) 0);
        dest.writeString(this.pageSource);
        dest.writeString(this.pageUrl);
        dest.writeInt(this.lastPosition);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.playStatus);
        dest.writeDouble(this.speed);
        dest.writeLong(this.startPosition);
        dest.writeLong(this.endPosition);
        dest.writeString(this.extra);
        dest.writeByte(this.fullScreen ? (byte) 1 : (byte) 0);
        dest.writeLong(this.playedTime);
        dest.writeString(this.playerTag);
        dest.writeInt(this.playerType);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.ext);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.errorCode);
        // startType is written last. A reader must consume the same 32 values in this order, or
        // every later field is read from the wrong bytes.
        dest.writeString(this.startType);
    }

    public PlayerDataEntity() {
        // New entities start with the manual start type.
        this.startType = "start_type_manual";
    }

    public PlayerDataEntity(Parcel in) {
        // Set as a default first, then replaced by the last value read from the parcel. That value
        // is null if null was written.
        this.startType = "start_type_manual";
        this.tvId = in.readLong();
        this.albumId = in.readLong();
        this.videoTitle = in.readString();
        this.videoUrl = in.readString();
        this.videoKey = in.readString();
        this.videoType = in.readInt();
        this.duration = in.readLong();
        this.imageUrl = in.readString();
        this.startTime = in.readLong();
        this.definition = in.readInt();
        this.autoPlay = in.readByte() != (byte) 0;
        this.playMode = in.readInt();
        this.live = in.readByte() != (byte) 0;
        this.pageSource = in.readString();
        this.pageUrl = in.readString();
        this.lastPosition = in.readInt();
        this.sourceType = in.readInt();
        this.playStatus = in.readInt();
        this.speed = in.readDouble();
        this.startPosition = in.readLong();
        this.endPosition = in.readLong();
        this.extra = in.readString();
        this.fullScreen = in.readByte() != (byte) 0;
        this.playedTime = in.readLong();
        this.playerTag = in.readString();
        this.playerType = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.ext = in.readString();
        this.retryCount = in.readInt();
        this.errorCode = in.readInt();
        this.startType = in.readString();
    }
}
