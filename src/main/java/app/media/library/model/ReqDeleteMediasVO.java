/*
 * Request body that names one library and a list of material ids; Gson writes libraryId under "id"
 * and materialIds under "material_ids". Equality, hashing and toString treat it as a value over
 * both fields.
 */
package app.media.library.model;

import com.google.gson.annotations.SerializedName;
import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReqDeleteMediasVO {

    @SerializedName("id")
    public final long libraryId;

    @SerializedName("material_ids")
    public final List<Long> materialIds;

    /**
     * Yields library id 0 and a null list.
     */
    public ReqDeleteMediasVO() {
        this(0, null);
    }

    public ReqDeleteMediasVO(long libraryId, List<Long> materialIds) {
        this.libraryId = libraryId;
        this.materialIds = materialIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ReqDeleteMediasVO)) {
            return false;
        }

        ReqDeleteMediasVO other = (ReqDeleteMediasVO) obj;
        if (libraryId != other.libraryId) {
            return false;
        }

        // Intrinsics.areEqual is null-safe, so two null lists count as equal.
        if (!Intrinsics.areEqual(materialIds, other.materialIds)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(libraryId).hashCode();
        List<Long> list = materialIds;
        // A null list adds 0, so the no-argument instance hashes to Long.valueOf(0).hashCode(),
        // which is 0.
        result = result * 31 + (list == null ? 0 : list.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The label says id, matching the JSON name rather than the field name.
        StringBuilder sb = Helpers.newBuilderOf("ReqDeleteMediasVO(id=").append(libraryId).append(", materialIds=");
        return Helpers.appendListChar(sb, materialIds, ')');
    }
}
