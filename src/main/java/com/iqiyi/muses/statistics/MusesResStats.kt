/*
 * Reports material usage events (apply, load, output, publish). Each sendOn method resolves a
 * resource ID, wraps it with its type, step and optional name in MusesResData, and hands it to the
 * inherited send. toParamsMap turns such a record into flat string parameters, filling app and
 * user fields from the shared MusesStats.globalData.
 */
package com.iqiyi.muses.statistics

import com.iqiyi.muses.statistics.data.MusesResData
import com.iqiyi.muses.statistics.data.ResType
import com.iqiyi.muses.statistics.data.UsingStep
import com.iqiyi.muses.statistics.utils.MusesResourceId

/**
 * 素材使用统计
 */
class MusesResStats(stats: MusesStats): MusesAbstractStats<MusesResData>(stats)
{
    companion object
    {
        private const val FIELD_DIY_DIY_ENTRY = "diy_entry"
        private const val FIELD_DIY_PKGP1 = "diy_pkgp1"
        private const val FIELD_DIY_MAT_ID = "diy_mat_id"
        private const val FIELD_DIY_TIMING = "diy_timing"
        private const val FIELD_DIY_MAT_TYPE = "diy_mat_type"
    }

    override val baseUrl: String
        get() = "http://stats.example/evt"

    /**
     * 素材应用
     */
    fun sendOnApply(resType: ResType, resourceId: String?, defaultResourceId: String?, resName: String? = null)
    {
        // The ID parsed from the path wins; if that gives null the default ID is used, and if both
        // are null nothing is sent.
        val resId = MusesResourceId.getIdFromPath(resourceId)?.toString() ?: defaultResourceId ?: return
        send(MusesResData(resId, resType, UsingStep.APPLY, resName))
    }

    /**
     * 素材加载
     */
    fun sendOnLoad(resType: ResType, resourceIdStr: String?, resName: String? = null)
    {
        val resId = resourceIdStr ?: return
        // Only strings that parse to a positive long are reported, and the original string is
        // sent: "42" goes out as "42", while "0", "-3" or "abc" are dropped.
        resId.toLongOrNull()?.takeIf { it > 0 } ?: return
        send(MusesResData(resId, resType, UsingStep.LOAD, resName))
    }

    /**
     * 素材输出（导出）
     */
    fun sendOnOutput(resType: ResType, resourceId: String?, defaultResourceId: String?, resName: String? = null)
    {
        val resId = MusesResourceId.getIdFromPath(resourceId)?.toString() ?: defaultResourceId ?: return
        // Output and publish pass true as the extra send argument, while apply and load use the
        // default.
        send(MusesResData(resId, resType, UsingStep.OUTPUT, resName), true)
    }

    /**
     * 素材发布
     */
    fun sendOnPublish(resType: ResType, resourceId: String?, defaultResourceId: String?, resName: String? = null)
    {
        val resId = MusesResourceId.getIdFromPath(resourceId)?.toString() ?: defaultResourceId ?: return
        send(MusesResData(resId, resType, UsingStep.PUBLISH, resName), true)
    }

    override fun toParamsMap(data: MusesResData): Map<String, String> = with(data)
    {
        val globalData = stats.globalData
        // If no global data has been set, every context field becomes an empty string instead of
        // failing.
        val version =  globalData?.appVersion ?: ""
        val userId =  globalData?.userId ?: ""
        val source =  globalData?.source ?: ""
        val bizPlatformId =  globalData?.bizP1 ?: ""
        val resId = this.resId
        val usingStep = this.usingStep.value.toString()
        // Custom materials report their name (empty when null); every other type reports its
        // biValue as text.
        val resourceType = if (this.resType == ResType.CUSTOM_RES) this.resName ?: "" else this.resType.biValue.toString()
        return mapOf(
            "ct" to "musesuse",
            "t" to "11",
            "v" to version,
            "pu" to userId,
            "sdkv" to "2.12.0.16",
            FIELD_DIY_DIY_ENTRY to source,
            FIELD_DIY_PKGP1 to bizPlatformId,
            FIELD_DIY_MAT_ID to resId,
            FIELD_DIY_TIMING to usingStep,
            FIELD_DIY_MAT_TYPE to resourceType
        )
    }
}
