/*
 * Builds analytics pingbacks and sends them to the "Pro" pingback manager. Each send method starts
 * from buildCommonParams, adds its event type t and its own fields to that map, and passes it to
 * sendPingback. sendPingback puts a fresh common set under the caller's map and hands the result
 * to the manager. start sets up the network library, the manager and the launch tracker, and init
 * fills the global PingbackParams with device ids, page id and session id, then sets launchTime
 * and ready. The fingerprint and iqid are cached here and fetched again by buildCommonParams while
 * either is still empty; the many thin wrappers and the Java bridges that take a receiver and a
 * mask all end in sendBlockShow or sendActionReport.
 */
package app.analytics

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.fry.AppHolder
import app.config2.PropertiesLoader
import app.editor.NetworkType
import app.lib.core.helper.currentNetworkInfo
import app.passport.bridge.PassportManager
import account.common.ToastUtils2
import privacy.api.PrivacyApi
import share.util.ShareUtils
import fingerprint.core.FingerPrintUtils
import org.velreren.android.pingback.Pingback
import device.id.DeviceId
import org.velreren.context.QyContext
import app.net.request.NetworkClient
import app.net.request.RequestInitializer
import app.pingback.PingbackManagerDefaults
import app.pingback.PingbackManagerFactory
import app.pingback.PingbackManagerInitializer
import app.pingback.PingbackService
import f0.e.a.d.appender.PingbackParams
import multilink.request.RequestManager

/**
 * Pingback统计上报工具类
 *
 * 职责：
 * 1. 构建和发送Pingback统计数据
 * 2. 管理设备指纹和iqid
 * 3. 构建公共参数
 * 4. 提供多种类型的统计上报方法
 */
object PingbackReporter {

    /** The start type the launch pingback carries (LaunchTracker sends it, then sets 2). */
    @JvmField
    var startType: Long = 1
    /**
     * Cached iqid. It stays empty until init or a later buildCommonParams call gets a non-null
     * value, and each fetch also writes it into PingbackParams as "iqid".
     */
    private var iqid = ""
    /**
     * Cached device fingerprint from PassportManager. It is handled the same way as iqid and
     * written into PingbackParams as "dfp".
     */
    private var deviceFingerprint = ""
    /** When init ran; the launch pingback reports the time since. */
    @JvmField
    var launchTime: Long = 0
    /**
     * Time in ms of the last buildCommonParams call that found the fingerprint or iqid empty; it
     * limits how often they are fetched again.
     */
    private var lastRefreshTime: Long = 0
    /** Set by init; LaunchTracker sends one launch pingback on the next activity start and clears it. */
    @JvmField
    var ready: Boolean = false

    /**
     * 页面退出的统计
     */
    fun sendEndPageReport(
        rapge: String,
        tm: String = "",
        endTp: String? = null,
        position: String = "",
        qipuId: String = "",
        aid: String? = null,
        uid: String = "",
        stype: String? = null,
        ve: String = "",
        resolution: String = "",
        wint: String = "",
        s2: String? = null, s3: String? = null, s4: String? = null,
        // The same values under the names the feed screens pass them by.
        playDu: String? = null, isAutoPlay: Boolean? = null, vposition: String? = null,
        rseat: String? = null, tags: String? = null, hashTagIdList: String? = null,
        authorId: String? = null, bloggerId: String? = null, recSource: String? = null,
        playId: String? = null, playKey: String? = null, videoSize: String? = null,
        pageType: String? = null, volume: String? = null
    ) {
        // Start from the common network, user, device and time fields, then add the page-end keys
        // on top; sendPingback merges another common set under this map before sending.
        val paramsEndPage = buildCommonParams()
        paramsEndPage["t"] = "13"
        // Each feed-screen alias wins over its plain parameter when it is not null. For example,
        // playDu = "3200" with tm = "10" sends tm=3200, while playDu = null sends tm=10.
        paramsEndPage["tm"] = playDu ?: tm
        paramsEndPage["rpage"] = rapge
        paramsEndPage["endtp"] = endTp ?: ""
        paramsEndPage["position"] = vposition ?: position
        paramsEndPage["r"] = rseat ?: qipuId
        // Chained fallbacks take the first non-null value: tags, then hashTagIdList, then aid,
        // then an empty string.
        paramsEndPage["aid"] = tags ?: hashTagIdList ?: aid ?: ""
        paramsEndPage["upid"] = authorId ?: bloggerId ?: uid
        paramsEndPage["stype"] = recSource ?: stype ?: ""
        paramsEndPage["ve"] = playId ?: playKey ?: ve
        paramsEndPage["vre"] = videoSize ?: resolution
        paramsEndPage["wint"] = pageType ?: volume ?: wint
        // autoplay is added only when isAutoPlay is given, as "1" or "0"; when it is null the key
        // is absent rather than empty.
        isAutoPlay?.let { paramsEndPage["autoplay"] = if (it) "1" else "0" }
        // Null s2, s3 and s4 go out as empty strings, so these keys are always present; the other
        // send methods do the same.
        paramsEndPage["s2"] = s2 ?: ""
        paramsEndPage["s3"] = s3 ?: ""
        paramsEndPage["s4"] = s4 ?: ""
        // Page-end pingbacks (t=13) share their endpoint with play start and player status; the t
        // value tells them apart.
        sendPingback(paramsEndPage, "https://pingback.example/b")
    }

