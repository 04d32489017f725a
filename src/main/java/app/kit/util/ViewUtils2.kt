/*
 * Groups top-level helpers for building request URLs and JSON bodies, probing network type, memory
 * and storage, choosing a device-ROM adapter, and small View, Intent, Bundle, bitmap, zip and file
 * utilities. buildRequestUrl and fillJsonParams both read the declared String fields of a
 * RequestConfig-annotated object by reflection and encode them with urlEncodeUtf8 or
 * urlEncodeOrEmpty. They then add handler values from CrashConfig together with results of
 * getNetworkTypeCode, getTotalMemory and getMemoryClassBytes. fillDeviceInfo gathers memory,
 * storage and /proc figures, and postGzipData sends a compressed body. The only shared state is
 * appContext, which must be assigned before getAppContext, getAppPackageName or getAppCacheFile
 * run, and cachedRomAdapter, which getRomAdapter fills.
 */
package app.kit.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

import app.crash.CrashConfig
import r.x.a.meta.FieldTag
import r.x.a.meta.RequestConfig
import app.crash.core.util.LogUtils as CrashLog
import app.crash.net.NetUtils
import app.helpers.Helpers
import app.kit.rom.RomManager
import app.kit.rom.adapter.RomAdapter
import app.kit.rom.adapter.impl.AsusRom
import app.kit.rom.adapter.impl.DefaultRom
import app.kit.rom.adapter.impl.HuaweiRom
import app.kit.rom.adapter.impl.MeizuRom
import app.kit.rom.adapter.impl.NubiaRom
import app.kit.rom.adapter.impl.OppoRom
import app.kit.rom.adapter.impl.SamsungRom
import app.kit.rom.adapter.impl.VivoRom
import app.kit.rom.adapter.impl.XiaomiRom
import app.res.ResIds
import app.storage.AppDirs
import privacy.api.PrivacyApi

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Array
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * 读取 SystemProperties
 */
@SuppressLint("PrivateApi")
fun getSystemProperty(propName: String?, defaultValue: String?): String? {
    // value stays null when reflection fails; the elvis operator at the return turns that case,
    // and a null result from the call, into "".
    var value: String? = null
    try {
        // android.os.SystemProperties is a hidden class, so it is reached by reflection; any
        // failure, such as a missing class or method or denied access, is swallowed.
        val clz = Class.forName("android.os.SystemProperties")
        val method = clz.getMethod("get", String::class.java, String::class.java)
        // get is static, so the Class passed as receiver is ignored by invoke.
        value = method.invoke(clz, propName, defaultValue) as String
    } catch (e: Exception) {
    }
    return value ?: ""
}

/**
 * 构建请求URL
 */
