package app.helper

import app.share.manager.ActivityInfo2
import java.net.URLDecoder

/** Reading the app's activity links that web pages open. */
object AppHelper {

    /**
     * Parses a link "<prefix>entry_type=...&params=..." into its entry type and decoded params,
     * the way the web page's create links are read; null when the link does not start with
     * prefix.
     */
    @JvmStatic
    fun convertToPlayActivityInfo(url: String, prefix: String): ActivityInfo2? {
        val start = url.indexOf(prefix)
        if (start < 0) return null
        val info = ActivityInfo2()
        for (text in url.substring(start + prefix.length).split("&")) {
            val pair = text.split("=", limit = 2)
            if (pair.size < 2) continue
            when (pair[0]) {
                "entry_type" -> info.type = pair[1]
                "params" -> info.params = URLDecoder.decode(pair[1], "UTF-8")
            }
        }
        return info
    }
}
