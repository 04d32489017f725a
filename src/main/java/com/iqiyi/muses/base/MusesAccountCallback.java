/*
 * Declares the login state and the user name, user id and auth cookie, with each string declared
 * non-null.
 */
package com.iqiyi.muses.base;

import org.jetbrains.annotations.NotNull;

public interface MusesAccountCallback {
    boolean isLogin();

    @NotNull String getUserName();

    @NotNull String getUserId();

    @NotNull String getAuthCookie();
}
