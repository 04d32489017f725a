package qyuploader.config

import android.content.Context
import app.business.info.AppInfo
import app.business.info.ProductInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What the uploader knows of the device and the apps that use it: the ids sent with every signed
 * request, the registered apps and businesses, the uploads now running and where logs go.
 */
object EnvironmentInfo {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var ptid: String = ""

    /** The device's id on the platform ("qyid"). */
    @JvmField
    var platform: String = ""

    @JvmField
    var dfp: String = ""

    @JvmField
    var agentType: String = ""

    @JvmField
    var clientId: String = ""

    @JvmField
    var logDir: String = ""

    /** When the environment was last set, in ms; part of a request nonce. */
    @JvmField
    var lastUpdateTime: Long = 0L

    @JvmField
    val appInfos: MutableMap<String, AppInfo> = ConcurrentHashMap()

    @JvmField
    val productInfos: MutableMap<String, ProductInfo> = ConcurrentHashMap()

    /** Each business's signing key, appended to the string that a request's sign covers. */
    @JvmField
    val specKeys: MutableMap<String, String> = ConcurrentHashMap()

    /** Each business's upload domain, which names its log files. */
    @JvmField
    val specDomains: MutableMap<String, String> = ConcurrentHashMap()

    /** The paths of the files being uploaded now. */
    @JvmField
    val runningUploads = CopyOnWriteArraySet<String>()

    /** The app's auth cookie for an app key, else the business's access token, else "". */
    @JvmStatic
    fun getAuthToken(business: String?): String {
        if (business == null) return ""
        appInfos[business]?.authCookie?.let { return it }
        return productInfos[business]?.accessToken ?: ""
    }

    @JvmStatic
    fun getSpecKey(business: String?): String = business?.let { specKeys[it] } ?: ""

    @JvmStatic
    fun getSpecDomain(business: String?): String = business?.let { specDomains[it] } ?: ""
}
