/*
 * Wraps one non-null target user id string for Gson, serialised under the key "target_uid". equals
 * and hashCode are taken from that string alone.
 */
package app.user.param;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FollowParam {

    @SerializedName("target_uid")
    public final String uid;

    public FollowParam(String uid) {
        // Rejects null when the object is built, so hashCode can call uid.hashCode without a
        // guard.
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
    }

    public String toString() {
        return "FollowParam(uid=" + uid + ")";
    }

    public int hashCode() {
        return this.uid.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FollowParam)) {
            return false;
        }

        FollowParam followParam = (FollowParam) obj;
        if (!Intrinsics.areEqual(this.uid, followParam.uid)) {
            return false;
        }
        return true;
    }
}
