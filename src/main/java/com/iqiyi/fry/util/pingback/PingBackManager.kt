/*
 * Sends analytics pingbacks by setting up the pingback SDK and global parameters at start-up, then
 * building one parameter map per event type and posting it. Each send method starts from
 * buildBaseParams, which adds a timestamp and refetches missing account and device ids, and then
 * hands the map to send, which merges it with a fresh base map and passes it to a named sender.
 * Click, page and action events go to one endpoint, while init, exit and playback events go to
 * another through sendDefault. The process observer and the activity tracker share the foreground
 * flag, the start time and the session type, and both are registered by init.
 */
package com.iqiyi.fry.util.pingback

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import lib.common.account.UserAccount
import lib.common.account.session.SessionStore
import lib.common.base.AppContext
import lib.common.base.config.AppKeys
import lib.common.base.util.ScreenUtils
import lib.common.base.util.TimeStamp
import lib.common.base.util.device.DeviceInfo
import lib.common.base.util.device.PingbackParamsProvider
import lib.common.base.util.scheme.SchemeParser
import lib.system.util.device.AndroidIdUtils
import org.velreren.android.pingback.Pingback
import vendor.stat.device.DeviceIds
import vendor.stat.pingback.core.InitCallback
import vendor.stat.pingback.core.PingbackInitializer
import vendor.stat.pingback.core.PingbackSdk
import vendor.stat.pingback.core.PingbackSenders
import vendor.stat.pingback.core.net.NetworkConfig
import vendor.stat.pingback.core.params.GlobalParams

/**
 * Holds process-wide state in a singleton; lifecycle callbacks write the fields and later sends
 * read them, with no locking in the shown code.
 */
object PingBackManager {

    /**
     * Set on process start and cleared by every activity start, so only an activity start that
     * sees it set reports an init pingback.
     */
    private var foreground = false
    /**
     * Reported as 1 on the first init pingback after load, then 2 on every later one.
     */
    private var sessionType: Long = 1
    /**
     * Milliseconds of the last process start; the exit and init pingbacks subtract it from the
     * current time.
     */
    private var startTime = 0L
    /**
     * Time of the last buildBaseParams call that found an id missing; it throttles refetches.
     */
    private var lastRefreshTime = 0L
    /**
     * An empty string marks a cached id whose getter returned null; buildBaseParams retries these.
     */
    private var accountId = ""
    private var imei = ""
    private var biqId = ""

