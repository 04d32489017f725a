/*
 * Carries filter infos keyed by integer under the JSON key "filter_info", starting as an empty
 * map.
 */
package com.iqiyi.muses.core.datawrapper;

import com.iqiyi.muses.model.EditorStruct;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class FilterWrapper {
    @SerializedName("filter_info")
    public Map<Integer, EditorStruct.FilterInfo> mFilterInfoMap = new HashMap();

}
