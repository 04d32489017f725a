/*
 * Gson payload that links one material, named by two identifiers, to a source library id and a
 * list of target library ids. All four values must be non-null at construction, and equals and
 * hashCode compare every field.
 */
package app.media.library.model;

import app.helpers.Helpers;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaFavorialItem {
    @SerializedName("from_libid")
    public final String fromLibid;
    @SerializedName("material_id")
    public final String materiaLid;
    @SerializedName("material_qid")
    public final String materiaLQid;
    @SerializedName("to_libids")
    public final ArrayList<String> toLibids;

    public MediaFavorialItem(String fromLibid, String materiaLid, ArrayList<String> toLibids, String materiaLQid) {
        Intrinsics.checkNotNullParameter(fromLibid, "fromLibid");
        Intrinsics.checkNotNullParameter(materiaLid, "materiaLid");
        Intrinsics.checkNotNullParameter(toLibids, "toLibids");
        Intrinsics.checkNotNullParameter(materiaLQid, "materiaLQid");
        this.fromLibid = fromLibid;
        this.materiaLid = materiaLid;
        // The list is stored as passed, not copied, so later changes to the caller's list change
        // this object's equality, hash and printed form.
        this.toLibids = toLibids;
        this.materiaLQid = materiaLQid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaFavorialItem)) {
            return false;
        }
        MediaFavorialItem mediaFavorialItem = (MediaFavorialItem) other;
        return Intrinsics.areEqual(this.fromLibid, mediaFavorialItem.fromLibid) && Intrinsics.areEqual(this.materiaLid, mediaFavorialItem.materiaLid) && Intrinsics.areEqual(this.toLibids, mediaFavorialItem.toLibids) && Intrinsics.areEqual(this.materiaLQid, mediaFavorialItem.materiaLQid);
    }

    @Override
    public int hashCode() {
        // Fields are combined in constructor parameter order. fromLibid's hash times 31 goes with
        // materiaLid to Helpers.hashString; toLibids' hash is added to that result, the sum is
        // multiplied by 31, and materiaLQid's hash is added last.
        return this.materiaLQid.hashCode() + ((this.toLibids.hashCode() + Helpers.hashString(this.materiaLid, this.fromLibid.hashCode() * 31, 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MediaFavorialItem(fromLibid=");
        sb.append(this.fromLibid);
        sb.append(", materiaLid=");
        sb.append(this.materiaLid);
        sb.append(", toLibids=");
        sb.append(this.toLibids);
        sb.append(", materiaLQid=");
        return Helpers.finishString(sb, this.materiaLQid, ')');
    }
}
