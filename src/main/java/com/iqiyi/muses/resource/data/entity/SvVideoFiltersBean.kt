/*
 * Groups a download url and a string version with the filter entries parsed from filter_list.
 */
package com.iqiyi.muses.resource.data.entity

import com.google.gson.annotations.SerializedName

data class SvVideoFiltersBean(
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("filter_list")
    val filterList: List<SvFilterListBean>
)
