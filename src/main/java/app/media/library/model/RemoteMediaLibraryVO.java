/*
 * Serializable Gson model of a media library with boxed, nullable numbers. Most fields are final
 * and start at null or zero, while auditState, tip, tipClose and id are not final and can be
 * reassigned. The class has only the implicit no-arg constructor, so each field keeps the initial
 * value shown unless deserialization or a caller writes it. equals and hashCode both cover all
 * eleven fields in the same order.
 */
package app.media.library.model;

import app.helpers.Helpers;
import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteMediaLibraryVO implements Serializable {
    /**
     * The non-final fields take part in equals and hashCode, so reassigning any of them changes
     * the hash of an object already stored in a hash-based collection.
     */
    @SerializedName("audit_state")
    public Integer auditState = 0;
    @SerializedName("cover")
    public final String cover = null;
    @SerializedName("tip")
    public String tip = "";
    @SerializedName("tip_close")
    public Boolean tipClose = Boolean.FALSE;
    @SerializedName("create_time")
    public final String createTime = null;
    @SerializedName("desc")
    public final String desc = null;
    /**
     * id is a primitive long and the only field that cannot be null; it starts at 0.
     */
    @SerializedName("id")
    public long id = 0;
    @SerializedName("materials_count")
    public final Integer materialsCount = 0;
    @SerializedName("name")
    public final String name = null;
    @SerializedName("privacy")
    public final Integer privacy = 0;
    @SerializedName("type")
    public final Integer type = 0;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteMediaLibraryVO)) {
            return false;
        }
        RemoteMediaLibraryVO remoteMediaLibraryVO = (RemoteMediaLibraryVO) other;
        return Intrinsics.areEqual(this.auditState, remoteMediaLibraryVO.auditState) && Intrinsics.areEqual(this.cover, remoteMediaLibraryVO.cover) && Intrinsics.areEqual(this.tip, remoteMediaLibraryVO.tip) && Intrinsics.areEqual(this.tipClose, remoteMediaLibraryVO.tipClose) && Intrinsics.areEqual(this.createTime, remoteMediaLibraryVO.createTime) && Intrinsics.areEqual(this.desc, remoteMediaLibraryVO.desc) && this.id == remoteMediaLibraryVO.id && Intrinsics.areEqual(this.materialsCount, remoteMediaLibraryVO.materialsCount) && Intrinsics.areEqual(this.name, remoteMediaLibraryVO.name) && Intrinsics.areEqual(this.privacy, remoteMediaLibraryVO.privacy) && Intrinsics.areEqual(this.type, remoteMediaLibraryVO.type);
    }

    @Override
    public int hashCode() {
        // Each nullable field adds 0 when null and its own hash otherwise, with a factor of 31
        // between steps. The walk follows the same field order as equals, so two equal objects
        // always produce the same hash.
        int auditStateHash;
        int coverHash;
        int tipHash;
        Integer auditState = this.auditState;
        int descHash = 0;
        if (auditState == null) {
            auditStateHash = 0;
        } else {
            auditStateHash = auditState.hashCode();
        }
        int hash1 = auditStateHash * 31;
        String cover = this.cover;
        if (cover == null) {
            coverHash = 0;
        } else {
            coverHash = cover.hashCode();
        }
        int hash2 = (hash1 + coverHash) * 31;
        String tip = this.tip;
        if (tip == null) {
            tipHash = 0;
        } else {
            tipHash = tip.hashCode();
        }
        int hash3 = (hash2 + tipHash) * 31;
        Boolean tipClose = this.tipClose;
        int hashCode = (hash3 + (tipClose == null ? 0 : tipClose.hashCode())) * 31;
        String createTime = this.createTime;
        int hashCode2 = (hashCode + (createTime == null ? 0 : createTime.hashCode())) * 31;
        String desc = this.desc;
        if (desc != null) {
            descHash = desc.hashCode();
        }
        // Long.hashCode folds the 64-bit id into an int by XOR of its high and low halves, so id 5
        // gives 5; that value is added to the running hash plus desc's hash, multiplied by 31.
        int hashCode3 = (Long.hashCode(this.id) + ((hashCode2 + descHash) * 31)) * 31;
        Integer materialsCount = this.materialsCount;
        int hashCode4 = (hashCode3 + (materialsCount == null ? 0 : materialsCount.hashCode())) * 31;
        String name = this.name;
        int hashCode5 = (hashCode4 + (name == null ? 0 : name.hashCode())) * 31;
        Integer privacy = this.privacy;
        int hashCode6 = (hashCode5 + (privacy == null ? 0 : privacy.hashCode())) * 31;
        Integer type = this.type;
        return hashCode6 + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("RemoteMediaLibraryVO(auditState=");
        sb.append(this.auditState);
        sb.append(", cover=");
        sb.append((Object) this.cover);
        sb.append(", tip=");
        sb.append((Object) this.tip);
        sb.append(", tipClose=");
        sb.append(this.tipClose);
        sb.append(", createTime=");
        sb.append((Object) this.createTime);
        sb.append(", desc=");
        sb.append((Object) this.desc);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", materialCount=");
        sb.append(this.materialsCount);
        sb.append(", name=");
        sb.append((Object) this.name);
        sb.append(", privacy=");
        sb.append(this.privacy);
        sb.append(", type=");
        sb.append(this.type);
        // Unlike the other models, this one appends the closing parenthesis and builds the string
        // directly instead of going through a Helpers finishing call.
        sb.append(')');
        return sb.toString();
    }
}
