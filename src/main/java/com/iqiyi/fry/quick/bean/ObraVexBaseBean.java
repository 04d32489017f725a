/*
 * Holds the fields shared by the movie, music and star item beans: a numeric id, an item type, and
 * image URL and name strings that both start empty.
 */
package com.iqiyi.fry.quick.bean;

import kotlin.jvm.internal.Intrinsics;

public abstract class ObraVexBaseBean {

    public long id;
    public int itemType;
    public String imgUrl = "";

    public final long getId() {
        return this.id;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final String getName() {
        return this.name;
    }

    public final void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike setName this accepts null, so getImgUrl can return null even though the default is an
     * empty string.
     */
    public final void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public String name = "";
}