    /**
     * Fills the SDK config and global params first, then registers the process observer and the
     * activity tracker. ON_START sets the foreground flag and resets the start time, and ON_STOP
     * sends the exit pingback.
     */
    fun init(application: Application) {
        setupSdk(application)
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                foreground = true
                setStartTime(System.currentTimeMillis())
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                sendExitPingback()
            }
        })
        application.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /**
     * The queue size and the init callback are set before initSdkConfig runs the initializer, and
     * global params are filled before it as well.
     */
    private fun setupSdk(application: Application) {
        NetworkConfig.setMaxQueueSize(100)
        PingbackSdk.setInitCallback(InitListener())
        collectDeviceInfo(application)
        initSdkConfig(application)
    }

    private fun initSdkConfig(mApplication: Application) {
        // Any Throwable from the initializer or the timeout call is caught and wrapped in a Result
        // that is discarded, so start-up continues even if the SDK fails.
        PingbackSdk.setAppKey("").also {
            try {
                PingbackInitializer(mApplication, "", PingbackParamsProvider()).apply {
                    setLogEnabled(true)
                    setAutoSend(true)
                }.initialize()
                // 15 * 1000L is 15000 ms.
                NetworkConfig.setTimeout(15 * 1000L)
                kotlin.Result.success(Unit)
            } catch (e: Throwable) {
                kotlin.Result.failure<Unit>(e)
            }
        }
    }

    /**
     * Repeats the whole collection, overwriting each global param and the three cached ids.
     */
    fun refreshDeviceInfo(application: Application) {
        collectDeviceInfo(application)
    }


    /**
     * Called from the ON_START observer; exit and init pingbacks sent afterwards measure their
     * durations from this value.
     */
    fun setStartTime(time: Long) {
        this.startTime = time
    }

    /**
     * Writes app, device and account values into GlobalParams. The id getters may return null,
     * which is mapped to an empty string in the cached fields so that buildBaseParams can retry
     * them.
     */
    private fun collectDeviceInfo(mApplication: Application) {
        GlobalParams.put("", "")

        GlobalParams.put("", mApplication.packageManager.getPackageInfo(mApplication.packageName, 0).versionName)
        GlobalParams.put("", DeviceIds.getBiqid(mApplication))
        GlobalParams.put("biqid", DeviceIds.getBiqid(mApplication))
        GlobalParams.put("android_id", AndroidIdUtils.getAndroidId(mApplication))
        GlobalParams.put("mac_address", DeviceInfo.getMacAddress(mApplication))

        accountId = UserAccount.getAccountId() ?: ""
        imei = DeviceInfo.getImei(mApplication) ?: ""
        biqId = DeviceIds.getFingerprint(mApplication) ?: ""

        GlobalParams.put("", accountId)
        GlobalParams.put("imei", imei)
        GlobalParams.put("", biqId)


        GlobalParams.put("", DeviceInfo.getOperatorInfo())
        GlobalParams.put("mkey", AppKeys.getMkey(mApplication))
        GlobalParams.put("model", Build.BRAND)
        GlobalParams.put("", DeviceInfo.getDisplayInfo())

        // Encodes the current time concatenated with the IMEI, so the value differs on each call.
        GlobalParams.put("", DeviceInfo.encode(System.currentTimeMillis().toString() + DeviceInfo.getImei(mApplication)))
    }

    /**
     * Stored in GlobalParams rather than in a per-event map, so the value stays for later
     * pingbacks.
     */
    fun addParam(key: String, value: String) {
        GlobalParams.put(key, value)
    }

    /**
     * Each null optional argument becomes an empty string, so every key is always present in the
     * sent map.
     */
    fun sendClickPingback(
        rpage: String, block: String? = null, position: String? = null,
        rfv: String? = null, fc: String? = null, r_currp: String? = null, rseat: String? = null,
        rtag: String? = null, rank: String? = null, r1: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", "36")
            put("rpage", rpage)
            put("block", block ?: "")
            put("position", position ?: "")
            put("", rfv ?: "")
            put("", fc ?: "")
            put("block", block ?: "")
            put("", r_currp ?: "")
            put("", rseat ?: "")
            put("", rtag ?: "")
            put("", rank ?: "")
            put("", r1 ?: "")
        }

        send(params, "https://stats.example/act")
    }

    /**
     * t defaults to 22 and is sent as the event value; nulls become empty strings as in the click
     * pingback.
     */
    fun sendPagePingback(
        rpage: String, t: String = "22", block: String? = null, r: String? = null,
        r_tvid: String? = null, r_aid: String? = null, r_ads: String? = null,
        r_source: String? = null, r_act: String? = null, r1: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", t)
            put("rpage", rpage)
            put("block", block ?: "")
            put("", r ?: "")
            put("", r_tvid ?: "")
            put("", r_aid ?: "")
            put("", r_ads ?: "")
            put("", r_source ?: "")
            put("", r_act ?: "")
            put("", r1 ?: "")
        }

        send(params, "https://stats.example/act")
    }

    /**
     * block and position are required here, unlike in the click and page pingbacks.
     */
    fun sendActionPingback(
        rpage: String, block: String, position: String,
        rseat: String? = null, overrideRseat: String? = null,
        rfv: String? = null, fc: String? = null, rtag: String? = null,
        rank: String? = null, r1: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", "20")
            put("rpage", rpage)
            put("block", block)
            put("position", position)
            // When rseat is null it is sent as an empty string unless overrideRseat replaces it
            // below.
            put("rseat", rseat ?: "")
            // A second seat value is also sent and replaces "rseat"
            if (overrideRseat != null) {
                put("", overrideRseat)
                put("rseat", overrideRseat)
            }
            put("", rfv ?: "")
            put("", fc ?: "")
            put("", rtag ?: "")
            put("", rank ?: "")
            put("", r1 ?: "")
        }

        send(params, "https://stats.example/act")
    }

    /**
     * Sent from the ON_STOP observer. The duration is now minus startTime, so a start at 1000 and
     * a stop at 61000 gives 60000. utype is 0 for a logged-in user and -1 otherwise.
     */
    fun sendExitPingback() {
        val params = buildBaseParams().apply {
            put("", 14.toString())
            put("", (System.currentTimeMillis() - startTime).toString())
            if (UserAccount.isLoggedIn()) {
                put("utype", 0.toString())
            } else {
                put("utype", (-1).toString())
            }
        }

        sendDefault(params)
    }

    /**
     * ActivityTracker passes the screen size as re, for example 1080*2400.
     */
    fun sendInitPingback(re: String, inittype: String = "0") {
        val params = buildBaseParams().apply {
            put("", 3.toString())
            put("", (System.currentTimeMillis() - startTime).toString())
            // sessionType is read before it is set to 2, so the first call reports 1 and all later
            // calls report 2.
            put("sttype", sessionType.toString())
            sessionType = 2
            put("", re)
            if (UserAccount.isLoggedIn()) {
                put("utype", 0.toString())
            } else {
                put("utype", (-1).toString())
            }
            put("term", "")
            put("pushid", "")
            put("inittype", inittype)
        }

        sendDefault(params)
    }

    /**
     * Play, replay and end pingbacks share the same content fields and differ in their event value
     * and in ra, tm, replay or endtp; all three go through sendDefault.
     */
    fun sendPlayPingback(
        rapge: String,
        position: String,
        qipuId: String,
        h: String? = null,
        uid: String,
        stype: String?,
        ve: String,
        resolution: String,
        ra: String,
        wint: String,
        r: String? = null,
        tp: String? = null,
        watchTime: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", "15")
            put("rpage", rapge)
            put("position", position)
            put("", qipuId)
            put("", h ?: "")
            put("upid", uid)
            put("stype", stype ?: "")
            put("", ve)
            put("", resolution)
            put("", ra)
            put("wint", wint)
            put("", r ?: "")
            put("", tp ?: "")
            put("", watchTime ?: "")
        }
        sendDefault(params)
    }

    fun sendReplayPingback(
        rapge: String,
        tm: String,
        z: Boolean,
        position: String,
        qipuId: String,
        h: String? = null,
        uid: String,
        stype: String?,
        ve: String,
        resolution: String,
        wint: String,
        r: String? = null,
        tp: String? = null,
        watchTime: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", "2")
            put("", tm)
            // The Boolean is sent as 1 or 0.
            put("replay", if (z) "1" else "0")
            put("rpage", rapge)
            put("position", position)
            put("", qipuId)
            put("", h ?: "")
            put("upid", uid)
            put("stype", stype ?: "")
            put("", ve)
            put("", resolution)
            put("wint", wint)
            put("", r ?: "")
            put("", tp ?: "")
            put("", watchTime ?: "")
        }
        sendDefault(params)
    }

    fun sendEndPingback(
        rapge: String,
        tm: String,
        endtp: String? = null,
        position: String,
        qipuId: String,
        h: String?,
        uid: String,
        stype: String?,
        ve: String,
        resolution: String,
        wint: String,
        r: String? = null,
        tp: String? = null,
        watchTime: String? = null
    ) {
        val params = buildBaseParams().apply {
            put("", "13")
            put("", tm)
            put("rpage", rapge)
            put("endtp", endtp ?: "")
            put("position", position)
            put("", qipuId)
            put("", h ?: "")
            put("upid", uid)
            put("stype", stype ?: "")
            put("", ve)
            put("", resolution)
            put("wint", wint)
            put("", r ?: "")
            put("", tp ?: "")
            put("", watchTime ?: "")
        }
        sendDefault(params)
    }

    private fun sendDefault(params: Map<String, String>) {
        send(params, "https://stats.example/b")
    }

    /**
     * The URL is passed in only when it is non-empty. A fresh base map and then the caller's map
     * are passed in that order before the object goes to the sender. If PingbackSenders.get
     * returns null, nothing is sent.
     */
    private fun send(params: Map<String, String>, url: String) {
        Pingback.d(3000).apply {
            if (!TextUtils.isEmpty(url)) {
                a(url)
            }
            a(buildBaseParams())
            a(params)
            W()
            d(true)
            a(false)
            PingbackSenders.get("").let {
                it?.send(this)
            }
        }
    }

    /**
     * Returns a new map holding only the timestamp; the rest of its work is side effects on
     * GlobalParams. The session id is written on every call, and missing ids are refetched. For
     * example, with an id empty and lastRefreshTime 0, a call at 10000 refetches and stores 10000,
     * while a call at 13000 skips the refetch (3000 is not over 5000) and stores 13000.
     */
    private fun buildBaseParams(): HashMap<String, String> {
        val params: HashMap<String, String> = HashMap()
        params[""] = TimeStamp.current().toString()
        GlobalParams.put("", SessionStore.getSessionId() ?: "")
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(imei) || TextUtils.isEmpty(biqId)) {
            val currentTimeMillis = System.currentTimeMillis()
            // Empty ids are fetched again only if the previous call was more than 5 s ago
            if (currentTimeMillis - lastRefreshTime > 5000) {
                (if (TextUtils.isEmpty(accountId)) accountId else null)?.let {
                    // The if expression yields non-null only when the cached id is empty, so each
                    // let block runs only for a missing id; a getter that still returns null
                    // leaves the id empty.
                    accountId = UserAccount.getAccountId() ?: ""
                    GlobalParams.put("", accountId)
                }
                (if (TextUtils.isEmpty(imei)) imei else null)?.let {
                    imei = DeviceInfo.getImei(AppContext.get()) ?: ""
                    GlobalParams.put("imei", imei)
                }
                (if (TextUtils.isEmpty(biqId)) biqId else null)?.let {
                    biqId = DeviceIds.getFingerprint(AppContext.get()) ?: ""
                    GlobalParams.put("", biqId)
                }
            }
            // Updated on every call that sees a missing id, whether or not it refetched.
            lastRefreshTime = currentTimeMillis
        }

        return params
    }


    /**
     * Only onActivityStarted has a body; every other callback is empty.
     */
    private class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
            // The started activity's intent data is parsed only while foreground is set, and a
            // parsed value is added as a global param before the init pingback is sent.
            if (foreground) {
                activity.intent?.data?.let { uri ->
                    SchemeParser.parse(uri.toString(), "sampleapp://share?")?.let {
                        addParam("", it.getValue() ?: "")
                    }
                }
                sendInitPingback("${ScreenUtils.getWidth()}*${ScreenUtils.getHeight()}")
            }
            // Cleared on every start, so later activity starts send nothing until the next
            // ON_START sets the flag again.
            foreground = false
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

    }

    /**
     * Registered in setupSdk; onInitialized has an empty body.
     */
    private class InitListener : InitCallback {
        override fun onInitialized() {
        }

    }
}
