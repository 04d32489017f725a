/*
 * Gson model of a user's roles as integers under the JSON key role, defaulting to an empty list
 * rather than null.
 */
package com.iqiyi.muses.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UserInfo {
    public @SerializedName(value = "role") List<Integer> roles = CollectionsKt.emptyList();

    public final List<Integer> getRoles() {
        return roles;
    }

    public final void setRoles(List<Integer> roles) {
        this.roles = roles;
    }
}
