/*
 * Holds one record of a shared picture: its key, feed and user strings, fingerprint, save time and
 * an int flag. equals, hashCode and toString cover all six fields. A second constructor takes a
 * bit mask that replaces id, saveTime and readed with zero and keeps the string arguments as
 * given.
 */
package app.draft.db;

import common.support.data.util.DataClassSupport;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * @description h5分享的图片
 */
public final class H5SharePic {
    /**
     * Row key. H5SharePicDaoImpl binds an id of 0 as NULL on insert, so the database assigns the
     * key.
     */
    public long id;
    //feed id
    public String feedId;
    //uid
    public String uid;
    //图片指纹
    public String fingerPrint;
    //分享时间
    public long saveTime;
    /**
     * Stored in the readed column as an int, and included in equality and hashing.
     */
    public int readed;

    public H5SharePic(long id, String feedId, String uid, String fingerPrint, long saveTime, int readed) {
        this.id = id;
        this.feedId = feedId;
        this.uid = uid;
        this.fingerPrint = fingerPrint;
        this.saveTime = saveTime;
        this.readed = readed;
    }

    // fields whose bit is set in defaultsMask take their default value instead of the argument
    public H5SharePic(long id, String feedId, String uid, String fingerPrint, long saveTime, int readed, int defaultsMask) {
        // Bit 0x1 zeroes id, 0x10 zeroes saveTime and 0x20 zeroes readed, while the string fields
        // always come from the arguments. For example, mask 0x30 with id 7, saveTime 100 and
        // readed 1 yields id 7, saveTime 0 and readed 0.
        long resolvedId = (defaultsMask & 1) != 0 ? 0L : id;
        long resolvedSaveTime = (defaultsMask & 0x10) != 0 ? 0L : saveTime;
        int resolvedReaded = (defaultsMask & 0x20) != 0 ? 0 : readed;
        this.id = resolvedId;
        this.feedId = feedId;
        this.uid = uid;
        this.fingerPrint = fingerPrint;
        this.saveTime = resolvedSaveTime;
        this.readed = resolvedReaded;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof H5SharePic)) {
            return false;
        } else {
            H5SharePic pic = (H5SharePic)other;
            // Fields are compared in the same order hashCode mixes them, and two null strings
            // count as equal.
            if (this.id != pic.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.feedId, pic.feedId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uid, pic.uid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.fingerPrint, pic.fingerPrint)) {
                return false;
            } else if (this.saveTime != pic.saveTime) {
                return false;
            } else {
                return this.readed == pic.readed;
            }
        }
    }

    @Override
    public int hashCode() {
        // Fields are folded with a multiplier of 31, and a null string contributes 0. An instance
        // whose fields are all 0 or null hashes to 0.
        int result = Long.hashCode(this.id);
        int acc = result * 31;
        String text = this.feedId;
        // result is cleared here and later reused for the fingerprint hash, so it stays 0 when
        // fingerPrint is null.
        result = 0;
        int feedIdHash;
        if (text == null) {
            feedIdHash = 0;
        } else {
            feedIdHash = text.hashCode();
        }

        acc = (acc + feedIdHash) * 31;
        text = this.uid;
        int uidHash;
        if (text == null) {
            uidHash = 0;
        } else {
            uidHash = text.hashCode();
        }

        acc = (acc + uidHash) * 31;
        text = this.fingerPrint;
        if (text != null) {
            result = text.hashCode();
        }

        return ((((acc + result) * 31 + Long.hashCode(this.saveTime)) * 31) + this.readed);
    }

    @Override
    public String toString() {
        // The output looks like H5SharePicVO(id=..., feedId=..., ...) with fields in declaration
        // order.
        StringBuilder builder = DataClassSupport.newBuilder("H5SharePicVO(id=");
        builder.append(this.id);
        builder.append(", feedId=");
        builder.append(this.feedId);
        builder.append(", uid=");
        builder.append(this.uid);
        builder.append(", fingerPrint=");
        builder.append(this.fingerPrint);
        builder.append(", saveTime=");
        builder.append(this.saveTime);
        builder.append(", readed=");
        builder.append(this.readed);
        builder.append(')');
        return builder.toString();
    }
}
