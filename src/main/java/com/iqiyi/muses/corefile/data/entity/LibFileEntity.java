/*
 * Gson data holder for one downloadable library resource record, mapping snake_case JSON keys onto
 * fields.
 */
package com.iqiyi.muses.corefile.data.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LibFileEntity {

    @SerializedName("resource")
    public String resourceType;

    @SerializedName("model_platform")
    public String modelPlatform;

    /**
     * Boxed types (Long, Integer) stay null when the key is absent instead of defaulting to zero.
     */
    @SerializedName("id")
    public Long id;

    @SerializedName("material_version")
    public String version;

    @SerializedName("md5")
    public String md5;

    @SerializedName("url")
    public String url;

    @SerializedName("model_list")
    public List<HighLevelModel> modelList;

    @SerializedName("version_threshold")
    public String versionThreshold;

    @SerializedName("enable_split_so")
    public Integer enableSplitSo;
}