@Nullable
fun buildRequestUrl(context: Context?, obj: Any?, version: String?): String? {
    // A null obj yields a null URL before any annotation is read.
    if (obj == null) {
        return null
    }

    val targetObj: Any = obj
    // Precondition: obj's class must carry RequestConfig; without it url stays null and the url!!
    // below throws NullPointerException.
    var request: RequestConfig? = targetObj::class.java.getAnnotation(RequestConfig::class.java)
    var url: String? = null
    var encode = true
    var requestName = ""
    if (targetObj::class.java.isAnnotationPresent(RequestConfig::class.java)
        && request != null) {
        // International mode prefers internationalRequestUrl and falls back to requestUrl when
        // that is empty.
        url = if (CrashConfig.getInstance().handler.isInternational) {
            val intUrl = request.internationalRequestUrl
            if (!TextUtils.isEmpty(intUrl)) {
                intUrl
            } else {
                request.requestUrl
            }
        } else {
            request.requestUrl
        }
        // For an unannotated class encode stays true and requestName stays "", which matches
        // neither public-parameter branch.
        encode = request.isEncode
        requestName = request.name
    }


    // A HashMap, so later puts with the same key overwrite field values, and the query order
    // follows hash order rather than field declaration order.
    val params: MutableMap<String, String?> = HashMap()

    // Only fields declared on the class itself are read; inherited fields are not included.
    val fields = targetObj::class.java.declaredFields
    val builder = StringBuffer("[")
    for (i in fields.indices) {
        try {
            fields[i].isAccessible = true
            // FieldTag marks fields that are left out of the query.
            if (fields[i].isAnnotationPresent(FieldTag::class.java, )) {
                continue
            }
            // Fields whose names begin with a dollar sign are skipped.
            if (fields[i].name.startsWith("\$")) {
                continue
            }

            // The cast needs String fields; a non-String field throws ClassCastException, which is
            // caught below, printed, and leaves that field out. A null field becomes "" in the
            // query but is left out of the debug log.
            var value = fields[i][targetObj] as String?
            var itemValue = if (value != null) {
                value
            } else {
                ""
            }
            if (value != null) {
                // The log text grows as "[ , a = 1 , b = 2]" for fields a and b.
                builder.append(" , ${fields[i].name} = $value")
            }

            // Field "d" is encoded with an explicit UTF-8 charset and all other fields go through
            // urlEncodeOrEmpty; both map null, "" and "null" to "".
            if (encode) {
                itemValue = if ("d" == fields[i].name) {
                    urlEncodeUtf8(itemValue)
                } else{
                    urlEncodeOrEmpty(itemValue)
                }

            }

            params[fields[i].name] = itemValue
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    builder.append("]")
    Log.d("DeliverUtils", builder.toString())

    // Both branches need a non-null context; with a null context the request carries only the
    // object's own fields.
    if (requestName == "dragon_qos") {
        context?.let {
            CrashLog.log("DeliverUtils", "addDragonPublicParams")
            val info = CrashConfig.getInstance().handler
            val platform = info.platform ?: ""
            val product = info.product ?: ""
            val p1 = info.productVariant ?: ""
            val pu = info.publishUser ?: ""
            val mkey = info.mainKey ?: ""
            val mod = info.model ?: ""
            val arch = info.arch ?: ""
            // A non-empty version argument wins, then the handler's version, then the NetUtils
            // default.
            val v = if (version != null && version.isNotEmpty()) {
                version
            } else {
                info.version ?: NetUtils.getDefaultVersion(it)
            }

            val u = info.userId ?: NetUtils.getDefaultUserId(it)

            val qyid = info.qyId
            val aqyid = info.aqyId
            val qyidv2 = info.qyIdV2

            // These handler values are put without encoding; only brand, ua and cpu go through
            // urlEncodeOrEmpty.
            params["pf"] = platform
            params["p"] = product
            params["p1"] = p1
            params["u"] = u
            params["pu"] = pu
            params["mkey"] = mkey
            params["mod"] = mod
            params["v"] = v
            params["appid"] = info.appId
            params["os"] = NetUtils.getOsName()
            params["brand"] = urlEncodeOrEmpty(Build.BRAND)
            params["ua"] = urlEncodeOrEmpty(NetUtils.getUaModel())
            params["cpu"] = urlEncodeOrEmpty(Build.HARDWARE)
            // tmem is total device RAM in bytes; tmemh is the per-app memory class converted to
            // bytes.
            params["tmem"] = getTotalMemory(it).toString()
            params["tmemh"] = getMemoryClassBytes(it).toString()
            params["graykey"] = info.grayKey
            params["apigraykey"] = info.apiGrayKey

            // "1" is written directly when NetUtils reports no network; getNetworkTypeCode also
            // makes this check.
            if (NetUtils.isNoNetwork()) {
                params["net"] = "1"
            } else {
                params["net"] = getNetworkTypeCode(context)
            }

            // The optional identifiers and arch are added only when non-empty, so an absent value
            // adds no key at all.
            if (!TextUtils.isEmpty(qyid)) {
                params["qyid"] = qyid
            }

            if (!TextUtils.isEmpty(aqyid)) {
                params["aqyid"] = aqyid
            }

            if (!TextUtils.isEmpty(qyidv2)) {
                params["qyidv2"] = qyidv2
            }

            if (!TextUtils.isEmpty(arch)) {
                params["arch"] = arch
            }

        }
    } else if (requestName == "mirror_qos") {
        context?.let {
            CrashLog.log("DeliverUtils", "addMirrorPublicParams")
            val info = CrashConfig.getInstance().handler
            val platform1 = info.platform ?: ""
            val product1 = info.product ?: ""
            val p1 = info.productVariant ?: ""
            val pu = info.publishUser ?: ""
            val mkey = info.mainKey ?: ""
            val mod = info.model ?: ""
            val arch = info.arch ?: ""
            val v = if (version != null && version.isNotEmpty()) {
                version
            } else {
                info.version ?: NetUtils.getDefaultVersion(it)
            }

            val u = info.userId ?: NetUtils.getDefaultUserId(it)

            // Unlike the dragon_qos branch, platform, product and variant are joined into a single
            // p1, e.g. "a", "b", "c" → "a_b_c"; if all three are missing the value is "__".
            val p1Send = "${platform1}_${product1}_${p1}"
            val qyid = info.qyId
            val aqyid = info.aqyId
            val qyidv2 = info.qyIdV2

            params["p1"] = p1Send
            params["u"] = u
            params["pu"] = pu
            params["mkey"] = mkey
            params["mod"] = mod
            params["v"] = v
            params["appid"] = info.appId
            params["brand"] = urlEncodeOrEmpty(Build.BRAND)
            params["os"] = NetUtils.getOsName()
            // Key names differ from dragon_qos here: ua_model and net_work instead of ua and net.
            params["ua_model"] = urlEncodeOrEmpty(NetUtils.getUaModel())

            if (NetUtils.isNoNetwork()) {
                params["net_work"] = "1"
            } else {
                params["net_work"] = getNetworkTypeCode(context)
            }

            params["cpu"] = urlEncodeOrEmpty(Build.HARDWARE)
            params["tmem"] = getTotalMemory(it).toString()
            params["tmemh"] = getMemoryClassBytes(it).toString()
            params["graykey"] = info.grayKey
            params["apigraykey"] = info.apiGrayKey

            if (!TextUtils.isEmpty(qyid)) {
                params["qyid"] = qyid
            }

            if (!TextUtils.isEmpty(aqyid)) {
                params["aqyid"] = aqyid
            }

            if (!TextUtils.isEmpty(qyidv2)) {
                params["qyidv2"] = qyidv2
            }

            if (!TextUtils.isEmpty(arch)) {
                params["arch"] = arch
            }
        }
    }

    val urlBuilder = StringBuilder(url!!)
    if (url.contains("?")) {
        urlBuilder.append('&')
    } else {
        urlBuilder.append('?')
    }

    // Null and empty values are written as "key=" with nothing after the equals sign.
    for ((key, item) in params) {
        val value = if (TextUtils.isEmpty(item)) "" else item!!
        urlBuilder.append(key)
        urlBuilder.append('=')
        urlBuilder.append(value)
        urlBuilder.append('&')
    }
    urlBuilder.deleteCharAt(urlBuilder.length - 1)
    return urlBuilder.toString()
}

/**
 * This and getContextLayoutInflater both return an inflater for the view's own context, so that
 * context's theme applies.
 */
fun View.getLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(context)
}

fun View.getContextLayoutInflater(): LayoutInflater {
    return LayoutInflater.from(this.context)
}

/**
 * View截屏Bitmap
 */
fun captureView(v: View): Bitmap {
    // createBitmap throws for a zero width or height, so this must run after layout;
    // captureViewIfSized checks for that.
    val killedBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(killedBitmap)
    // The black fill makes transparent parts of the view come out black rather than transparent.
    canvas.drawColor(Color.BLACK)
    v.draw(canvas)
    return killedBitmap
}

/**
 * Returns "" for a null context, "1" for no network or Wi-Fi, a numeric string for each listed
 * mobile subtype, "-1" for an unlisted mobile subtype, and "" for other transports or when no
 * available network info exists.
 */
fun getNetworkTypeCode(context: Context?): String {
    if (context == null) {
        return ""
    }
    if (NetUtils.isNoNetwork()) {
        return "1"
    }
    val networkInfo = getActiveNetworkInfo2(context)
    var netWorkTypeId = ""
    if (networkInfo != null) {
        netWorkTypeId = if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            "1"
        } else if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            // The subtype comes from PrivacyApi.getNetType; e.g. NETWORK_TYPE_LTE gives "14" and
            // NETWORK_TYPE_NR gives "15".
            when (PrivacyApi.getNetType(context)) {
                TelephonyManager.NETWORK_TYPE_GPRS -> {
                    "2"
                }
                TelephonyManager.NETWORK_TYPE_EDGE -> {
                    "3"
                }
                TelephonyManager.NETWORK_TYPE_UMTS -> {
                    "4"
                }
                TelephonyManager.NETWORK_TYPE_CDMA -> {
                    "8"
                }
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> {
                    "9"
                }
                TelephonyManager.NETWORK_TYPE_EVDO_A -> {
                    "10"
                }
                TelephonyManager.NETWORK_TYPE_1xRTT -> {
                    "11"
                }
                TelephonyManager.NETWORK_TYPE_HSDPA -> {
                    "5"
                }
                TelephonyManager.NETWORK_TYPE_HSUPA -> {
                    "6"
                }
                TelephonyManager.NETWORK_TYPE_HSPA -> {
                    "7"
                }
                TelephonyManager.NETWORK_TYPE_HSPAP -> {
                    "12"
                }
                TelephonyManager.NETWORK_TYPE_LTE -> {
                    "14"
                }
                TelephonyManager.NETWORK_TYPE_NR -> {
                    "15"
                }
                else -> "-1"
            }
        } else {
            ""
        }
    }
    return netWorkTypeId
}