    /**
     * 行为上报
     */
    @JvmOverloads
    fun sendActionClick(
        rpage: String = "",
        block: String? = null,
        position: String? = null,
        r: String? = null,
        aid: String? = null,
        ce: String? = null,
        hu: String? = null,
        s2: String? = null, s3: String? = null, s4: String? = null,
        // The page and seat under the names other screens pass them by; the rest go under their
        // own keys.
        rPage: String? = null, referPage: String? = null, rseat: String? = null, rSeat: String? = null,
        tag: String? = null, rSeatPackageId: String? = null, rSeatLabel: String? = null,
        action_type: String? = null, buytag: String? = null,
        mustParams: Map<String, String>? = null, mustPingbackPageParam: String? = null
    ) {
        // Click action pingback with t=36, sent to the same endpoint as action reports and block
        // shows.
        val paramsAcitonShow = buildCommonParams()
        paramsAcitonShow["t"] = "36"
        paramsAcitonShow["rpage"] = rPage ?: referPage ?: rpage
        paramsAcitonShow["block"] = block ?: ""
        paramsAcitonShow["position"] = position ?: ""
        // The seat is rseat, then rSeat, then r; when all three are null, r is sent empty.
        paramsAcitonShow["r"] = rseat ?: rSeat ?: r ?: ""
        // putExtras skips null values, so these keys appear only when the caller passed them;
        // mustPingbackPageParam goes out under s1.
        putExtras(
            paramsAcitonShow, "tag" to tag, "rseat_packageid" to rSeatPackageId, "rseat_label" to rSeatLabel,
            "action_type" to action_type, "buytag" to buytag, "s1" to mustPingbackPageParam
        )
        // mustParams is merged after t, rpage, position, r and the extras, so it can replace them.
        // The keys written below (aid, block, ce, hu, s2, s3, s4) are set afterwards and so always
        // win over mustParams.
        mustParams?.let { paramsAcitonShow.putAll(it) }
        paramsAcitonShow["aid"] = aid ?: ""
        paramsAcitonShow["block"] = block ?: ""
        paramsAcitonShow["ce"] = ce ?: ""
        paramsAcitonShow["hu"] = hu ?: ""
        paramsAcitonShow["s2"] = s2 ?: ""
        paramsAcitonShow["s3"] = s3 ?: ""
        paramsAcitonShow["s4"] = s4 ?: ""
        sendPingback(paramsAcitonShow, "https://pingback.example/act")
    }

