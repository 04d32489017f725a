/*
 * Constructor only verifies that uid is non-null.
 */
package app.home.tabs;

import kotlin.jvm.internal.Intrinsics;

public final class UserSessionInfo {

    public UserSessionInfo(String uid, boolean pro) {
        Intrinsics.checkNotNullParameter(uid, "uid");
    }
}