/**
 * 获取内存总量
 */
fun getTotalMemory(ctx: Context): Long {
    // getMemoryInfo fills totalMem in bytes.
    val memInfo = ActivityManager.MemoryInfo()
    val activityManager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.getMemoryInfo(memInfo)
    return memInfo.totalMem
}

/**
 * Determine whether the user has connected a Wifi network or a Ethernet.
 *
 * @return `true` for WIFI/ETHERNET access, `false` otherwise.
 */
fun isWifiOrEthernet(context: Context): Boolean {
    // A null from getActiveNetworkInfo2 covers no network, an unavailable network and a failed
    // lookup; all of them give false.
    val info = getActiveNetworkInfo2(context) ?: return false
    val networkType = info.type
    return ConnectivityManager.TYPE_WIFI == networkType || ConnectivityManager.TYPE_ETHERNET == networkType
}

fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
    try {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // An active but unavailable network is reported as null, so callers treat it the same as
        // no network.
        return if (info == null || !info.isAvailable) {
            null
        } else {
            info
        }
    } catch (e: Exception) {
    }
    return null
}


/**
 * Extension Function to Show a Toast from a View
 *
 * @param messageResource setup your message strings in strings.xml
 */
fun View.showToast(@StringRes messageResource: Int, duration: Int = Toast.LENGTH_LONG) {
    // Duration defaults to LENGTH_LONG in all four toast helpers.
    this.context?.let {
        Toast.makeText(it, messageResource, duration).show()
    }
}

/**
 * Extension Function to Show a Toast from a Fragment
 *
 * @param messageResource setup your message strings in strings.xml
 */
fun Fragment.showToast(@StringRes messageResource: Int, duration: Int = Toast.LENGTH_LONG) {
    // Nothing is shown while the fragment has no activity.
    this.activity?.let {
        Toast.makeText(it, messageResource, duration).show()
    }
}

/**
 * Extension Function to Show a Toast from a View
 *
 * @param text the text to display
 */
fun View.showTextToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    this.context?.let {
        Toast.makeText(it, text, duration).show()
    }
}
/**
 * Extension Function to Show a Toast from a Fragment
 *
 * @param text the text to display
 */
fun Fragment.showTextToast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) {
    this.activity?.let {
        Toast.makeText(it, text, duration).show()
    }
}

fun getManufacturerUpper() : String {
    // Upper-casing uses the default locale, so the result can depend on the device's language
    // setting.
    return Build.MANUFACTURER.uppercase(Locale.getDefault())
}

fun getDataTotalBytes(): Long {
    return try {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        // Both counts are widened to Long before they are multiplied, so e.g. 4096 × 1,000,000
        // blocks = 4,096,000,000 does not overflow Int.
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        blockSize * totalBlocks
    } catch (t: Throwable) {
        // Any failure while reading the data partition reports 0 bytes.
        0
    }
}

fun getAppPackageName() : String {
    // Returns "" when getAppContext returns null.
    return getAppContext()?.packageName ?: ""
}

// The lateinit appContext below already takes the JVM name getAppContext.
@JvmName("appContextOrNull")
fun getAppContext(): Context? {
    // appContext is lateinit, so it must be assigned before the first call.
    return appContext ?: return null
}

/**
 * Url编码（UTF-8），空值返回空串
 */
fun urlEncodeUtf8(value: String?): String {
    // e.g. "a b&c" → "a+b%26c"; null, "" and "null" in any letter case → "".
    var result: String
    try {
        if (!isNullOrEmptyText(value))
            result = URLEncoder.encode(value, "UTF-8")
        else
            result = ""
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        result = ""
    }

    return result
}

fun urlEncodeOrEmpty(value: String?) : String {
    // The one-argument URLEncoder.encode uses the platform default charset instead of a named one.
    return if (isNullOrEmptyText(value)) {
        ""
    } else URLEncoder.encode(value)
}

fun isNullOrEmptyText(s: String?): Boolean {
    // Treats null, "" and the literal "null" in any letter case as empty: "NULL" → true, "nul" →
    // false. The length test only limits when the case-insensitive compare runs.
    return s == null || "" == s || "null" == s || s.length <= 4 && s.equals("null", ignoreCase = true)
}

fun readFirstLine(path: String?): String? {
    var reader: BufferedReader? = null
    var fileReader: FileReader? = null
    try {
        // Returns the first line, null for an empty file, and "" when opening or reading fails.
        fileReader = FileReader(path)
        reader = BufferedReader(fileReader, 2 * 1024)
        return reader.readLine()
    } catch (ioe: IOException) {
    } finally {
        // Each reader is closed in its own try, so a failure while closing one does not stop the
        // other from being closed.
        try {
            reader?.close()
        } catch (e: IOException) { }
        try {
            fileReader?.close()
        } catch (e: IOException) { }
    }
    return ""
}

fun getMemoryClassBytes(context: Context): Long {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // memoryClass is in megabytes; e.g. 256 → 268,435,456 bytes. The 1024L literals keep the
    // multiplication in Long.
    return activityManager.memoryClass * 1024L * 1024L
}

/**
 * Filled by getRomAdapter on its first non-null selection; volatile so other threads see the
 * assignment.
 */
@Volatile
var cachedRomAdapter: RomAdapter? = null

