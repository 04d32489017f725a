/*
 * Holds one music row in seven public mutable fields: the longs id, musicId, duration and addTime,
 * and the strings title, path and coverPath. The masked constructor lets a caller pass only some
 * values, and the no-argument constructor builds an item in which every field is 0 or null.
 * equals, hashCode and toString each cover all seven fields, and the three strings may be null.
 */
package app.draft.db;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalExtractMusicDbItem {

    public String coverPath;

    public long addTime;

    public long duration;

    public long id;

    public long musicId;

    public String path;

    public String title;

    /**
     * Mask 127 is 1+2+4+8+16+32+64, so all seven bits are set and every argument passed here is
     * replaced: each long by 0 and each string by null.
     */
    public ExternalExtractMusicDbItem() {
        this(0L, null, null, 0L, 0L, 0L, null, 127);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExternalExtractMusicDbItem)) {
            return false;
        }
        ExternalExtractMusicDbItem externalExtractMusicDbItem = (ExternalExtractMusicDbItem) other;
        // Intrinsics.areEqual treats two nulls as equal, so items whose strings are both null
        // still compare equal when their longs match.
        return this.id == externalExtractMusicDbItem.id && Intrinsics.areEqual(this.title, externalExtractMusicDbItem.title) && Intrinsics.areEqual(this.path, externalExtractMusicDbItem.path) && this.musicId == externalExtractMusicDbItem.musicId && this.duration == externalExtractMusicDbItem.duration && this.addTime == externalExtractMusicDbItem.addTime && Intrinsics.areEqual(this.coverPath, externalExtractMusicDbItem.coverPath);
    }

    public int hashCode() {
        // Uses the 31-multiplier chain over the same seven fields that equals checks, and a null
        // string adds 0, so equal items hash alike.
        int iHashCode = Long.hashCode(this.id) * 31;
        String str = this.title;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.path;
        int iHashCode3 = (((((((iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + Long.hashCode(this.musicId)) * 31) + Long.hashCode(this.duration)) * 31) + Long.hashCode(this.addTime)) * 31;
        String str3 = this.coverPath;
        return iHashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    public String toString() {
        return "ExternalExtractMusicDbItem(id=" + this.id + ", title=" + ((Object) this.title) + ", path=" + ((Object) this.path) + ", musicId=" + this.musicId + ", duration=" + this.duration + ", addTime=" + this.addTime + ", coverPath=" + ((Object) this.coverPath) + ')';
    }

    public ExternalExtractMusicDbItem(long id, String title, String path, long musicId, long duration, long addTime, String coverPath) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.musicId = musicId;
        this.duration = duration;
        this.addTime = addTime;
        this.coverPath = coverPath;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ExternalExtractMusicDbItem(long id, String title, String path, long musicId, long duration, long addTime, String coverPath, int mask) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : path, (mask & 8) != 0 ? 0L : musicId, (mask & 16) != 0 ? 0L : duration, (mask & 32) != 0 ? 0L : addTime, (mask & 64) != 0 ? null : coverPath);
    }
}
