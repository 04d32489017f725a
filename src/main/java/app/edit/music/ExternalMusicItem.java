/*
 * Music entry parsed by Gson from a download response, with each final field filled by reflection
 * from the JSON key named in its annotation. The no-argument constructor supplies defaults for any
 * missing key. equals and hashCode compare all six fields.
 */
package app.edit.music;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public final class ExternalMusicItem {
    @SerializedName("audio_id")
    public final long audioId;
    @SerializedName("duration")
    public final long duration;
    @SerializedName("audio_url")
    @NotNull
    public final String audioUrl;
    @SerializedName("cover_url")
    @NotNull
    public final String coverUrl;
    @SerializedName("name")
    @NotNull
    public final String name;
    @SerializedName("singer")
    @NotNull
    public final String singer;


    /**
     * Defaults apply to any key the JSON does not contain, so a missing id reads as 0 and missing
     * text reads as an empty string.
     */
    public ExternalMusicItem() {
        super();

        this.audioId = 0L;
        this.duration = 0L;
        this.audioUrl = "";
        this.coverUrl = "";
        this.name = "";
        this.singer = "";


    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExternalMusicItem)) {
            return false;
        }
        ExternalMusicItem other = (ExternalMusicItem) o;
        // All six fields must match, so two entries with the same audioId but different durations
        // are not equal.
        return audioId == other.audioId
                && duration == other.duration
                && Objects.equals(audioUrl, other.audioUrl)
                && Objects.equals(coverUrl, other.coverUrl)
                && Objects.equals(name, other.name)
                && Objects.equals(singer, other.singer);
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, in the same order, with multiplier
        // 31, so equal items get equal hash codes.
        int result = Long.hashCode(audioId);
        result = result * 31 + Long.hashCode(duration);
        result = result * 31 + audioUrl.hashCode();
        result = result * 31 + coverUrl.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + singer.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ExternalMusicItem(audioId=" + audioId + ", duration=" + duration + ", audioUrl=" + audioUrl
                + ", coverUrl=" + coverUrl + ", name=" + name + ", singer=" + singer + ')';
    }


}
