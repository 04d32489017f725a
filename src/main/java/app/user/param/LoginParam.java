/*
 * Wraps a single non-null nickName string for Gson, serialised under the key "nickName". equals
 * and hashCode are taken from that string alone.
 */
package app.user.param;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LoginParam {
    @SerializedName("nickName")
    public final String nickName;

    public LoginParam(String nickName) {
        // Throws on a null nickname, which keeps the unguarded nickName.hashCode call in hashCode
        // from failing.
        Intrinsics.checkNotNullParameter(nickName, "nickName");
        this.nickName = nickName;
    }

    public String toString() {
        return "LoginParam(nickName=" + this.nickName + ")";
    }

    public int hashCode() {
        return this.nickName.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginParam)) {
            return false;
        }
        LoginParam loginParam = (LoginParam) obj;
        if (!Intrinsics.areEqual(this.nickName, loginParam.nickName)) {
            return false;
        }
        return true;
    }
}
