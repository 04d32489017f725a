/*
 * Holds the state of one video download task: its identity (albumId, tvId, vid), file location and
 * size, progress and status, and playback, display and billing details. Instances can cross
 * component boundaries as a Parcelable: writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. Equality and hashing use albumId and tvId. The three-argument and
 * Parcel constructors both derive downloadKey as albumId + "_" + tvId. Sorting through compareTo
 * uses recordId.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.download.task.DownloadStatus;
import app.download.task.TaskSnapshot;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Comparable is used raw, so compareTo takes Object and casts it; comparing against anything other
 * than a DownloadObject throws ClassCastException.
 */
public class DownloadObject implements TaskSnapshot, Parcelable, Serializable, Comparable {

    /**
     * writeToParcel does not write this field, so a copy rebuilt from a Parcel has false here.
     * downloadTaskId, playOrderPure, videoQxt and retryCount are also skipped and come back at
     * their initial values: 0, 0, -999 and 0.
     */
    public boolean selected;
    public long downloadTaskId;
    public boolean danmakuStateOnAdd;
    public String abTest;
    public String year;

    public int clicked;
    public int bitrate;
    public int playOrderPure = 0;
    public int videoBizType;
    public int videoQxt = -999;
    public int quality;
    public String albumId;
    public String tvId;
    public String vid;
    public String downloadRequestUrl;
    public DisplayType displayType = DisplayType.SINGLE_EPISODE;
    public long fileSize;
    public int recordId;
    public String text;
    public String subTitle;
    public String coverUrl;
    public String fileName;
    public String downloadFileDir;

    /**
     * Only the three-argument and Parcel constructors set this. The no-argument constructor leaves
     * it null, and later changes to albumId or tvId do not update it.
     */
    public String downloadKey;
    public DownloadStatus status;
    public float progress;
    public String imgUrl;
    public int episode;
    public long videoDuration;
    public int sourceType;
    public String clm;
    public String cacheKey;
    public String audioCode;
    public boolean needSync;
    public boolean isVip;
    public String backupUrl;
    public String md5;

    public int downloadWay = -1;
    public long speed;
    public long dlCompleteTime;
    public String playerVersion;
    public String playerSource;
    public boolean fromLocal;
    public long startTime;
    public long endTime;
    public int cacheState;
    public String cacheDir;
    public int sourceFrom;
    public boolean paused;
    public boolean downloading;
    public boolean finished;
    public int networkType = 0;
    public int logo;
    public int logoPosition;
    public String logoHidden;
    public String subtitleUrl;
    public int cptR;
    public String dlCacheDay;

    public String errorCode;

    public int resType;

    public int pageIndex;
    public String payMark;
    public boolean hidden;

    /**
     * Goes through Java serialization in the Parcel, so after unparceling it is a newly
     * deserialized object, not the original instance.
     */
    public Serializable extra;

    public int rank;
    public long playRc = -1L;
    public int taskStatus;
    public int subType = 1;
    /**
     * Written with Parcel.writeMap, so every key and value must be a type Parcel can write; any
     * other type makes writeToParcel throw.
     */
    public HashMap extras = new HashMap();
    public int playCount;

    public int retryCount = 0;
    public long lastUpdateTime;
    public String vipType;
    public String unlockTip;

    public int unlock;

    public DownloadMode downloadMode = DownloadMode.DOWNLOAD_DEFAULT;

    public int playMode = -1;
    public int playOrder2 = 0;
    public String sign;
    public String token;

    public int sortKey;
    public String ext;

    public DownloadObject() {
    }

