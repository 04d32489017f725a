/*
 * Central singleton for pingback statistics. init stores the host's data context and creates the
 * PingbackProxy once, and every stats object below is built against this instance. send turns a
 * parameter map into a Pingback and submits it through the proxy's manager, so anything sent
 * before init is silently dropped. globalData is the state shared with the stats objects, which
 * read it when building parameters.
 */
package com.iqiyi.muses.statistics

import android.content.Context
import com.iqiyi.muses.statistics.impl.PingbackAppender
import com.iqiyi.muses.statistics.impl.PingbackProxy
import com.iqiyi.muses.statistics.utils.MusesStatsLogSwitcher
import com.iqiyi.muses.statistics.utils.MusesStatsLoggerKt.debug
import app.pingback.PingbackService
import f0.e.a.d.appender.PingbackParams
import org.velreren.android.pingback.Pingback
import java.io.File
import java.util.TreeMap

/**
 * 统计
 */
object MusesStats
{
    internal var proxy: PingbackProxy? = null
    var globalData: IStatsDataContext? = null
    // Both flags are read only when the proxy is first created, so they must be set before the
    // first init.
    var useMusesPingbackKey: Boolean = false
    var needInitNetworkManager: Boolean = true

    @Synchronized
    fun init(appContext: Context, statsData: IStatsDataContext)
    {
        val cachedParams = mapOf("p1" to "7_72_101")
        this.globalData = statsData
        // Later init calls replace globalData but keep the first proxy, together with its context
        // and flags.
        if (null == proxy) {
            proxy = PingbackProxy(
                appContext,
                getStatsCacheDir(appContext),
                "7_72_101",
                cachedParams,
                useMusesPingbackKey,
                needInitNetworkManager
            )
        }
    }

    private fun getStatsCacheDir(context: Context): File
    {
        return File(context.cacheDir.toString() + "/muses/stats")
    }

    internal fun send(data: Map<String, String>, delay: Long, baseUrl: String)
    {
        val pingback = Pingback.obtainDefault()
        pingback.setUrl(baseUrl)
        pingback.addDefaultParams = true
        pingback.paramAppender = PingbackAppender()
        data.forEach { (key, value) ->
            pingback.putParam(key, value)
        }
        // Only a positive delay is applied; zero or negative values leave the pingback's default
        // timing.
        if (delay > 0)
        {
            pingback.setDelay(delay)
        }
        proxy?.pingbackManager?.printParams(pingback)
        proxy?.pingbackManager?.send(pingback)
    }

    val resStats: MusesResStats = MusesResStats(this)
    val combineStats: MusesCombineStats = MusesCombineStats(this)
    val aiStats: MusesAiStats = MusesAiStats(this)
    val templateStats: MusesTemplateStats = MusesTemplateStats(this)
    val nleErrorStats: MusesNleErrorStats = MusesNleErrorStats(this)
    val cameraItemRuntimeErrorStats: MusesCameraItemRuntimeStats = MusesCameraItemRuntimeStats(this)

    val cameraAiOverheadsStats: MusesCameraAiOverheadsStats = MusesCameraAiOverheadsStats(this)

    val loadFileStats: MusesLoadFileStats = MusesLoadFileStats(this)

    private fun PingbackService.printParams(pingback: Pingback)
    {
        // Printing is a debug aid and does nothing unless the log switch is on.
        if (!MusesStatsLogSwitcher.turnOn)
        {
            return
        }
        val delayTag = if (pingback.isDelayed()) " (delay)" else ""
        runCatching {
            val config = this.getConfig()
            // 通过反射读取管理器里的公共参数
            val fConfig = PingbackParams.ParamStore::class.java.getDeclaredField("params")
            fConfig.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val extraMap = fConfig.get(config) as Map<String, String?>
            pingback.ensureParams()
            // Pingback parameters override shared ones on duplicate keys, and TreeMap sorts by
            // key, so the log reads like "a=1, b=2".
            val values = extraMap + pingback.params
            TreeMap(values).entries.joinToString { "${it.key}=${it.value}" }
        }.onSuccess {
            debug("MusesStats", "send print:$delayTag $it")
        }.onFailure {
            debug("MusesStats", "print error:$delayTag $it")
        }
    }

    interface IStatsDataContext
    {
        val appVersion: String?
        val userId: String?
        val source: String?
        val bizP1: String?
        val deviceId: String?
    }
}