fun selectRomAdapter(context: Context): RomAdapter? {
    // Checks run in order and the first match wins; the first group maps to DefaultRom. Matching
    // uses Build.MANUFACTURER, Build.BRAND, the display string, or a non-empty ROM system property
    // read through getSystemProperty, whose "" on failure counts as no match. No match returns
    // null.
    return if (Build.MANUFACTURER.equals("LENOVO", ignoreCase = true) || Build.BRAND.equals("LENOVO", ignoreCase = true) ||
        Build.BRAND.equals("ZUK", ignoreCase = true) ||
        Build.MANUFACTURER.equals("MOTOLORA", ignoreCase = true) || Build.BRAND.equals("MOTOLORA", ignoreCase = true))
        DefaultRom(context)
    else if (Build.MANUFACTURER.equals("MEIZU", ignoreCase = true) || Build.BRAND.equals("MEIZU", ignoreCase = true) || Build.DISPLAY.uppercase(Locale.getDefault()).contains("FLYME"))
        MeizuRom(context)
    else if (Build.MANUFACTURER.equals("NUBIA", ignoreCase = true) || Build.BRAND.equals("NUBIA", ignoreCase = true))
        NubiaRom(context)
    else if (Build.MANUFACTURER.equals("XIAOMI", ignoreCase = true) || Build.BRAND.equals("XIAOMI", ignoreCase = true) ||
        Build.BRAND.equals("REDMI", ignoreCase = true) || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", "")) ||
        Build.MANUFACTURER.equals("BLACKSHARK", ignoreCase = true) || Build.BRAND.equals("BLACKSHARK", ignoreCase = true))
        XiaomiRom(context)
    else if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true) || Build.BRAND.equals("SAMSUNG", ignoreCase = true))
        SamsungRom(context)
    else if (Build.MANUFACTURER.equals("VIVO", ignoreCase = true) || Build.BRAND.equals("VIVO", ignoreCase = true) || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", "")))
        VivoRom(context)
    else if (Build.MANUFACTURER.equals("ASUS", ignoreCase = true) || Build.BRAND.equals("ASUS", ignoreCase = true))
        AsusRom(context)
    else if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true) || Build.BRAND.equals("HUAWEI", ignoreCase = true) ||
        Build.BRAND.equals("HONOR", ignoreCase = true) || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", "")))
        HuaweiRom(context)
    else if (Build.MANUFACTURER.equals("OPPO", ignoreCase = true) || Build.BRAND.equals("OPPO", ignoreCase = true) ||
        Build.BRAND.equals("REALME", ignoreCase = true) || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", "")) ||
        Build.MANUFACTURER.equals("ONEPLUS", ignoreCase = true) || Build.BRAND.equals("ONEPLUS", ignoreCase = true))
        OppoRom(context)
    else
        null
}

@Synchronized
fun getRomAdapter(context: Context): RomAdapter? {
    // The application context is resolved first, so the cached adapter never keeps the caller's
    // context.
    val app = if (context is Application) context else context.applicationContext
    // Once cached, the adapter is reused, and isSupported is checked on every call. A null
    // selection is retried on every call.
    if (cachedRomAdapter != null)
        return if (cachedRomAdapter?.isSupported() == true) cachedRomAdapter else null
    cachedRomAdapter = selectRomAdapter(app)
    return if (cachedRomAdapter?.isSupported() == true)
        cachedRomAdapter
    else
        null
}

/**
 * 以 "prefix-key" 为键保存一个字符串，异常时忽略
 */
fun saveRomString(context: Context?, prefix: String?, key: String?, value: String?) {
    try {
        // A null value is saved as "". The key is built by string concatenation, so prefix "rom"
        // with key "ver" gives "rom-ver", and a null prefix gives "null-ver".
        val saveValue = value ?: ""
        // RomManager.init runs before every write; any exception from init or putString is
        // dropped.
        RomManager.init(context)
        RomManager.getInstance().putString(prefix + "-" + key, saveValue)
    } catch (e: Exception) {
    }
}

/**
 * Convert a view to bitmap, null if the view has no size yet
 */
fun View.captureViewIfSized(): Bitmap? {
    // Returns null before layout, when the size is zero, which avoids createBitmap's failure on
    // zero dimensions; otherwise it works like captureView.
    if (this.width > 0 && this.height > 0) {
        val bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.BLACK)
        this.draw(canvas)
        return bmp
    } else
        return null
}

fun isValidText(path: String?): Boolean {
    // A null path is false; otherwise the answer comes from Helpers.fileExists.
    if (path == null) {
        return false
    }
    return Helpers.fileExists(path)
}

/**
 * Scans linearly from index 0 and returns the first matching index, or -1 for an empty list or no
 * match, e.g. [3, 8, 8] with { it == 8 } → 1.
 */
fun <E> List<E>.indexOfFirst(predicate: (E) -> Boolean): Int {
    return when {
        isEmpty() -> {
            -1
        }
        else -> {
            for (i in 0..size - 1) {
                if (predicate(this[i])) {
                    return i
                }
            }
            -1
        }
    }
}


/**
 * 3.14159f.round(2): the multiplier is 100, 314.159 rounds to 314, and the result is 3.14. A zero
 * or negative decimal returns the value unchanged.
 */
fun Float.round(decimal: Int): Float {
    if (decimal <= 0) {
        return this
    }
    // Going through Int limits the multiplier: for decimal above 9, toInt clamps it to
    // Int.MAX_VALUE.
    val multiplier = Math.pow(10.0, decimal.toDouble()).toInt().toFloat()

    return (this * multiplier).roundToInt() / multiplier
}

/**
 * from string
 */
fun Intent.getIntentString(key: String): String? {
    // Any exception while reading the extra becomes null instead of propagating.
    return try {
        this.getStringExtra(key)
    } catch (e: Exception) {
        null
    }
}

/**
 * from string
 */
fun Intent.getIntentStringOr(key: String, defaultVal: String): String {
    return try {
        // A missing key, a null value and an exception all yield defaultVal.
        this.getStringExtra(key) ?: defaultVal
    } catch (e: Exception) {
        defaultVal
    }
}

/**
 * from int
 */
fun Intent.getIntExtraOr(key: String, defaultValue: Int): Int {
    return try {
        // getIntExtra already returns defaultValue for a missing key; the catch covers exceptions
        // thrown while reading.
        this.getIntExtra(key, defaultValue)
    } catch (e: Exception) {
        defaultValue
    }
}