    /**
     * Example: albumId "a1" and tvId "t9" give downloadKey "a1_t9".
     */
    public DownloadObject(String albumId, String tvId, String vid) {
        this.albumId = albumId;
        this.tvId = tvId;
        this.vid = vid;
        downloadKey = albumId + "_" + tvId;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares extras, extra and other
     * references. If the class is not Cloneable, the exception is swallowed and this same instance
     * is returned, so callers cannot count on getting a distinct object.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // ignore
        }
        return this;
    }

    @Override
    public int compareTo(Object another) {
        DownloadObject obj = (DownloadObject) another;
        return recordId - obj.recordId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadObject) {
            DownloadObject info = (DownloadObject) obj;
            if (!TextUtils.isEmpty(info.albumId) && !TextUtils.isEmpty(info.tvId)) {
                return info.albumId.equals(this.albumId) && info.tvId.equals(this.tvId);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Sums the two string hashes, matching the albumId/tvId rule in equals. It dereferences
        // both fields, so it throws NullPointerException while either one is null, for example on
        // an object from the no-argument constructor that was never filled in.
        return this.albumId.hashCode() + this.tvId.hashCode();
    }

    @Override
    public String toString() {
        // Prints only some fields, some under labels that differ from the field names (recordId as
        // _id, playCount as _pc); sign, token and md5 are not printed.
        return "DownloadObject{"
                + "albumId='" + albumId + '\''
                + ", tvId='" + tvId + '\''
                + ", res_type=" + resType
                + ", danmakuStateOnAdd=" + danmakuStateOnAdd
                + ", unlock=" + unlock
                + ", play_mode=" + playMode
                + ", _id=" + recordId
                + ", vid='" + vid + '\''
                + ", fileName='" + fileName + '\''
                + ", downloadFileDir='" + downloadFileDir + '\''
                + ", imgUrl='" + imgUrl + '\''
                + ", text='" + text + '\''
                + ", subTitle='" + subTitle + '\''
                + ", DOWNLOAD_KEY='" + downloadKey + '\''
                + ", downloadWay=" + downloadWay
                + ", downloadRequestUrl='" + downloadRequestUrl + '\''
                + ", displayType=" + displayType
                + ", fileSize=" + fileSize
                + ", progress=" + progress
                + ", status=" + status
                + ", clicked=" + clicked
                + ", videoDuration=" + videoDuration
                + ", clm='" + clm + '\''
                + ", _a_t='" + abTest + '\''
                + ", episode=" + episode
                + ", year='" + year + '\''
                + ", playRc=" + playRc
                + ", taskStatus=" + taskStatus
                + ", speed=" + speed
                + ", errorCode='" + errorCode + '\''
                + ", _pc=" + playCount
                + ", vipType=" + vipType
                + ", payMark=" + payMark
                + ", dl_cache_day=" + dlCacheDay
                + ", dl_complete_time=" + dlCompleteTime
                + ", logo=" + logo
                + ", logo_position=" + logoPosition
                + ", logo_hidden=" + logoHidden
                + ", cpt_r=" + cptR
                + ", videoBizType=" + videoBizType
                + '}';
    }

    @Override
    public int describeContents() {
        // Zero marks the parcel content as holding no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by a read at the same position in the Parcel constructor. A
        // new field must be appended at the same point in both methods, or every later read gets
        // the wrong value.
        dest.writeString(albumId);
        dest.writeString(tvId);
        dest.writeString(downloadRequestUrl);
        dest.writeString(downloadFileDir);
        dest.writeInt(recordId);
        dest.writeString(text);
        dest.writeString(subTitle);
        dest.writeString(coverUrl);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeSerializable(status);
        dest.writeFloat(progress);
        dest.writeString(imgUrl);
        dest.writeInt(episode);
        dest.writeLong(videoDuration);
        dest.writeInt(sourceType);
        dest.writeString(clm);
        dest.writeInt(resType);
        // Enums pass through Java serialization, which stores the constant name: reordering
        // constants keeps old data readable, but renaming one does not.
        dest.writeSerializable(downloadMode);
        dest.writeSerializable(displayType);
        dest.writeString(abTest);
        dest.writeString(year);
        dest.writeInt(clicked);
        // Booleans travel as ints, 1 for true and 0 for false.
        dest.writeInt(finished? 1 : 0);
        dest.writeLong(speed);
        dest.writeString(errorCode);
        dest.writeString(subtitleUrl);
        dest.writeSerializable(extra);
        dest.writeInt(taskStatus);
        dest.writeInt(playCount);
        dest.writeInt(downloadWay);
        dest.writeInt(networkType);
        dest.writeString(vid);
        dest.writeLong(playRc);
        dest.writeInt(quality);
        dest.writeInt(fromLocal ? 1 : 0);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(cacheState);
        dest.writeString(cacheDir);
        dest.writeInt(sourceFrom);
        dest.writeString(vipType);
        dest.writeInt(pageIndex);
        dest.writeInt(subType);
        dest.writeInt(downloading ? 1 : 0);
        dest.writeInt(paused ? 1 : 0);
        dest.writeInt(isVip ? 1 : 0);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeMap(extras);
        dest.writeInt(rank);
        dest.writeString(playerVersion);
        dest.writeString(playerSource);
        dest.writeInt(bitrate);
        dest.writeString(audioCode);
        dest.writeInt(needSync? 1 : 0);
        dest.writeString(cacheKey);
        dest.writeString(payMark);
        dest.writeString(dlCacheDay);
        dest.writeLong(dlCompleteTime);
        dest.writeInt(danmakuStateOnAdd? 1 : 0);
        dest.writeInt(logo);
        dest.writeInt(logoPosition);
        dest.writeString(logoHidden);
        dest.writeInt(cptR);
        dest.writeInt(videoBizType);
        dest.writeString(unlockTip);
        dest.writeInt(unlock);
        dest.writeInt(playMode);
        dest.writeInt(playOrder2);
        dest.writeString(sign);
        dest.writeString(token);
        dest.writeString(md5);
        dest.writeString(backupUrl);
        dest.writeString(ext);
        dest.writeLong(lastUpdateTime);
        dest.writeInt(sortKey);
    }

    @SuppressWarnings("unchecked")
    public DownloadObject(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Field initializers have
        // already run, so anything not read here keeps its declared default.
        albumId = in.readString();
        tvId = in.readString();
        downloadRequestUrl = in.readString();
        downloadFileDir = in.readString();
        recordId = in.readInt();
        text = in.readString();
        subTitle = in.readString();
        coverUrl = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        status = (DownloadStatus) in.readSerializable();
        progress = in.readFloat();
        imgUrl = in.readString();
        episode = in.readInt();
        videoDuration = in.readLong();
        sourceType = in.readInt();
        clm = in.readString();
        resType = in.readInt();
        downloadMode = (DownloadMode) in.readSerializable();
        displayType = (DownloadObject.DisplayType) in.readSerializable();
        abTest = in.readString();
        year = in.readString();
        clicked = in.readInt();
        // Only 1 counts as true here, while later flags treat any nonzero value as true; the two
        // agree for the 0/1 values writeToParcel produces.
        finished = in.readInt() == 1 ? true : false;
        speed = in.readLong();
        errorCode = in.readString();
        subtitleUrl = in.readString();
        extra = (Serializable) in.readSerializable();
        taskStatus = in.readInt();
        playCount = in.readInt();
        downloadWay = in.readInt();
        networkType = in.readInt();
        vid = in.readString();
        playRc = in.readLong();
        quality = in.readInt();
        this.fromLocal = in.readInt() != 0;
        // Derived rather than read, so this line consumes nothing from the Parcel and its position
        // does not matter. A null albumId yields a key such as "null_t9".
        downloadKey = albumId+"_"+tvId;
        startTime = in.readLong();
        endTime = in.readLong();
        cacheState = in.readInt();
        cacheDir = in.readString();
        sourceFrom = in.readInt();
        vipType = in.readString();
        pageIndex = in.readInt();
        subType = in.readInt();
        downloading = in.readInt() != 0;
        paused = in.readInt() != 0;
        isVip = in.readInt() != 0;
        hidden = in.readInt() != 0;
        // Replaces the empty map from the field initializer with the one read from the Parcel,
        // which supplies HashMap's class loader to rebuild the values.
        extras = in.readHashMap(HashMap.class.getClassLoader());
        rank = in.readInt();
        playerVersion = in.readString();
        playerSource = in.readString();
        bitrate = in.readInt();
        audioCode = in.readString();
        needSync = in.readInt() != 0;
        cacheKey = in.readString();
        payMark = in.readString();
        dlCacheDay = in.readString();
        dlCompleteTime = in.readLong();
        danmakuStateOnAdd = in.readInt() == 0? false : true;
        logo = in.readInt();
        logoPosition = in.readInt();
        logoHidden = in.readString();
        cptR = in.readInt();
        videoBizType = in.readInt();
        unlockTip = in.readString();
        unlock = in.readInt();
        playMode = in.readInt();
        playOrder2 = in.readInt();
        sign = in.readString();
        token = in.readString();
        md5 = in.readString();
        backupUrl = in.readString();
        ext = in.readString();
        lastUpdateTime = in.readLong();
        sortKey = in.readInt();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparceling; the raw
     * Creator type is why both methods return Object.
     */
    public static final Parcelable.Creator<DownloadObject> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new DownloadObject(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new DownloadObject[size];
        }
    };

    /**
     * New objects start at DOWNLOAD_DEFAULT through the field initializer, and the Parcel carries
     * the value by constant name.
     */
    public enum DownloadMode {
        DOWNLOAD_DEFAULT,
        DOWNLOAD_CLOUD_PUSH
    }

    /**
     * New objects start at SINGLE_EPISODE; like DownloadMode, the value crosses the Parcel as a
     * serialized enum name.
     */
    public enum DisplayType {
        SINGLE_EPISODE,
        VARIETY_TYPE,
        TV_TYPE,
        SPECIAL_TYPE
    }

}