    /**
     * 行为上报
     * @param t 统计类型
     */
    @JvmOverloads
    fun sendActionReport(
        rpage: String = "", t: String = "22", block: String? = null, r: String? = null, aid: String? = null,
        ce: String? = null,
        hu: String? = null,
        s2: String? = null, s3: String? = null, s4: String? = null,
        // Values other screens add, each sent under its own key.
        action: String? = null, rseat: String? = null, contentType: String? = null,
        contextType: String? = null, relativeStar: String? = null, sourceId: String? = null,
        searchKeyword: String? = null,
        extras: Map<String, String?> = emptyMap()
    ) {
        // Build order sets precedence: caller extras first, then the named optional keys, then the
        // fixed keys. A later step replaces an earlier value under the same key.
        val paramsAcitonShow = buildCommonParams()
        // The map is spread into pairs, and putExtras drops those with null values. Example:
        // extras = {"t" to "99", "mode" to null} adds nothing for mode, and its t is overwritten a
        // few lines below.
        putExtras(paramsAcitonShow, *extras.toList().toTypedArray())
        putExtras(
            paramsAcitonShow, "action" to action, "rseat" to rseat, "contenttype" to contentType,
            "contexttype" to contextType, "relativestar" to relativeStar, "s1" to sourceId,
            "searchword" to searchKeyword
        )
        // t defaults to 22; the Java bridges below also fall back to 22 when t is null or flagged
        // in the mask.
        paramsAcitonShow["t"] = t
        paramsAcitonShow["rpage"] = rpage
        paramsAcitonShow["block"] = block ?: ""
        paramsAcitonShow["r"] = r ?: ""
        paramsAcitonShow["aid"] = aid ?: ""
        paramsAcitonShow["ce"] = ce ?: ""
        paramsAcitonShow["hu"] = hu ?: ""
        paramsAcitonShow["s2"] = s2 ?: ""
        paramsAcitonShow["s3"] = s3 ?: ""
        paramsAcitonShow["s4"] = s4 ?: ""
        sendPingback(paramsAcitonShow, "https://pingback.example/act")
    }

    /**
     * The app's pingback start, as the editing SDK's PingbackProxy does for its own key: the
     * network library the pingback senders post through (multilink RequestManager over the app's
     * RequestInitializer), the "Pro" manager that sendPingback reads, started, with this app's
     * pingback context (DeviceInfo), as the default key (the muses SDK leaves the default to its
     * host) so that pingbacks sent to the default manager go out too, and the launch pingback's
     * tracker (it sends once init has run).
     */
    fun start(application: Application) {
        // The request manager is set up first, with the app's RequestInitializer config and a
        // NetworkClient, before the pingback manager is built and started.
        RequestManager.getInstance().init(application, RequestInitializer(RequestInitializer.Config2()), NetworkClient())
        // The default biz key is set before the manager for that same key is created.
        PingbackManagerDefaults.setDefaultBizKey("Pro")
        // This is the manager that sendPingback looks up by the same "Pro" key; when that lookup
        // returns null, sendPingback sends nothing.
        PingbackManagerInitializer(application, "Pro", DeviceInfo()).initAndGet().start()
        // LaunchTracker watches activity starts and sends the launch pingback only after init has
        // set ready.
        application.registerActivityLifecycleCallbacks(LaunchTracker())
    }

    /**
     * 初始化
     */
    fun init(application: Application) {
        // Reference time from which the launch pingback measures elapsed time.
        launchTime = System.currentTimeMillis()
        PingbackParams.put("p1", "YOUR_PLATFORM_ID")
        PingbackParams.put(
            "v",
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
        )
        // The same device id is stored under both u and biqid.
        PingbackParams.put("u", DeviceId.getDeviceId(application))
        PingbackParams.put("biqid", DeviceId.getDeviceId(application))

        // A null fingerprint or iqid is stored as an empty string, and the empty value is what
        // makes buildCommonParams try to fetch it again later.
        deviceFingerprint = PassportManager.getFingerprint() ?: ""
        iqid = QyContext.getIqid(application) ?: ""
        PingbackParams.put("dfp", deviceFingerprint)
        PingbackParams.put("iqid", iqid)
        // The page id is created only once per process; a non-empty StatConstants.pageId left by
        // an earlier init call is reused.
        if (TextUtils.isEmpty(StatConstants.pageId)) {
            // Math.random() returns a value in [0, 1), so pageID falls between 100000000000 and
            // just under 999999999999.
            val pageID = (100000000000 + 899999999999 * (Math.random())).toLong()
            val base = 36
            // The id is the current time plus pageID written in base 36, followed by pageID alone
            // in base 36, so it changes with both the clock and the random part.
            StatConstants.pageId =
                ((System.currentTimeMillis() + pageID).toString(base) + pageID.toString(base))
                    .lowercase()
        }
        // de carries the page id, so every pingback from this process shares it.
        PingbackParams.put("de", StatConstants.pageId)
        PingbackParams.put("mkey", PropertiesLoader.getExportKey(application))
        PingbackParams.put("model", Build.BRAND)
        PingbackParams.put("osv", Build.VERSION.RELEASE)
        // Tells LaunchTracker that the common params are in place; sid is added to PingbackParams
        // right after.
        ready = true

        // sid is FingerPrintUtils.md5 of the current time in ms joined with a name. The name is
        // StatConstants.pageName when it is already set; otherwise it is the phone device id read
        // through PrivacyApi.
        PingbackParams.put(
            "sid", (FingerPrintUtils.md5(
                System.currentTimeMillis().toString() + if (!TextUtils.isEmpty(
                        StatConstants.pageName
                    )
                )
                    run {
                    // A name cached by an earlier init is reused, so only the time part changes
                    // between calls.
                    StatConstants.pageName
                } else {
                    var userName = ""

                    // The device id is read only when READ_PHONE_STATE is granted; without the
                    // permission, or if the read throws, the name stays empty.
                    if (
                        ShareUtils.isPermissionGranted(
                            application.applicationContext,
                            Manifest.permission.READ_PHONE_STATE
                        )
                    ) {
                        try {
                            userName = PrivacyApi.getPhDevId(application)
                        } catch (e: Exception) {
                            // 获取失败时保持为空字符串
                        }
                    }
                    // An empty result is cached too, but the check above tests for emptiness, so
                    // the next init tries to read the id again.
                    StatConstants.pageName = userName
                    userName
                })
            )
        )
    }

