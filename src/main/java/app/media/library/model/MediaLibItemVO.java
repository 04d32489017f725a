/*
 * Read-only view of one media library as mapped by Gson: audit and privacy states, a material
 * count, a type, an id, text fields, and a tip with its closed flag. Every field is final except
 * materialFavorited, which starts false and can be set later. The only constructor fills each
 * field with 0, false or an empty string, so any other value has to be written into the fields
 * after construction, as Gson deserialization does.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibItemVO {
    @SerializedName("audit_state")
    public final int auditState;
    @SerializedName("cover")
    public final String cover;
    @SerializedName("create_time")
    public final String createTime;
    @SerializedName("desc")
    public final String desc;
    @SerializedName("id")
    public final long id;
    @SerializedName("materials_count")
    public final int materialsCount;
    @SerializedName("name")
    public final String name;
    @SerializedName("privacy")
    public final int privacy;
    @SerializedName("tip")
    public final String tip;
    @SerializedName("tip_close")
    public final boolean tipClose;
    @SerializedName("type")
    public final int type;
    /**
     * This flag is mutable and is counted in equals and hashCode, so changing it after the object
     * has been placed in a hash-based collection changes its hash there.
     */
    @SerializedName("material_favorited")
    public boolean materialFavorited = false;

    public MediaLibItemVO() {
        // These checks run on constant non-null arguments, so they always pass.
        Intrinsics.checkNotNullParameter("", "cover");
        Intrinsics.checkNotNullParameter("", "createTime");
        Intrinsics.checkNotNullParameter("", "desc");
        Intrinsics.checkNotNullParameter("", "name");
        Intrinsics.checkNotNullParameter("", "tip");
        this.auditState = 0;
        this.materialsCount = 0;
        this.privacy = 0;
        this.type = 0;
        this.id = 0L;
        this.cover = "";
        this.createTime = "";
        this.desc = "";
        this.name = "";
        this.tip = "";
        this.tipClose = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaLibItemVO)) {
            return false;
        }
        MediaLibItemVO mediaLibItemVO = (MediaLibItemVO) other;
        // Equality compares all twelve fields, the primitives first and then the strings and
        // flags, including the mutable materialFavorited.
        return this.auditState == mediaLibItemVO.auditState && this.materialsCount == mediaLibItemVO.materialsCount && this.privacy == mediaLibItemVO.privacy && this.type == mediaLibItemVO.type && this.id == mediaLibItemVO.id && Intrinsics.areEqual(this.cover, mediaLibItemVO.cover) && Intrinsics.areEqual(this.createTime, mediaLibItemVO.createTime) && Intrinsics.areEqual(this.desc, mediaLibItemVO.desc) && Intrinsics.areEqual(this.name, mediaLibItemVO.name) && Intrinsics.areEqual(this.tip, mediaLibItemVO.tip) && this.tipClose == mediaLibItemVO.tipClose && this.materialFavorited == mediaLibItemVO.materialFavorited;
    }

    @Override
    public int hashCode() {
        // The four ints are folded in with a factor of 31 per step, then id and the five strings
        // pass through the Helpers functions in the same order that equals uses. For the default
        // object this first line gives 0, because every int is 0.
        int hash = ((((((this.auditState * 31) + this.materialsCount) * 31) + this.privacy) * 31) + this.type) * 31;
        hash = Helpers.hashLong(this.id, hash, 31);
        hash = Helpers.hashString(this.cover, hash, 31);
        hash = Helpers.hashString(this.createTime, hash, 31);
        hash = Helpers.hashString(this.desc, hash, 31);
        hash = Helpers.hashString(this.name, hash, 31);
        hash = Helpers.hashString(this.tip, hash, 31);
        // Each boolean counts as 1 or 0, and the sum is multiplied by 31 once more before
        // materialFavorited is added.
        int tipCloseHash = this.tipClose ? 1 : 0;
        int withTipClose = (hash + tipCloseHash) * 31;
        int favoritedHash = this.materialFavorited ? 1 : 0;
        return withTipClose + favoritedHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MediaLibItemVO(auditState=");
        sb.append(this.auditState);
        sb.append(", materialsCount=");
        sb.append(this.materialsCount);
        sb.append(", privacy=");
        sb.append(this.privacy);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", tip=");
        sb.append(this.tip);
        sb.append(", tipClose=");
        sb.append(this.tipClose);
        sb.append(", materialFavorited=");
        return Helpers.finishBoolean(sb, this.materialFavorited, ')');
    }
}
