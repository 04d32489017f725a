/*
 * Gson-mapped property settings: a destination size type with an optional size, integer inputs and
 * a time type chosen by the constructor's flag.
 */
package com.iqiyi.muses.data.template;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * With no no-arg constructor, Gson builds parsed instances without running initializers, so keys
 * absent from the JSON leave 0 or null, not these defaults.
 */
public class PropertyBean {

    @SerializedName("dest_size_type")
    public int destSizeType = 2;

    public static class DestSize {
        @SerializedName("width")
        public float width = 1;
        @SerializedName("height")
        public float height = 1;
    }

    @SerializedName("dest_size")
    public DestSize destSize;

    @SerializedName("inputs")
    public ArrayList<Integer> inputs = new ArrayList<>();

    @SerializedName("timetype")
    public int timeType = 2;

    /**
     * 当属性对应的元素时长是item级别时传true，属性设置时就用item级别，否则传false，表示属性设置用毫秒级
     */
    public PropertyBean(boolean isItem) {
        timeType = isItem ? 1 : 2;
    }
}