/**
 * from string
 */
fun Bundle.getBundleString(key: String): String? {
    // Any exception while reading becomes null.
    return try {
        this.getString(key)
    } catch (e: Exception) {
        null
    }
}

/**
 * from string
 */
fun Bundle.getBundleStringOr(key: String, defaultVal: String): String {
    return try {
        // A missing key, a null value and an exception all yield defaultVal.
        this.getString(key, defaultVal) ?: defaultVal
    } catch (e: Exception) {
        defaultVal
    }
}

/**
 * from boolean
 */
fun Bundle.getBundleBooleanOr(key: String, default: Boolean): Boolean {
    return try {
        // A missing key and an exception both yield default.
        this.getBoolean(key, default)
    } catch (e: Exception) {
        default
    }
}


fun hardenWebView(webView: WebView?) {
    // A null WebView is ignored.
    if (webView == null) return
    // Removes three named JavaScript interfaces from the WebView.
    webView.removeJavascriptInterface("searchBoxJavaBridge_")
    webView.removeJavascriptInterface("accessibility")
    webView.removeJavascriptInterface("accessibilityTraversal")
    val settings = webView.settings
    if (settings != null) {
        // The four settings share one try block, so an exception from one skips the rest; that
        // exception is logged.
        try {
            settings.savePassword = false
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        } catch (e: Exception) {
            Log.e("WebViewUtils", "Exception", e)
        }
        // JavaScript is enabled whether or not the block above succeeded.
        settings.javaScriptEnabled = true
    }
}

/**
 * 非空判断
 */
fun <T : Any> checkProvided(t: T?): T {
    // Throws NullPointerException with a fixed message for null; otherwise returns t typed as
    // non-null.
    if (t == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    return t
}

/**
 * 非空判断
 */
fun <T : Any> requireNotNullWithMessage(t: T?, msg: String): T {
    // Same check, but with the caller's message.
    return t ?: throw NullPointerException(msg)
}

fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View {
    // Passing this as root lets the inflater build LayoutParams for this parent; with attachToRoot
    // false the inflated view is returned, and with true the parent itself is returned.
    return LayoutInflater.from(this.context).inflate(layoutId, this, attachToRoot)
}

fun TextView.clearText() {
    this.text = ""
}

/**
 * rgb (0..1) to opaque color int
 * @param red
 * @param green
 * @param blue
 */
fun toOpaqueColor(red: Float, green: Float, blue: Float): Int {
    // Inputs are expected in 0..1, and adding 0.5 rounds to the nearest value, e.g. (1.0, 0.5,
    // 0.0) → 255, 128, 0 → 0xFFFF8000. A value above 1 spills into the next channel's bits.
    return 0xff shl 24 or ((red * 255.0f + 0.5f).toInt() shl 16) or
        ((green * 255.0f + 0.5f).toInt() shl 8) or (blue * 255.0f + 0.5f).toInt()
}

/**
 * argb (0..1) to color int
 * @param alpha
 * @param red
 * @param green
 * @param blue
 */
fun toArgbColor(alpha: Float, red: Float, green: Float, blue: Float): Int {
    // Uses the same rounding, with alpha in the top byte, e.g. alpha 0.5 → 128 → 0x80 in bits 24
    // to 31.
    return ((alpha * 255.0f + 0.5f).toInt() shl 24) or
        ((red * 255.0f + 0.5f).toInt() shl 16) or
        ((green * 255.0f + 0.5f).toInt() shl 8) or
        (blue * 255.0f + 0.5f).toInt()
}


fun View.loadTypeface(path: String): Typeface {
    // path is relative to the app's assets folder.
    return Typeface.createFromAsset(this.context.assets, path)
}

/**
 * 圆形 Bitmap
 */
fun toCircleBitmap(bitmap: Bitmap): Bitmap {
    // Takes a square crop whose side is min(width, height) and masks it to a circle.
    var y = 0f
    val x: Float
    val width: Float
    val height: Float

    // A tall or square input crops the top square starting at 0,0; a wide input crops the
    // horizontally centered square, e.g. 200×100 → x = 50 and source rect (50, 0, 150, 100).
    if (bitmap.width <= bitmap.height) {
        width = bitmap.width.toFloat()
        height = width
        x = 0f
    } else {
        x = (bitmap.width - bitmap.height).toFloat() / 2
        width = bitmap.height.toFloat()
        height = width
    }
    val outBitmap = Bitmap.createBitmap(width.toInt(), width.toInt(), Bitmap.Config.ARGB_8888)
    val canvas2 = Canvas(outBitmap)
    val paint3 = Paint()
    val rect2 = Rect(x.toInt(), (0).toInt(), (x + width).toInt(), (y + height).toInt())
    val rect3 = Rect(0, 0, width.toInt(), width.toInt())
    val rectF2 = RectF(rect3)
    val roundPx2 = width / 2
    paint3.isAntiAlias = true
    // The canvas is cleared to transparent, then an anti-aliased round rect with radius half the
    // side is drawn as the circular mask.
    canvas2.drawARGB(0, 0, 0, 0)
    canvas2.drawRoundRect(rectF2, roundPx2, roundPx2, paint3)
    // SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay transparent.
    paint3.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas2.drawBitmap(bitmap, rect2, rect3, paint3)
    return outBitmap
}

/**
 * 是否在区域内
 * @param eventX   坐标
 * @param eventY   坐标
 * @param area    比较区域
 * @param rot    比较区域旋转角度
 */
fun isPointInRotatedArea(eventX: Float, eventY: Float, area: RectF, rot: Float): Boolean {
    // Rotates the point by −rot degrees about the area's center, then tests it against the
    // unrotated rectangle with edges included. Example: area (0, 0, 100, 20), rot 90, point (50,
    // 60): the center is (50, 10), the offset (0, 50) rotates to (50, 0), and the point lands at
    // (100, 10), inside on the right edge.
    val cx: Float = (area.left + area.right) / 2
    val cy: Float = (area.top + area.bottom) / 2
    val degrees = 0.0 - rot
    val radians = Math.toRadians(degrees)
    val xPos = (eventX - cx) * Math.cos(radians) - (eventY - cy) * Math.sin(radians)
    val yPos: Double = (eventX - cx) * Math.sin(radians) + (eventY - cy) * Math.cos(radians)
    val x: Double = xPos + cx
    val y: Double = yPos + cy
    return x >= area.left && x <= area.right && y >= area.top && y <= area.bottom
}

/**
 * 设置控件Margin，未传入的值沿用当前的Margin
 */
fun View.setViewMargins(
    @Px start: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0,
    @Px top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    @Px end: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0,
    @Px bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    // Default arguments are read from the current margins, so only the values passed change;
    // without MarginLayoutParams the call only logs a warning.
    val layoutParams = this.layoutParams
    when (layoutParams) {
        null -> Log.w("ViewExtensions", "View doesn't have a layoutParams")
        !is ViewGroup.MarginLayoutParams -> Log.w("ViewExtensions", "View doesn't have a MarginLayoutParams")
        else -> {
            Log.i("FragmentExtensions", "setMargin: $start $top $end $bottom")
            layoutParams.setMarginStart(start)
            layoutParams.setMarginEnd(end)
            layoutParams.topMargin = top
            layoutParams.bottomMargin = bottom
            // Setting layoutParams again requests a new layout, so the new margins take effect.
            this.layoutParams = layoutParams
        }
    }
}

/**
 * Must be assigned before getAppContext, getAppPackageName or getAppCacheFile are used; reading it
 * earlier throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

fun copyAssetIfMissing(context: Context, fileName: String, saveDir: String?) {
    // A null or empty saveDir returns without doing anything.
    if (TextUtils.isEmpty(saveDir))
        return
    try {
        // The asset is opened before the existence check, so a missing asset throws IOException,
        // which is caught and printed even when the target file already exists.
        val inputStream = context.assets.open(fileName)
        try {
            val file1 = File("$saveDir${File.separator}video-end")
            if (!file1.exists()) {
                // mkdir creates only the last level, so saveDir itself must already exist.
                file1.mkdir()
            }
            val file2 = File("$saveDir${File.separator}video-end${File.separator}$fileName")
            // The copy happens only when the target is absent or zero bytes long; an existing
            // non-empty file is kept as it is.
            if (!file2.exists() || file2.length() == 0L) {
                val fos = FileOutputStream(file2)
                try {
                    val buffer = ByteArray(1024)
                    var count: Int
                    count = inputStream.read(buffer)
                    while (count != -1) {
                        fos.write(buffer, 0, count)
                        count = inputStream.read(buffer)
                    }
                    fos.flush()
                } finally {
                    fos.close()
                }
            }
        } finally {
            inputStream.close()
        }

    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * 获取app cache dir file
 */
fun getAppCacheFile(root: String): File? {
    // Null when getAppContext returns null; otherwise AppDirs resolves root inside the internal
    // cache.
    return getAppContext()?.let { AppDirs.getInternalCacheDir(it, root) }
}

/**
 * 获取block cache隔离
 */
fun getBlockCacheDir(context: Context?): String? {
    // A null context gives null.
    if (context == null) {
        return null
    }
    val blockPath = Helpers.appendStringsAndGet(
        StringBuilder(
            context.filesDir
                .absolutePath
        ).append(File.separator).append("app"), File.separator, "block"
    )
    val appFile = File(blockPath)
    // The mkdirs result is not checked; the path is returned either way.
    if (!appFile.exists()) {
        appFile.mkdirs()
    }
    return blockPath
}

/**
 * Read the whole stream as UTF-8 text, line by line
 */
fun readStreamToString(inputStream: InputStream): String {
    // Each line gets "\n" appended, so "a\r\nb" becomes "a\nb\n".
    val builder = StringBuilder()
    var bfr: BufferedReader? = null
    try {
        bfr = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        var line: String? = bfr.readLine()
        while (null != line) {
            builder.append(line + "\n")
            line = bfr.readLine()
        }
    } catch (oom: OutOfMemoryError) {
        oom.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            // Closing the BufferedReader also closes inputStream.
            bfr?.close()
        } catch (io: IOException) {
            io.printStackTrace()
        }
    }
    return builder.toString()
}

