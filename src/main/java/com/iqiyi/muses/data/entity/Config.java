/*
 * Gson model that holds one UserInfo under the JSON key user; it starts as a new UserInfo, not
 * null.
 */
package com.iqiyi.muses.data.entity;

import com.google.gson.annotations.SerializedName;

public final class Config {

    public @SerializedName(value = "user") UserInfo user = new UserInfo();

    public final UserInfo getUser() {
        return user;
    }

    public final void setUser(UserInfo userInfo) {
        this.user = userInfo;
    }
}
