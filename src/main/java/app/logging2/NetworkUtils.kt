package app.logging2

import android.content.Context
import android.net.ConnectivityManager

/**
 * The kind of network the device is on, as the log upload checks it: 0 none, 1 Wi-Fi, 2 mobile,
 * 3 Ethernet, 4 any other.
 */
object NetworkUtils {
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return 0
        val info = try {
            manager.activeNetworkInfo
        } catch (e: SecurityException) {
            null
        }
        if (info == null || !info.isConnected) {
            return 0
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 1
            ConnectivityManager.TYPE_MOBILE -> 2
            ConnectivityManager.TYPE_ETHERNET -> 3
            else -> 4
        }
    }
}
