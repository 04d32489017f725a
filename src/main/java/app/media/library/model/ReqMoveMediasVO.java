/*
 * Request body naming a source library, the materials to act on and a list of target libraries, so
 * one request can reach several targets; Gson writes the fields as from_libid, material_ids and
 * to_libids. equals, hashCode and toString cover all three fields, with null lists handled rather
 * than rejected.
 */
package app.media.library.model;

import com.google.gson.annotations.SerializedName;
import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ReqMoveMediasVO {

    @SerializedName("from_libid")
    public final long fromLibId;

    @SerializedName("material_ids")
    public final List<Long> materialIds;

    @SerializedName("to_libids")
    public final List<Long> toLibIds;

    public ReqMoveMediasVO() {
        // Yields fromLibId 0 and both lists null.
        this(0, null, null);
    }

    public ReqMoveMediasVO(long fromId, List<Long> materialIds, List<Long> toLibIds) {
        this.fromLibId = fromId;
        this.materialIds = materialIds;
        this.toLibIds = toLibIds;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ReqMoveMediasVO)) {
            return false;
        }

        ReqMoveMediasVO other = (ReqMoveMediasVO) obj;
        if (fromLibId != other.fromLibId) {
            return false;
        }

        if (!Intrinsics.areEqual(materialIds, other.materialIds)) {
            return false;
        }

        if (!Intrinsics.areEqual(toLibIds, other.toLibIds)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with factor 31; fromLibId 5 and two null lists give (5
        // * 31 + 0) * 31 + 0 = 4805.
        int result = Long.valueOf(fromLibId).hashCode();

        List<Long> list = materialIds;
        result = result * 31 + (list == null ? 0 : list.hashCode());

        list = toLibIds;
        result = result * 31 + (list == null ? 0 : list.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The label reads fromId, while the JSON name is from_libid.
        StringBuilder sb = Helpers.newBuilderOf("ReqMoveMediasVO(fromId=").append(fromLibId).append(", materialIds=").append(materialIds)
                .append(", toLibIds=");
        return Helpers.appendListChar(sb, toLibIds, ')');
    }
}
