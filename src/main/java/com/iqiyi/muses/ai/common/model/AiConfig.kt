/*
 * Holds an AI feature configuration that Gson reads from JSON, using the keys given in each
 * SerializedName, with inputs, outputs, local model settings, resource files and analysis data.
 * Its only logic chooses which local config files apply for a given version, preferring the v2
 * model list over the plain one.
 */
package com.iqiyi.muses.ai.common.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.iqiyi.muses.ai.utils.StringExtensionsKt.compareVersions

data class AiConfig(
    @SerializedName("version")
    var version: Int,

    @SerializedName("feature")
    var feature: String,

    @SerializedName("feature_params")
    var featureParams: Map<String, String>? = null,

    @SerializedName("api_mode")
    var apiMode: String? = null,

    @SerializedName("input")
    var input: List<AiMaterialIn>,

    @SerializedName("output")
    var output: List<AiMaterialOut>? = null,

    @SerializedName("local_init")
    var localInit: LocalInit? = null,

    @SerializedName("local_config")
    var localConfig: List<LocalConfig>? = null,

    @SerializedName("local_config_v2")
    var localConfigV2: LocalConfigV2? = null,

    @SerializedName("res_files")
    var resFiles: List<ResFile>? = null,

    @SerializedName("res_files_param")
    var resFilesParam: String? = null,

    @SerializedName("analysis_data")
    var analysisData: AnalysisData? = null,

    @SerializedName("analysis_result")
    var analysisResult: AnalysisResult? = null,

    @SerializedName("ph_dict")
    var placeholderDict: List<PlaceholderDict>? = null,

    @SerializedName("witchcraft")
    var witchcraft: String? = null
) {
    /**
     * Returns the files of the newest v2 model whose version is not above [curVersion],
     * or the plain local config when no v2 models are present.
     */
    fun getLatestConfig(curVersion: String): List<LocalConfig>? {
        if (localConfigV2 != null && !localConfigV2?.models.isNullOrEmpty()) {
            // Sorted ascending then reversed, so the newest comes first; models without a version
            // name are skipped.
            val sortedModels = localConfigV2?.models
                ?.filter { it.version?.name != null }
                ?.sortedWith { o1: ConfigModelV2, o2: ConfigModelV2 ->
                    compareVersions(o1.version!!.name!!, o2.version!!.name!!)
                }?.reversed()
            sortedModels?.forEach {
                // The first passing model is the newest one that compareVersions ranks at or below
                // curVersion. For example, models 3.0, 2.0 and 1.0 with curVersion 2.5 return the
                // 2.0 files. The empty-string fallback is never reached, since unnamed models were
                // filtered out.
                if (compareVersions(curVersion, it.version?.name ?: "") >= 0) {
                    return it.files
                }
            }
            // When v2 models exist but none qualifies, null is returned and localConfig is not
            // consulted.
            return null
        }
        // Reached only when localConfigV2 is null or has no models.
        return localConfig
    }

    override fun toString(): String {
        // Output uses the SerializedName keys, so it is the JSON form of the whole config.
        return Gson().toJson(this)
    }
}
