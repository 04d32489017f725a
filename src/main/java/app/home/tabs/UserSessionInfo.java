package app.home.tabs;

import z.v.c.k_2;

public final class UserSessionInfo {

    public UserSessionInfo(String uid, boolean pro) {
        k_2.c(uid, "uid");
    }
}