/**
 * determine permissions
 */
fun Context.arePermissionsGranted(vararg permission: String): Boolean {
    // True only if every permission is granted. At least one permission must be passed, because
    // reduce on an empty list throws UnsupportedOperationException.
    return permission.map { androidx.core.content.ContextCompat.checkSelfPermission(this, it) == PermissionChecker.PERMISSION_GRANTED }.reduce { acc, current -> acc && current }
}
/**
 * Path of the first storage volume whose removable flag matches
 * @param context
 * @param removable
 * @return
 */
fun getStorageVolumePath(context: Context, removable: Boolean): String? {
    // getVolumeList, getPath and isRemovable are reached by reflection; any Throwable leads to
    // null.
    try {
        val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val methodGetVolumeList = sm.javaClass.getMethod("getVolumeList")
        val storageVolumeClazz = Class.forName("android.os.storage.StorageVolume")
        val getPath = storageVolumeClazz.getMethod("getPath")
        val isRemovable = storageVolumeClazz.getMethod("isRemovable")
        val result = methodGetVolumeList.invoke(sm)
        val len = Array.getLength(result)
        for (i in 0 until len) {
            val sv = Array.get(result, i)
            val path = getPath.invoke(sv) as String
            val mRemovable = isRemovable.invoke(sv) as Boolean
            // Returns the first volume whose removable flag equals the argument, in the order the
            // volume list gives.
            if (removable == mRemovable) return path
        }
    } catch (e: Throwable) {
    }
    return null
}

fun File.deleteRecursively(): Boolean {
    // runCatching is inline, so the return false below exits the whole function: a missing path or
    // a plain file gives false.
    return runCatching {
        if (this.exists() && this.isDirectory) {
            this.list()?.forEach {
                val file = File(this, it)
                if (file.exists()) {
                    if (file.isFile) {
                        // The results of the individual delete calls are ignored; true means only
                        // that no exception was thrown.
                        file.delete()
                    } else if (file.isDirectory) {
                        file.deleteRecursively()
                    }
                }
            }
            this.delete()
        } else {
            return false
        }
    }.isSuccess
}

