/*
 * Holds per-album auto-download state and carries it across a Parcel: whether it is on, the last
 * seen set of episodes, reservation records, and the success and update dates. For equals,
 * identity is the albumId, or the variName when both sides have one. hashCode is constant, so hash
 * collections fall back to equals for every lookup. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.download.task.SearchData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 这个bean为自动缓存功能的专属类
 */
public class AutoEntity implements Parcelable {
    /**
     * 按专缓存任务的唯一标识 专辑一定有 albumid 而变种可能没有(这时就以variname为唯一标识)
     */
    public String albumId = "";
    public boolean isOpen = false;//是否开启了自动下载
    /* 标志位:看看是否有更新,没有更新不要请求后台和变更ui */
    public boolean hasReserve = false;
    public Set<String> lastEpisodes = new HashSet<>();//最近一次的剧集状态({1,3,5})
    public String successDate = "";//大概就是下载成功的日期
    public String variName = "";//有些是变种可能没有 albumid
    public String updateTime = "1970-01-01";//更新日期,默认1970-01-01
    public Set<SearchData> reserves = new HashSet<>();//预约记录

    public AutoEntity() {
    }

    /**
     * Two entities are equal when their albumIds are equal (both empty or null counts only when the
     * variNames are also equal), or when both variNames are non-empty and equal. A null argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj == null) {
            return false;
        }
        // Example: albumIds "A" and "B" with variNames both "v" are equal through varinameEqual.
        // AlbumIds both "A" are equal whatever the variNames are. AlbumIds both empty with
        // variNames "v" and "w" are not equal.
        AutoEntity entity = (AutoEntity) obj;
        //albumid相同或variname相同(且都不为空)即认为两者相等
        boolean varinameEqual = !TextUtils.isEmpty(variName) && !TextUtils.isEmpty(entity.variName) && variName.equals(entity.variName);
        return (TextUtils.equals(entity.albumId, albumId) && (!TextUtils.isEmpty(albumId) || TextUtils.equals(variName, entity.variName))) || varinameEqual;
    }

    /**
     * Returns a constant, since entities equal by albumId or by variName cannot be hashed
     * consistently from either field alone.
     */
    @Override
    public int hashCode() {
        //albumid或variname任一相同即相等,无法按单一字段计算
        return 0;
    }

    @Override
    public String toString() {
        return "AutoEntity->" +
                "albumid:" + albumId +
                " isOpen:" + isOpen +
                " hasReserve:" + hasReserve +
                " lastEpisode:" + lastEpisodes +
                " mSuccessDate:" + successDate +
                " mVariName:" + variName +
                " reserves:" + reserves +
                " mUpdateTime:" + updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumId);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeByte((byte) (hasReserve ? 1 : 0));
        // Both sets are copied into ArrayLists because writeList takes a List. lastEpisodes and
        // reserves must be non-null here, since copying a null set throws.
        dest.writeList(new ArrayList<>(lastEpisodes));
        dest.writeString(this.successDate);
        dest.writeString(this.variName);
        dest.writeString(this.updateTime);
        dest.writeList(new ArrayList<>(reserves));
    }

    public AutoEntity(Parcel in) {
        this.albumId = in.readString();
        this.isOpen = in.readByte() != 0;
        this.hasReserve = in.readByte() != 0;
        ArrayList<String> array1 = in.readArrayList(String.class.getClassLoader());
        // Rebuilding into a HashSet drops duplicates and any order. A null list read back becomes
        // an empty set rather than null.
        this.lastEpisodes = array1 == null ? new HashSet<String>() : new HashSet<>(array1);
        this.successDate = in.readString();
        this.variName = in.readString();
        this.updateTime = in.readString();
        // Elements are resolved with SearchData's class loader, so each reserve written must be a
        // value type that Parcel can write and this loader can load.
        ArrayList<SearchData> array2 = in.readArrayList(SearchData.class.getClassLoader());
        this.reserves = array2 == null ? new HashSet<SearchData>() : new HashSet<>(array2);
    }

    public static final Creator<AutoEntity> CREATOR = new Creator<AutoEntity>() {
        @Override
        public AutoEntity createFromParcel(Parcel source) {
            return new AutoEntity(source);
        }

        @Override
        public AutoEntity[] newArray(int size) {
            return new AutoEntity[size];
        }
    };

}
