package app.user.param;

import r.i.b.v.c;

import z.v.c.Intrinsics;

/**
 * Request body carrying only a nickname. Two instances with the same nickName are equal and hash
 * alike.
 */
public final class LoginParam {
    @c("nickName")
    public final String nickName;

    public LoginParam(String nickName) {
        Intrinsics.c(nickName, "nickName");
        this.nickName = nickName;
    }

    public String toString() {
        return "LoginParam(nickName=" + this.nickName + ")";
    }

    /**
     * Calls nickName.hashCode() directly, so a null nickName would throw here.
     */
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
        if (!Intrinsics.a((Object) this.nickName, (Object) loginParam.nickName)) {
            return false;
        }
        return true;
    }
}
