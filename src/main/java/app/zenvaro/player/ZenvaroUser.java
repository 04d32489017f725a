/*
 * Immutable value object for the user handed to ZenvaroPlayer.setUser: three strings and a flag,
 * with equals, hashCode and toString written out field by field in the manner of a Kotlin data
 * class.
 */
package app.zenvaro.player;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class ZenvaroUser {

public final String passportId;
public final String authCookie;
public final String userMail;
public final boolean userVState;

public ZenvaroUser(String passportId, String authCookie, String userMail, boolean userVState) {
    super();
    // Each of the three strings is passed to Helpers.checkSixPairs together with its field name,
    // before any field is assigned.
    Helpers.checkSixPairs(passportId, "passportId", authCookie, "authCookie", userMail, "userMail");
    this.passportId = passportId;
    this.authCookie = authCookie;
    this.userMail = userMail;
    this.userVState = userVState;
}

@Override
public boolean equals(Object other) {
    if(this == other) {
        return true;
    }
    if(!(other instanceof ZenvaroUser)) {
        return false;
    }
    // Fields are compared in declaration order with the null-tolerant Intrinsics.areEqual, and the
    // first mismatch returns false.
    if(!Intrinsics.areEqual(this.passportId, ((ZenvaroUser)other).passportId)) {
        return false;
    }
    if(!Intrinsics.areEqual(this.authCookie, ((ZenvaroUser)other).authCookie)) {
        return false;
    }
    if(!Intrinsics.areEqual(this.userMail, ((ZenvaroUser)other).userMail)) {
        return false;
    }
    return this.userVState == ((ZenvaroUser)other).userVState ? true : false;
}

@Override
public int hashCode() {
    // Starts from passportId.hashCode() times 31 (0x1F), which throws NullPointerException on a
    // null passportId. authCookie and then userMail are folded in through Helpers.hashString with
    // 31, and 1 is added when userVState is true.
    return (this.userVState ? 1 : 0) + Helpers.hashString(this.userMail, Helpers.hashString(this.authCookie, this.passportId.hashCode() * 0x1F, 0x1F), 0x1F);
}

@Override
public String toString() {
    // Builds "ZenvaroUser(passportId=…, authCookie=…, userMail=…, userVState=", then hands the
    // flag and ')' to Helpers.appendBoolChar, whose result is returned.
    StringBuilder stringBuilder0 = Helpers.newBuilderOf("ZenvaroUser(passportId=");
    stringBuilder0.append(this.passportId);
    stringBuilder0.append(", authCookie=");
    stringBuilder0.append(this.authCookie);
    stringBuilder0.append(", userMail=");
    stringBuilder0.append(this.userMail);
    stringBuilder0.append(", userVState=");
    return Helpers.appendBoolChar(stringBuilder0, this.userVState, ')');
}
}
