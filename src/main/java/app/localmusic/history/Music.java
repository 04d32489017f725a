/*
 * Gson model of a music record holding an id, name, singer, length, cover and audio URLs and a
 * beat-detection state, compared by value across all seven fields.
 */
package app.localmusic.history;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Music {

    @SerializedName("beats_detect_state")
    public final int beatsDetectState;

    @SerializedName("cover_url")
    public final String coverUrl;

    @SerializedName("length")
    public final int length;

    @SerializedName("music_id")
    public final long musicId;

    @SerializedName("music_name")
    public final String musicName;

    @SerializedName("music_url")
    public final String musicUrl;

    @SerializedName("singer")
    public final String singer;

    /**
     * Gson uses this constructor, so any key missing from the JSON leaves zero or an empty string
     * rather than null.
     */
    public Music() {
        this.beatsDetectState = 0;
        this.coverUrl = "";
        this.length = 0;
        this.musicId = 0;
        this.musicName = "";
        this.musicUrl = "";
        this.singer = "";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Music)) return false;

        Music music = (Music) other;

        // Fields are compared in declaration order, and strings use a null-tolerant check.
        if (beatsDetectState != music.beatsDetectState) return false;
        if (!Intrinsics.areEqual(coverUrl, music.coverUrl)) return false;
        if (length != music.length) return false;
        if (musicId != music.musicId) return false;
        if (!Intrinsics.areEqual(musicName, music.musicName)) return false;
        if (!Intrinsics.areEqual(musicUrl, music.musicUrl)) return false;
        if (!Intrinsics.areEqual(singer, music.singer)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a multiplier of 31 in the same order as equals, so equal objects
        // hash alike.
        int result = beatsDetectState;
        result = 31 * result + coverUrl.hashCode();
        result = 31 * result + length;
        // The long id is folded by XOR of its two halves; for example, musicId 4294967297 gives
        // 4294967296, which casts to 0.
        result = 31 * result + (int) (musicId ^ (musicId >>> 32));
        result = 31 * result + musicName.hashCode();
        result = 31 * result + musicUrl.hashCode();
        result = 31 * result + singer.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "Music(beatsDetectState=" + beatsDetectState + ", coverUrl=" + coverUrl
                + ", length=" + length + ", musicId=" + musicId + ", musicName=" + musicName
                + ", musicUrl=" + musicUrl + ", singer=" + singer + ')';
    }
}
