/*
 * Declares the same account data as MusesAccountCallback: login state plus a non-null user name,
 * user id and auth cookie.
 */
package com.iqiyi.muses.base.account;

import org.jetbrains.annotations.NotNull;

public interface IMusesAccountInfo {
    boolean isLogin();

    @NotNull
    String getUserName();

    @NotNull
    String getUserId();

    @NotNull
    String getAuthCookie();
}
