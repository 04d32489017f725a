/*
 * Gson request body that pairs a list of library ids, mapped to ids, with a list of material ids.
 * Both lists are optional: the no-arg constructor leaves both null, and equals, hashCode and
 * toString accept null for either.
 */
package app.media.library.model;

import app.helpers.Helpers;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReqAddMediasVO {
    @SerializedName("ids")
    public final List<Long> libraryIds;
    @SerializedName("material_ids")
    public final List<Long> materialIds;

    public ReqAddMediasVO() {
        this(null, null);
    }

    public ReqAddMediasVO(List<Long> libraryIds, List<Long> materialIds) {
        // Both lists are kept as passed, so later changes to them change this request's equality
        // and hash.
        this.libraryIds = libraryIds;
        this.materialIds = materialIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReqAddMediasVO)) {
            return false;
        }
        ReqAddMediasVO reqAddMediasVO = (ReqAddMediasVO) other;
        return Intrinsics.areEqual(this.libraryIds, reqAddMediasVO.libraryIds) && Intrinsics.areEqual(this.materialIds, reqAddMediasVO.materialIds);
    }

    @Override
    public int hashCode() {
        List<Long> libraryIds = this.libraryIds;
        int materialIdsHash = 0;
        // An empty list hashes to 1 under the List contract, so an empty libraryIds with a null
        // materialIds gives 1 * 31 + 0 = 31, while both null give 0.
        int hashCode = (libraryIds == null ? 0 : libraryIds.hashCode()) * 31;
        List<Long> materialIds = this.materialIds;
        if (materialIds != null) {
            materialIdsHash = materialIds.hashCode();
        }
        return hashCode + materialIdsHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ReqAddMediasVO(libraryIds=");
        sb.append(this.libraryIds);
        sb.append(", materialIds=");
        return Helpers.finishObject(sb, this.materialIds, ')');
    }
}
