/*
 * Holds one extracted music record in mutable public fields, with value semantics. equals compares
 * all seven fields, hashCode mixes the same fields in the same order, and toString prints them in
 * declaration order.
 */
package app.draft.db;

import common.support.data.util.DataClassSupport;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class ExtractMusicItem {
    public long id;
    public String title;
    public String path;
    public long musicId;
    public long duration;
    public long addTime;
    public int num;

    public ExtractMusicItem(long id, String title, String path, long musicId, long duration, long addTime, int num) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.musicId = musicId;
        this.duration = duration;
        this.addTime = addTime;
        this.num = num;
    }

    /**
     * Creates an empty item: every number is 0, and title and path are null.
     */
    public ExtractMusicItem() {
        this(0, null, null, 0, 0, 0, 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExtractMusicItem)) {
            return false;
        } else {
            ExtractMusicItem item = (ExtractMusicItem)other;
            // Fields are checked in the same order hashCode mixes them. Strings go through
            // Intrinsics.areEqual, which treats two nulls as equal.
            if (this.id != item.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, item.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.path, item.path)) {
                return false;
            } else if (this.musicId != item.musicId) {
                return false;
            } else if (this.duration != item.duration) {
                return false;
            } else if (this.addTime != item.addTime) {
                return false;
            } else {
                return this.num == item.num;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, and a null string counts as 0. For the
        // no-argument item with num set to 3, every other term is 0, so the result is 3.
        int result = Long.hashCode(this.id);
        int acc = result * 31;
        String text = this.title;
        // result is cleared here and reused as the path hash, so it stays 0 when path is null.
        result = 0;
        int titleHash;
        if (text == null) {
            titleHash = 0;
        } else {
            titleHash = text.hashCode();
        }

        acc = (acc + titleHash) * 31;
        text = this.path;
        if (text != null) {
            result = text.hashCode();
        }

        // Long.hashCode folds the high 32 bits into the low ones, so a musicId of 1 contributes 1
        // before the later multiplications.
        return (((((acc + result) * 31 + Long.hashCode(this.musicId)) * 31 + Long.hashCode(this.duration)) * 31 + Long.hashCode(this.addTime)) * 31) + this.num;
    }

    @Override
    public String toString() {
        // The output looks like ExtractMusicDbItem(id=0, title=null, ...) with fields in
        // declaration order.
        StringBuilder builder = DataClassSupport.newBuilder("ExtractMusicDbItem(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", path=");
        builder.append(this.path);
        builder.append(", musicId=");
        builder.append(this.musicId);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(", addTime=");
        builder.append(this.addTime);
        builder.append(", num=");
        builder.append(this.num);
        builder.append(')');
        return builder.toString();
    }
}