    /**
     * 构建公共参数
     * @return Map
     */
    fun buildCommonParams(): HashMap<String, String> {
        // A new map on every call, so each send method can change its copy freely.
        val params = HashMap<String, String>()
        var networkType: NetworkType? = null

        // The cast result is nullable, so a missing ConnectivityManager just skips the ethernet
        // check.
        val connectivityManager = AppHolder.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var ethernetNetwork = false

        if (connectivityManager != null) {
            // Ethernet is checked first and wins over whatever currentNetworkInfo reports; a
            // CONNECTING state counts the same as CONNECTED.
            val info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (null != info) {
                val state = info.getState();
                if (null != state && (state === NetworkInfo.State.CONNECTED
                            || state === NetworkInfo.State.CONNECTING)
                ) {
                    ethernetNetwork = true;
                }
            }
        }
        if (ethernetNetwork) {
            networkType = NetworkType.NETWORK_ETHERNET;
        } else {
            // currentNetworkInfo being null or not available gives NETWORK_NO.
            val info = currentNetworkInfo
            if (info == null || !info.isAvailable()) {
                networkType = NetworkType.NETWORK_NO
            } else {
                val type = info.type
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NetworkType.NETWORK_WIFI
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are mapped to a generation; the raw values 16 and 17 are
                    // matched together with the named constants in their lists.
                    when (info.subtype) {
                        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN ->
                            networkType = NetworkType.NETWORK_4G

                        TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, 16 ->       // NETWORK_TYPE_GSM:
                            networkType = NetworkType.NETWORK_2G

                        TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP, 17 ->       // NETWORK_TYPE_TD_SCDMA:
                            networkType = NetworkType.NETWORK_3G

                        else -> {
                            // Subtypes not listed above fall back to the subtype name, compared
                            // ignoring case. For example, "wcdma" gives 3G, while any other name
                            // gives NETWORK_UNKNOWN.
                            val subtypeName = info.subtypeName

                            networkType =
                                if (subtypeName.equals("TD-SCDMA", ignoreCase = true)
                                    || subtypeName.equals("WCDMA", ignoreCase = true)
                                    || subtypeName.equals("CDMA2000", ignoreCase = true)
                                ) {
                                    NetworkType.NETWORK_3G
                                } else {
                                    NetworkType.NETWORK_UNKNOWN
                                }
                        }
                    }
                } else {
                    // A connection that is neither ethernet, wifi nor mobile is reported as
                    // unknown.
                    networkType = NetworkType.NETWORK_UNKNOWN
                }
            }
        }
        // Every branch above assigns networkType, so it is not null by this point.
        params.put("ntwk", networkType.toString())
        // The same user id is also written to the global PingbackParams as pu, so pu is refreshed
        // on every build.
        params["uid"] = ToastUtils2.getUserId() ?: ""
        params["qyid"] = QyContext.getQyId(AppHolder.getApplication())
        // dt is the time of this build in ms.
        params["dt"] = System.currentTimeMillis().toString()
        PingbackParams.put("pu", ToastUtils2.getUserId() ?: "")
        // 指纹或iqid为空时重新获取
        if ((TextUtils.isEmpty(deviceFingerprint) || TextUtils.isEmpty(iqid))) {
            // The fetch runs only while at least one of the two values is empty. With calls at 0
            // ms and 6000 ms, both calls fetch; a call 3000 ms after the previous one does not.
            val currentTime = System.currentTimeMillis()
            // 限制下刷新频率
            if ((currentTime - lastRefreshTime) > 5000) {
                // Only the empty value is fetched again; a value that is already present is kept.
                if (TextUtils.isEmpty(deviceFingerprint)) {
                    deviceFingerprint = PassportManager.getFingerprint() ?: ""
                    PingbackParams.put("dfp", deviceFingerprint)
                }
                if (TextUtils.isEmpty(iqid)) {
                    iqid =
                        QyContext.getIqid(AppHolder.getApplication()) ?: ""
                    PingbackParams.put("iqid", iqid)
                }
            }
            // The timestamp is reset on every call that reaches this block, whether or not it
            // fetched, so the 5000 ms gap is measured from the previous such call.
            lastRefreshTime = currentTime
        }
        return params
    }

    /**
     * 区块展示上报
     */
    @JvmOverloads
    fun sendBlockShow(
        rpage: String = "", block: String = "", position: String = "", rseat: String? = null, a: String? = null,
        r: String? = null,
        aid: String? = null,
        s2: String? = null, s3: String? = null, s4: String? = null,
        // The page under the name the feed passes it by, the category in s2 as sendClick puts it;
        // the other values other screens add go under their own keys.
        feedSource: String? = null, category: String? = null,
        ce: String? = null, stype: String? = null, collectionId: String? = null,
        rtime: String? = null, rlabel: String? = null, contentId: String? = null,
        contentType: String? = null, fromPage: String? = null, fromType: String? = null,
        topicId: String? = null, itemId: String? = null, keyword: String? = null,
        text: String? = null, title: String? = null, statsTag: String? = null,
        extra: String? = null, extra2: String? = null,
        extras: Map<String, String?> = emptyMap()
    ) {
        // Same precedence as sendActionReport: caller extras first, then the named optional keys,
        // then the fixed keys below, which always win.
        val paramsBlockShow = buildCommonParams()
        putExtras(paramsBlockShow, *extras.toList().toTypedArray())
        putExtras(
            paramsBlockShow, "ce" to ce, "stype" to stype, "collectionid" to collectionId,
            "rtime" to rtime, "rlabel" to rlabel, "contentid" to contentId, "contenttype" to contentType,
            "frompage" to fromPage, "fromtype" to fromType, "topicid" to topicId, "itemid" to itemId,
            "keyword" to keyword, "text" to text, "title" to title, "tag" to statsTag,
            "extra" to extra, "extra2" to extra2
        )
        // Block shows and the click wrappers below all go out as t=20.
        paramsBlockShow["t"] = "20"
        paramsBlockShow["rpage"] = feedSource ?: rpage
        paramsBlockShow["block"] = block
        paramsBlockShow["position"] = position
        paramsBlockShow["rseat"] = rseat ?: ""

        // a is added only when it is given, so the key is absent rather than empty.
        a?.let {
            paramsBlockShow["a"] = a
        }

        paramsBlockShow["r"] = r ?: ""
        paramsBlockShow["aid"] = aid ?: ""
        // category wins over s2. sendClick and sendBlockShowWithDefaults already fold category
        // into s2 before calling, so this matters mainly for direct callers.
        paramsBlockShow["s2"] = category ?: s2 ?: ""
        paramsBlockShow["s3"] = s3 ?: ""
        paramsBlockShow["s4"] = s4 ?: ""

        sendPingback(paramsBlockShow, "https://pingback.example/act")
    }

    /**
     * 播放状态上报
     */
    fun sendPlayerStatus(
        rapge: String,
        position: String = "",
        qipuId: String = "",
        aid: String? = null,
        uid: String = "",
        stype: String? = null,
        ve: String = "",
        resolution: String = "",
        ra: String = "",
        wint: String = "",
        s2: String? = null, s3: String? = null, s4: String? = null,
        // The same values under the names the feed list passes them by.
        vposition: String? = null, rseat: String? = null, hashTagContentList: String? = null,
        bloggerId: String? = null, recSource: String? = null, playKey: String? = null,
        videoSize: String? = null, hardwareDecoding: String? = null, volume: String? = null
    ) {
        // Player status pingback with t=15; each alias wins over its plain parameter, as in
        // sendEndPageReport.
        val paramsPlayerStatus = buildCommonParams()
        paramsPlayerStatus["t"] = "15"
        paramsPlayerStatus["rpage"] = rapge
        paramsPlayerStatus["position"] = vposition ?: position
        paramsPlayerStatus["r"] = rseat ?: qipuId
        paramsPlayerStatus["aid"] = hashTagContentList ?: aid ?: ""
        paramsPlayerStatus["upid"] = bloggerId ?: uid
        paramsPlayerStatus["stype"] = recSource ?: stype ?: ""
        paramsPlayerStatus["ve"] = playKey ?: ve
        paramsPlayerStatus["vre"] = videoSize ?: resolution
        // ra is taken from hardwareDecoding when it is given.
        paramsPlayerStatus["ra"] = hardwareDecoding ?: ra
        paramsPlayerStatus["wint"] = volume ?: wint
        paramsPlayerStatus["s2"] = s2 ?: ""
        paramsPlayerStatus["s3"] = s3 ?: ""
        paramsPlayerStatus["s4"] = s4 ?: ""

        sendPingback(paramsPlayerStatus, "https://pingback.example/b")
    }

    /**
     * 播放开始上报
     */
    fun sendPlayStart(
        rapge: String,
        tm: String,
        replay: Boolean,
        position: String,
        qipuId: String,
        aid: String? = null,
        uid: String,
        stype: String?,
        ve: String,
        resolution: String,
        wint: String,
        s2: String? = null,
        s3: String? = null,
        s4: String? = null
    ) {
        // Play start pingback with t=2. Every field is required except aid and s2 to s4, and a
        // null stype is sent empty.
        val paramsPlayStart = buildCommonParams()
        paramsPlayStart["t"] = "2"
        paramsPlayStart["tm"] = tm
        // replay goes out as "1" or "0".
        paramsPlayStart["replay"] = if (replay) "1" else "0"
        paramsPlayStart["rpage"] = rapge
        paramsPlayStart["position"] = position
        // qipuId
        paramsPlayStart["r"] = qipuId
        paramsPlayStart["aid"] = aid ?: ""
        // upid
        paramsPlayStart["upid"] = uid
        paramsPlayStart["stype"] = stype ?: ""
        paramsPlayStart["ve"] = ve
        // 视频分辨率
        paramsPlayStart["vre"] = resolution
        paramsPlayStart["wint"] = wint
        paramsPlayStart["s2"] = s2 ?: ""
        paramsPlayStart["s3"] = s3 ?: ""
        paramsPlayStart["s4"] = s4 ?: ""
        sendPingback(paramsPlayStart, "https://pingback.example/b")
    }

    /**
     * Another name for buildCommonParams; each call returns a new map.
     */
    fun buildBaseParams(): HashMap<String, String> = buildCommonParams()

    // Click and show pingbacks under the names the screens call them by. A click goes out as a
    // block pingback (t=20) with its rseat, as sendBlockShow sends it; category, when given, goes
    // in s2, as StarsPingback does.

    fun sendClick(
        rpage: String, block: String = "", position: String = "", rseat: String? = null,
        a: String? = null, r: String? = null, aid: String? = null,
        s2: String? = null, s3: String? = null, s4: String? = null, category: String? = null,
        // The seat as the publish screen names it, and values other screens add under their own
        // keys.
        action: String? = null, pType: String? = null, feedsSrc: String? = null, feedSource: String? = null,
        feedId: String? = null, hashtags: String? = null, materialId: String? = null, extra: String? = null
    ) = sendBlockShow(
        rpage, block, position, action ?: rseat, a, r, aid, category ?: s2, s3, s4, extra = extra,
        extras = mapOf(
            "ptype" to pType, "feedssrc" to feedsSrc, "feedsource" to feedSource, "feedid" to feedId,
            "hashtags" to hashtags, "materialid" to materialId
        )
    )

    /**
     * Sends only page, block, position and seat; every other block-show field goes out empty.
     */
    fun sendClickPingback(rpage: String, block: String, position: String, rseat: String? = null) =
        sendBlockShow(rpage, block, position, rseat)

    /**
     * itemId is sent under the itemid key, and only when it is not null.
     */
    fun block(rpage: String, block: String, position: String, rseat: String? = null, itemId: String? = null) =
        sendBlockShow(rpage, block, position, rseat, itemId = itemId)

    /**
     * object_id and searchword travel through extras, so putExtras leaves them out when they are
     * null.
     */
    fun send(
        rpage: String, block: String, position: String, rseat: String? = null, s2: String? = null,
        object_id: String? = null, searchword: String? = null
    ) = sendBlockShow(
        rpage, block, position, rseat, s2 = s2,
        extras = mapOf("object_id" to object_id, "searchword" to searchword)
    )

    /**
     * a and r are passed by position to sendBlockShow's a and r.
     */
    fun pbBlockShow(
        rpage: String, block: String, position: String, rseat: String? = null,
        a: String? = null, r: String? = null
    ) = sendBlockShow(rpage, block, position, rseat, a, r)

    fun sendBlockShowPb(rpage: String, block: String, position: String, rseat: String? = null) =
        sendBlockShow(rpage, block, position, rseat)

    /**
     * section is sent as s2.
     */
    fun report(
        rpage: String, block: String, position: String, rseat: String? = null,
        section: String? = null
    ) = sendBlockShow(rpage, block, position, rseat, s2 = section)

    /**
     * rpage becomes the first non-null of pageName, page, s1 and rpage, so s1 here is a page name
     * and is never sent under the s1 key. The seat is rSeat, then action, then rseat, and
     * blockName wins over block.
     */
    fun sendBlockShowWithDefaults(
        rpage: String = "", block: String = "", position: String = "", rseat: String? = null,
        a: String? = null, r: String? = null, aid: String? = null,
        s2: String? = null, s3: String? = null, s4: String? = null, category: String? = null,
        // The page, block and seat under the names other screens pass them by; the other values
        // go under their own keys.
        pageName: String? = null, page: String? = null, s1: String? = null, blockName: String? = null,
        rSeat: String? = null, action: String? = null, blockDesc: String? = null, topicId: String? = null,
        rtype: String? = null, espt: String? = null, fv: String? = null, contentType: String? = null,
        da_type: String? = null, r_tag: String? = null
    ) = sendBlockShow(
        pageName ?: page ?: s1 ?: rpage, blockName ?: block, position, rSeat ?: action ?: rseat, a, r, aid,
        category ?: s2, s3, s4, contentType = contentType, topicId = topicId,
        extras = mapOf(
            "blockdesc" to blockDesc, "rtype" to rtype, "espt" to espt, "fv" to fv, "da_type" to da_type,
            "r_tag" to r_tag
        )
    )

    /** A page or block show (t 22 by default, 21 for a block) as sendActionReport sends it. */
    fun sendShow(
        rpage: String, t: String = "22", block: String? = null, category: String? = null,
        feedsSrc: String? = null, feedSource: String? = null
    ) = sendActionReport(
        rpage, t, block, s2 = category, extras = mapOf("feedssrc" to feedsSrc, "feedsource" to feedSource)
    )

    /**
     * mode and source are sent only when they are not null.
     */
    fun sendPageShow(rpage: String, t: String = "22", mode: String? = null, source: String? = null) =
        sendActionReport(rpage, t, extras = mapOf("mode" to mode, "source" to source))

    /**
     * category is sent as s2.
     */
    fun sendShowPingback(rpage: String, t: String = "22", block: String? = null, category: String? = null) =
        sendActionReport(rpage, t, block, s2 = category)

    /**
     * Sends only page and t; block, r, aid and the other fields go out empty.
     */
    fun pbActionPS(rpage: String, t: String = "22") = sendActionReport(rpage, t)

    fun pageViewWithFirst(rpage: String, t: String = "22") = sendActionReport(rpage, t)

    // Java callers in the decompiled form of the calls above: the receiver, every argument of
    // sendBlockShow (or sendActionReport) in order, and the mask of those they left out. Left-out
    // optional values are null already; a left-out t (bit 1) is "22".

    @JvmStatic
    fun sendBlockShowWithDefaults(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = reporter.sendBlockShow(rpage, block ?: "", position ?: "", rseat, a, r, aid, s2, s3, s4)

    /**
     * Visible to Java as report$default. It forwards every argument to the bridge above, where a
     * null block or position becomes an empty string.
     */
    @JvmStatic
    @JvmName("report\$default")
    fun reportWithMask(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    /**
     * Visible to Java as send$default, with the same forwarding.
     */
    @JvmStatic
    @JvmName("send\$default")
    fun sendWithMask(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    @JvmStatic
    @JvmName("sendClickReport\$default")
    fun sendClickReportWithMask(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    @JvmStatic
    fun sendClickWithDefaults(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    @JvmStatic
    fun sendEvent(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    /**
     * Visible to Java as sendBlockShowWithDefaults$default. It reaches sendBlockShow directly, so
     * the Kotlin wrapper's aliases such as pageName or blockName are not applied.
     */
    @JvmStatic
    @JvmName("sendBlockShowWithDefaults\$default")
    fun sendBlockShowWithDefaultsMask(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    @JvmStatic
    fun sendBlockShowTimely(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    /**
     * Visible to Java under the name sendPingback with this block-show parameter list. It goes
     * through sendBlockShow, not through the instance sendPingback(params, url).
     */
    @JvmStatic
    @JvmName("sendPingback")
    fun sendPingbackWithMask(
        reporter: PingbackReporter, rpage: String, block: String?, position: String?, rseat: String?,
        a: String?, r: String?, aid: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = sendBlockShowWithDefaults(reporter, rpage, block, position, rseat, a, r, aid, s2, s3, s4, mask)

    /**
     * t falls back to "22" when the mask has the bit of value 2 set or when t is null. For
     * example, mask = 2 with t = "21" sends 22, and mask = 0 with t = "21" sends 21.
     */
    @JvmStatic
    fun actionReport(
        reporter: PingbackReporter, rpage: String, t: String?, block: String?, r: String?, aid: String?,
        ce: String?, hu: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = reporter.sendActionReport(rpage, if (mask and 2 != 0 || t == null) "22" else t, block, r, aid, ce, hu, s2, s3, s4)

    /**
     * Routes through actionReport so that the t fallback is applied in one place.
     */
    @JvmStatic
    @JvmName("sendActionReport\$default")
    fun sendActionReportMask(
        reporter: PingbackReporter, rpage: String, t: String?, block: String?, r: String?, aid: String?,
        ce: String?, hu: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = actionReport(reporter, rpage, t, block, r, aid, ce, hu, s2, s3, s4, mask)

    @JvmStatic
    fun sendShowEvent(
        reporter: PingbackReporter, rpage: String, t: String?, block: String?, r: String?, aid: String?,
        ce: String?, hu: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = actionReport(reporter, rpage, t, block, r, aid, ce, hu, s2, s3, s4, mask)

    @JvmStatic
    @JvmName("sendPageShow\$default")
    fun sendPageShowWithMask(
        reporter: PingbackReporter, rpage: String, t: String?, block: String?, r: String?, aid: String?,
        ce: String?, hu: String?, s2: String?, s3: String?, s4: String?, mask: Int
    ) = actionReport(reporter, rpage, t, block, r, aid, ce, hu, s2, s3, s4, mask)

    /** Puts each pair whose value is not null. */
    private fun putExtras(params: HashMap<String, String>, vararg pairs: Pair<String, String?>) {
        // Example: ("tag" to "x", "rseat_label" to null) puts tag=x and leaves rseat_label
        // untouched, so an earlier value under that key survives.
        for ((key, value) in pairs) {
            if (value != null) {
                params[key] = value
            }
        }
    }

    /**
     * 发送pingback
     */
    fun sendPingback(params: Map<String, String>, url: String) {
        // The Pingback object is fully set up here before it is handed to the manager.
        val p = Pingback.obtain(0)
        p.setDelay(3000)
        // An empty url leaves the Pingback's url unset here.
        // The content.server setting sends the reports to that server's /pingback paths instead.
        if (!TextUtils.isEmpty(url)) {
            // When the content.server system property is set, the endpoint prefix is replaced by
            // that server followed by /pingback, and the rest of the path is kept; with a property
            // S, the /b endpoint becomes S/pingback/b.
            p.setUrl(System.getProperty("content.server")?.let { url.replace("https://pingback.example", "$it/pingback") } ?: url)
        }
        // A fresh common set goes in first and the caller's map second, so the caller's values
        // win, including the dt and uid built when its send method began. Only keys the caller's
        // map lacks come from this second build.
        p.putAllParams(buildCommonParams())
        p.putAllParams(params)
        p.requestMethod = 1
        p.setGuaranteed(true)
        p.addDefaultParams = false
        // The manager is looked up by the "Pro" key that start set up; when the lookup returns
        // null, the pingback is dropped without any error.
        val manager: PingbackService? = PingbackManagerFactory.getManager("Pro")
        manager?.send(p)
    }
}
