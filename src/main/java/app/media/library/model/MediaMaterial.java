/*
 * Serializable Gson model of one media material: cover and media URLs, a duration, two numeric
 * ids, a title and a play name. Every field is final. Their initializers set each field to null
 * except playName, which the only constructor sets to an empty string, so real values have to be
 * written into the fields after construction, as Gson deserialization does. equals and hashCode
 * treat every field as possibly null.
 */
package app.media.library.model;

import app.helpers.Helpers;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaMaterial implements Serializable {
    @SerializedName("cover_url")
    public final String coverUrl = null;
    @SerializedName("duration")
    public final Integer duration = null;
    @SerializedName("id")
    public final Long id = null;
    @SerializedName("material_id")
    public final Long materialId = null;
    @SerializedName("play_name")
    public final String playName;
    @SerializedName("title")
    public final String title = null;
    @SerializedName("url")
    public final String url = null;

    public MediaMaterial() {
        // playName is the only field assigned in the constructor; the others take their null from
        // their initializers.
        this.playName = "";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaMaterial)) {
            return false;
        }
        MediaMaterial mediaMaterial = (MediaMaterial) other;
        // The boxed numbers are compared with Intrinsics.areEqual, so two nulls match and a null
        // never equals a value that is set.
        return Intrinsics.areEqual(this.coverUrl, mediaMaterial.coverUrl) && Intrinsics.areEqual(this.duration, mediaMaterial.duration) && Intrinsics.areEqual(this.id, mediaMaterial.id) && Intrinsics.areEqual(this.materialId, mediaMaterial.materialId) && Intrinsics.areEqual(this.title, mediaMaterial.title) && Intrinsics.areEqual(this.url, mediaMaterial.url) && Intrinsics.areEqual(this.playName, mediaMaterial.playName);
    }

    /**
     * Fields are combined in the same order as equals, with a null field adding 0 and a factor of
     * 31 between steps. A freshly built object, all null apart from an empty playName, therefore
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int urlHash = 0;
        int hashCode = (this.coverUrl == null ? 0 : this.coverUrl.hashCode()) * 31;
        Integer duration = this.duration;
        int hashCode2 = (hashCode + (duration == null ? 0 : duration.hashCode())) * 31;
        Long id = this.id;
        int hashCode3 = (hashCode2 + (id == null ? 0 : id.hashCode())) * 31;
        Long materialId = this.materialId;
        int hashCode4 = (hashCode3 + (materialId == null ? 0 : materialId.hashCode())) * 31;
        String title = this.title;
        int hashCode5 = (hashCode4 + (title == null ? 0 : title.hashCode())) * 31;
        String url = this.url;
        if (url != null) {
            urlHash = url.hashCode();
        }
        int hashCode6 = (hashCode5 + urlHash) * 31;
        String playName = this.playName;
        return hashCode6 + (playName != null ? playName.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MediaMaterial(coverUrl=");
        sb.append((Object) this.coverUrl);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", materialId=");
        sb.append(this.materialId);
        sb.append(", title=");
        sb.append((Object) this.title);
        sb.append(", url=");
        sb.append((Object) this.url);
        sb.append(", playName=");
        return Helpers.finishObject(sb, this.playName, ')');
    }
}
