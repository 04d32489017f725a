/*
 * Holds the configuration returned by DorvaVikApi.getAllConfigs: three strings from the
 * mix_clip_teach_* keys and the max_select_count integer. The fields are final and start as null
 * or 0, so other values can only arrive through reflection-based JSON binding such as Gson, which
 * writes final fields directly. Equality and hashing use all four fields.
 */
package r.l.h.p0.dorvavik.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ObraVexConfigs {
    @SerializedName("mix_clip_teach_video_size")
    public final String videoSize = null;
    @SerializedName("mix_clip_teach_cover_url")
    public final String coverUrl = null;
    @SerializedName("mix_clip_teach_video_url")
    public final String tutorialVideoUrl = null;
    @SerializedName("max_select_count")
    public final int maxSelectCount;

    // Assigned here rather than at the declaration so the value is not a compile-time constant
    public ObraVexConfigs() {
        maxSelectCount = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ObraVexConfigs)) {
                return false;
            }
            ObraVexConfigs obraVexConfigs = (ObraVexConfigs) obj;
            // Strings are compared null-safely, so two null URLs count as equal, and
            // maxSelectCount is compared as an int.
            if (!Intrinsics.areEqual(this.videoSize, obraVexConfigs.videoSize) || !Intrinsics.areEqual(this.coverUrl, obraVexConfigs.coverUrl) || !Intrinsics.areEqual(this.tutorialVideoUrl, obraVexConfigs.tutorialVideoUrl) || this.maxSelectCount != obraVexConfigs.maxSelectCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String videoSize = this.videoSize;
        int tutorialHash = 0;
        // Fields fold in declaration order as ((videoSize*31 + coverUrl)*31 + tutorialVideoUrl)*31
        // + maxSelectCount, with null strings counting 0. With all strings null and maxSelectCount
        // 3, the result is 3.
        int videoSizeHash = (videoSize == null ? 0 : videoSize.hashCode()) * 31;
        String coverUrl = this.coverUrl;
        int coverUrlHash = (videoSizeHash + (coverUrl == null ? 0 : coverUrl.hashCode())) * 31;
        String tutorialVideoUrl = this.tutorialVideoUrl;
        if (tutorialVideoUrl != null) {
            tutorialHash = tutorialVideoUrl.hashCode();
        }
        return (coverUrlHash + tutorialHash) * 31 + this.maxSelectCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ObraVexConfigs(videoSize=");
        builder.append((Object) this.videoSize);
        builder.append(", coverUrl=");
        builder.append((Object) this.coverUrl);
        builder.append(", tutorialVideoUrl=");
        builder.append((Object) this.tutorialVideoUrl);
        builder.append(", maxSelectCount=");
        builder.append(this.maxSelectCount);
        builder.append(')');
        return builder.toString();
    }
}
