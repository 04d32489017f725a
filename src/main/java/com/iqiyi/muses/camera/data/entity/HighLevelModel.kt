/*
 * Turns a JSON array of platform groups into one flat list of models. Each group passes its
 * model_platform to every entry of its model_list, and each entry adds its model_path strings and
 * model_name.
 */
package com.iqiyi.muses.camera.data.entity

import org.json.JSONArray
import org.json.JSONObject

data class HighLevelModel(
    var modelPath: List<String> = mutableListOf(),
    var modelName: String = "",
    var modelPlatform: String = "",
) {
    companion object {
        fun createFromJsonString(jsonString: String?): List<HighLevelModel> {
            // Null, empty or whitespace-only input returns an empty list without parsing.
            if (jsonString.isNullOrBlank()) return emptyList()
            val modelList = mutableListOf<HighLevelModel>()
            // Any exception while parsing, such as from malformed JSON, drops the models already
            // collected and returns an empty list.
            return runCatching {
                val jsonArray = JSONArray(jsonString)
                for (index in 0 until jsonArray.length()) {
                    val modelJson: JSONObject = jsonArray.optJSONObject(index)
                    val platform = modelJson.optString("model_platform")
                    val models = modelJson.optJSONArray("model_list") ?: JSONArray()
                    for (tmpIndex in 0 until models.length()) {
                        val model: JSONObject = models.optJSONObject(tmpIndex)
                        val modelPaths = model.optJSONArray("model_path") ?: JSONArray()
                        val paths = mutableListOf<String>()
                        for (modelPathIndex in 0 until modelPaths.length()) {
                            val modelPath = modelPaths.getString(modelPathIndex)
                            paths += modelPath
                        }
                        val modelName = model.optString("model_name")
                        // For example,
                        // [{"model_platform":"p","model_list":[{"model_name":"a","model_path":["x","y"]}]}]
                        // yields one model with paths [x, y], name a and platform p.
                        modelList += listOf(HighLevelModel(paths, modelName, platform))
                    }
                }
                modelList
            }.getOrElse { emptyList() }
        }
    }
}
