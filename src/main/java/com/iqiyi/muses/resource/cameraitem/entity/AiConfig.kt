/*
 * Describes one AI model's configuration as read from JSON through Gson: its version, feature,
 * inputs and outputs, local model files, resource files, analysis settings and placeholder
 * mapping. getLatestConfig chooses which local model file list to use for a given version string.
 * It prefers the versioned local_config_v2 models and falls back to the plain local_config list.
 * toString turns the whole object back into JSON.
 */
package com.iqiyi.muses.resource.cameraitem.entity

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.resource.utils.StringExtensionsKt.compareVersions

data class AiConfig(
    /**
     * 模型版本号
     */
    @SerializedName("version")
    var version: Int,
    /**
     * 模型类型名字
     */
    @SerializedName("feature")
    var feature: String,
    /**
     * 模型类型的附加参数
     */
    @SerializedName("feature_params")
    var featureParams: Map<String, String>? = null,

    /**
     * API 模式
     */
    @SerializedName("api_mode")
    var apiMode: String? = null,

    /**
     * 接入的素材类型
     */
    @SerializedName("input")
    var input: List<AiMaterialIn>,
    /**
     * 导出的素材类型
     */
    @SerializedName("output")
    var output: List<AiMaterialOut>? = null,
    @SerializedName("local_init")
    var localInit: LocalInit? = null,
    /**
     * 被本地模型依赖的模型文件信息，一个本地模型依赖的模型可能存在多个
     */
    @SerializedName("local_config")
    var localConfig: List<LocalConfig>? = null,
    /**
     * 被本地模型依赖的模型文件信息 v2，
     * 支持在一个模型中包含【不同版本】的模型文件
     */
    @SerializedName("local_config_v2")
    var localConfigV2: LocalConfigV2? = null,

    /**
     * 模型资源文件
     */
    @SerializedName("res_files")
    var resFiles: List<ResFile>? = null,

    /**
     * 模型资源文件对应的参数
     */
    @SerializedName("res_files_param")
    var resFilesParam: String? = null,

    /**
     * 算法推送要求
     */
    @SerializedName("analysis_data")
    var analysisData: AnalysisData? = null,
    /**
     * 算法推送结果类型
     */
    @SerializedName("analysis_result")
    var analysisResult: AnalysisResult? = null,

    /**
     * 模型 输入 与 覆盖的字段 的映射关系
     */
    @SerializedName("ph_dict")
    var placeholderDict: List<PlaceholderDict>? = null,

    /**
     * witchcraft 模型
     */
    @SerializedName("witchcraft")
    var witchcraft: String? = null
) {

    /**
     * 根据传入的版本号获取合适的配置
     */
    fun getLatestConfig(curVersion: String): List<LocalConfig>? {
        val modelsV2 = localConfigV2?.models
        // When v2 has no models, the result is the unversioned localConfig, which may itself be
        // null.
        return if (modelsV2.isNullOrEmpty()) {
            localConfig
        } else {
            // Sorts ascending under compareVersions, so every v2 model must have a non-null
            // version and name or the !! throws.
            val sortedList = modelsV2.sortedWith { o1, o2 ->
                compareVersions(o1.version!!.name!!, o2.version!!.name!!)
            }
            // The last match in ascending order is the highest version not above curVersion. When
            // curVersion is below every model, the result is null.
            sortedList.findLast { m ->
                compareVersions(curVersion, m.version?.name ?: "") >= 0
            }?.files
        }
    }

    override fun toString(): String {
        // Creates a new Gson on each call and serializes every field.
        return Gson().toJson(this)
    }
}
