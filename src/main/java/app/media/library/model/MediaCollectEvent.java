/*
 * Event payload made of an integer type and a material id string, the id mapped to material_id.
 * The no-arg constructor gives type 0 and id "0"; the other constructor requires a non-null id.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaCollectEvent {
    @SerializedName("type")
    public final int type;

    @SerializedName("material_id")
    public final String materiaLid;

    public MediaCollectEvent() {
        Intrinsics.checkNotNullParameter("0", "materiaLid");
        this.type = 0;
        this.materiaLid = "0";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaCollectEvent)) {
            return false;
        }
        MediaCollectEvent mediaCollectEvent = (MediaCollectEvent) other;
        // Two events are equal only when both the type and the id match.
        return this.type == mediaCollectEvent.type && Intrinsics.areEqual(this.materiaLid, mediaCollectEvent.materiaLid);
    }

    @Override
    public int hashCode() {
        // The hash is type times 31 plus the id's string hash, so the default event, type 0 with
        // id "0", hashes to 48.
        return this.materiaLid.hashCode() + (this.type * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MediaCollectEvent(type=");
        sb.append(this.type);
        sb.append(", materiaLid=");
        return Helpers.finishString(sb, this.materiaLid, ')');
    }

    public MediaCollectEvent(int type, String materiaLid) {
        Intrinsics.checkNotNullParameter(materiaLid, "materiaLid");
        this.type = type;
        this.materiaLid = materiaLid;
    }
}