fun addFileToZip(
    filterFile: File,
    folderToZip: String,
    fileOrFolderToZip: String,
    zipStream: ZipOutputStream
): Boolean {
    runCatching {
        // 使用file 类传入zip目录和相对路径加载相对目录，生成一个File实例
        val fileOrFolder = File(folderToZip, fileOrFolderToZip)
        // The file whose absolute path equals filterFile is skipped, e.g. an output zip inside the
        // folder is not added to itself.
        if (fileOrFolder.isFile && fileOrFolder.absolutePath != filterFile.absolutePath) {
            // 是文件的话直接压缩并添加到zip文件里
            val fileInputStream = FileInputStream(fileOrFolder)
            try {
                zipStream.putNextEntry(ZipEntry(fileOrFolderToZip))
                // A 4 KB copy loop; the entry is closed before the input stream.
                val buf = ByteArray(4096)
                var readLength: Int = fileInputStream.read(buf)
                while (readLength != -1) {
                    zipStream.write(buf, 0, readLength)
                    readLength = fileInputStream.read(buf)
                }
                zipStream.closeEntry()
            } finally {
                fileInputStream.close()
            }
        } else if (fileOrFolder.isDirectory) {
            // 如果是空文件夹那么创建它，可以使解压后保持原有结构
            val dirs = fileOrFolder.list()
            // Empty directories get an entry of their own, so they exist again after extraction.
            if (dirs?.isEmpty() == true) {
                zipStream.putNextEntry(ZipEntry(fileOrFolderToZip))
                zipStream.closeEntry()
            }
            val dirArray = dirs
            if (dirArray != null) {
                for (folder in dirArray) {
                    if (TextUtils.isEmpty(fileOrFolderToZip)) {
                        // Results of the recursive calls are not used; a failure inside a nested
                        // call returns false there, and this call carries on.
                        addFileToZip(filterFile, folderToZip, folder, zipStream)
                    } else {
                        addFileToZip(
                            filterFile,
                            folderToZip,
                            fileOrFolderToZip + File.separator + folder, zipStream
                        )
                    }
                }
            }
        }
    }.onFailure { return false }
    // True when no exception escaped at this level.
    return true
}
fun fillJsonParams(context: Context?, json: JSONObject?, obj: Any) {
    // Does nothing when json or context is null.
    if (json == null) {
        return
    }
    if (context == null) {
        return
    }
    val fields = obj.javaClass.declaredFields
    var config: RequestConfig? = obj.javaClass.getAnnotation(RequestConfig::class.java)
    // Without RequestConfig, encoding defaults to on, the same default as buildRequestUrl.
    val encode = if (config != null) config.isEncode else true
    for (i in fields.indices) {
        try {
            fields[i].isAccessible = true
            // Unlike buildRequestUrl, this loop does not skip fields whose names begin with a
            // dollar sign.
            if (fields[i].isAnnotationPresent(FieldTag::class.java)) {
                continue
            }
            // A non-String field throws on the cast and is logged and skipped.
            val value = fields[i][obj] as String?
            var itemValue = value ?: ""
            if (encode) {
                itemValue = if ("d" == fields[i].name) {
                    urlEncodeUtf8(itemValue)
                } else{
                    urlEncodeOrEmpty(itemValue)
                }
            }

            // JSONObject.put replaces existing keys, so a public parameter added below overwrites
            // a field with the same name.
            json.put(fields[i].name, itemValue)
        } catch (e: Exception) {
            Log.i("DeliverUtils", "\u6784\u5efaurl\u5f02\u5e38 = " + e.message)
            e.printStackTrace()
        }
    }
    try {
        // Adds the key set of buildRequestUrl's mirror_qos branch except appid and arch, with v
        // taken only from the handler or NetUtils. JSONException is caught; other exceptions
        // propagate.
        val info = CrashConfig.getInstance().handler
        val platform = info.platform ?: ""
        val product = info.product ?: ""
        val p1 = info.productVariant ?: ""
        val pu = info.publishUser ?: ""
        val mkey = info.mainKey ?: ""
        val mod = info.model ?: ""
        val platform1 = "${platform}_${product}_${p1}"
        val qyid = info.qyId
        val aqyid = info.aqyId
        val qyidv2 = info.qyIdV2
        val v = info.version ?: NetUtils.getDefaultVersion(context)
        val u = info.userId ?: NetUtils.getDefaultUserId(context)

        json.put("p1", platform1)
        json.put("u", u)
        json.put("pu", pu)
        json.put("mkey", mkey)
        json.put("mod", mod)
        json.put("v", v)
        json.put("brand", urlEncodeOrEmpty(Build.BRAND))
        json.put("os", NetUtils.getOsName())
        json.put("ua_model", urlEncodeOrEmpty(NetUtils.getUaModel()))
        json.put("net_work", getNetworkTypeCode(context))
        json.put("cpu", urlEncodeOrEmpty(Build.HARDWARE))
        json.put("tmem", getTotalMemory(context).toString())
        json.put("tmemh", getMemoryClassBytes(context).toString())
        json.put("graykey", info.grayKey)
        json.put("apigraykey", info.apiGrayKey)

        if (!TextUtils.isEmpty(qyid)) {
            json.put("qyid", qyid)
        }

        if (!TextUtils.isEmpty(aqyid)) {
            json.put("aqyid", aqyid)
        }

        if (!TextUtils.isEmpty(qyidv2)) {
            json.put("qyidv2", qyidv2)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun fillDeviceInfo(context: Context, deviceInfo: JSONObject) {
    try {
        // tmem is written here, and getTotalMemory is called again for umem.
        deviceInfo.put("tmem", getTotalMemory(context).toString())
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // umem = total − available RAM, e.g. 8,000,000,000 − 3,000,000,000 = 5,000,000,000 bytes.
        val usedMem: Long = getTotalMemory(context) - memoryInfo.availMem

        deviceInfo.put("umem", usedMem.toString())
        deviceInfo.put("tds", getDataTotalBytes().toString())
        val dataTotalBytes: Long = getDataTotalBytes()
        // uds is the data partition's total bytes minus its available bytes; a failure in either
        // part makes that part 0.
        val dataAvailableBytes = run {
            try {
                val path = Environment.getDataDirectory()
                val stat = StatFs(path.path)
                val blockSize = stat.blockSize.toLong()
                val availableBlocks = stat.availableBlocks.toLong()
                blockSize * availableBlocks
            } catch (t: Throwable) {
                0L
            }
        }
        deviceInfo.put("uds", (dataTotalBytes - dataAvailableBytes).toString())

        // tsds and usds repeat the same calculation for the primary external storage directory.
        val tsds = run {
            try {
                val path = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)
                val blockSize = stat.blockSize.toLong()
                val totalBlocks = stat.blockCount.toLong()
                blockSize * totalBlocks
            } catch (t: Throwable) {
                0L
            }
        }
        deviceInfo.put("tsds", tsds.toString())

        val usds = run {
            try {
                val path = Environment.getExternalStorageDirectory()
                val stat = StatFs(path.path)
                val blockSize = stat.blockSize.toLong()
                val totalBlocks = stat.blockCount.toLong()
                val availableBlocks = stat.availableBlocks.toLong()
                (totalBlocks - availableBlocks) * blockSize
            } catch (t: Throwable) {
                0L
            }
        }
        deviceInfo.put("usds", usds.toString())

        // texsds and uexsds use the first removable volume from getStorageVolumePath; no such
        // volume, or a StatFs failure, gives 0.
        val texPath = getStorageVolumePath(context, true)
        val texsds = if (texPath != null) {
            try {
                val stat = StatFs(texPath)
                val blockSize = stat.blockSize.toLong()
                val totalBlocks = stat.blockCount.toLong()
                blockSize * totalBlocks
            } catch (t: Throwable) {
                0L
            }
        } else {
            0L
        }
        deviceInfo.put("texsds", texsds.toString())

        val texPath1 = getStorageVolumePath(context, true)
        val uexsds = if (texPath1 != null) {
            try {
                val stat = StatFs(texPath1)
                val blockSize = stat.blockSize.toLong()
                val totalBlocks = stat.blockCount.toLong()
                val availableBlocks = stat.availableBlocks.toLong()
                (totalBlocks - availableBlocks) * blockSize
            } catch (t: Throwable) {
                0L
            }
        } else{
            0L
        }

        deviceInfo.put("uexsds", uexsds.toString())
        deviceInfo.put("fingerp", Build.FINGERPRINT)
        deviceInfo.put("apilevel", Build.VERSION.SDK_INT.toString())
        // Each value is the first line of that file, or "" on a read failure; an empty file gives
        // null, and org.json's put with null removes the key.
        deviceInfo.put("buddyinfo", readFirstLine("/proc/buddyinfo"))    // 内存碎片
        deviceInfo.put("cpuon", readFirstLine("/sys/devices/system/cpu/online"))   // 在线的CPU核ID
        deviceInfo.put("cpuoff", readFirstLine("/sys/devices/system/cpu/offline"))// 已离线的CPU核ID
        deviceInfo.put("loadavg", readFirstLine("/proc/loadavg"))     // 负载
    } catch (e: JSONException) {
        e.printStackTrace()
    }
}

fun postGzipData(content: String?, url: String?): Boolean {
    return try {
        // Any failure, including a null url or null content, is printed and returns false.
        val mURL = URL(url)
        val connection: HttpURLConnection = mURL.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/octet-stream")
        connection.setRequestProperty("Content-Encoding", "gzip")
        // The body is the UTF-8 bytes of content, gzip-compressed as it is written.
        val out: OutputStream =
            GZIPOutputStream(connection.outputStream)
        out.write(content!!.toByteArray(charset("UTF-8")))
        out.flush()
        // close finishes the gzip stream and writes its trailer before responseCode sends the
        // request and reads the status.
        out.close()
        val responseCode = connection.responseCode
        // Only HTTP 200 counts as success; any other status is logged with its code.
        if (responseCode == 200) {
            CrashLog.log("DeliverUtils", "send report:success")
            return true
        } else {
            CrashLog.logArgs("DeliverUtils", arrayOf<Any>("send report:fail ", connection.responseCode))
        }
        false
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Default throttle window in milliseconds.
 */
private const val MIN_INTERVAL_TIME = 200L

private fun handleThrottledClick(interval: Long, block: (View) -> Unit, v: View) {
    val currentTime = System.currentTimeMillis()
    // The last accepted click time is kept in the view's tag under ResIds.click_timestamp; when
    // absent it counts as 0, so the first click always runs.
    val tita = v.getTag(ResIds.click_timestamp)
    val lastClickTime = tita as? Long
    val res = lastClickTime ?: 0L
    // The difference must be strictly greater: with interval 200, clicks at 1000, 1150 and 1250
    // run, are skipped and run. Only accepted clicks update the timestamp.
    if (currentTime - res > interval) {
        block(v)
        v.setTag(ResIds.click_timestamp, currentTime)
    }
}

fun View.setThrottledClickListener(interval: Long = MIN_INTERVAL_TIME, block: (View) -> Unit) {
    // Replaces any click listener already set on the view.
    setOnClickListener { handleThrottledClick(interval, block, it) }
}

/**
 * 根据LayoutParams的宽或高计算MeasureSpec，
 * MATCH_PARENT 时使用 parent 的测量尺寸
 */
fun View.getMeasureSpecFor(parent: ViewGroup, horizontal: Boolean) : Int{
    val layoutParams = this.layoutParams
    // Reads the width or the height; a null layoutParams throws here.
    val mode =
        if (horizontal) layoutParams.width else layoutParams.height

    var measureSpecMode: Int
    var size: Int = if (horizontal) parent.measuredWidth else parent.measuredHeight
    // Any value other than the three listed is taken as a fixed pixel size, e.g. 120 → EXACTLY
    // 120.
    when (mode) {
        ViewGroup.LayoutParams.WRAP_CONTENT -> {
            // WRAP_CONTENT becomes an AT_MOST spec built from the value −2.
            measureSpecMode = View.MeasureSpec.makeMeasureSpec(-2, View.MeasureSpec.AT_MOST)
        }
        ViewGroup.LayoutParams.MATCH_PARENT -> {
            // MATCH_PARENT uses the parent's measured size, so the parent must be measured first;
            // e.g. a parent width of 720 gives EXACTLY 720.
            measureSpecMode = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        }
        // A size of exactly 0 throws instead of being measured.
        0 -> throw IllegalArgumentException("Need special treatment for $this")
        else -> measureSpecMode = View.MeasureSpec.makeMeasureSpec(mode, View.MeasureSpec.EXACTLY)
    }

    return measureSpecMode
}

fun View.measureView(){
    // The parent must be a ViewGroup; a null or other parent makes the cast throw.
    measure(getMeasureSpecFor(parent as ViewGroup, true), getMeasureSpecFor(parent as ViewGroup, false))
}
