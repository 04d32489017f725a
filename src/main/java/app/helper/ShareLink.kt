package app.helper

import app.share.manager.ShareInfo
import java.net.URLDecoder

/**
 * Reads a share link (the prefix, then feed_id, from_pu, from_u and clt as query parameters, as
 * the share and poster links are built) into a ShareInfo; null when the url is null or does not
 * start with the prefix.
 */
fun parseShareInfo(url: String?, prefix: String): ShareInfo? {
    if (url == null || !url.startsWith(prefix)) return null
    val params = url.substring(prefix.length).split('&').mapNotNull {
        val index = it.indexOf('=')
        if (index <= 0) null else it.substring(0, index) to URLDecoder.decode(it.substring(index + 1), "UTF-8")
    }.toMap()
    return ShareInfo(params["feed_id"], params["from_pu"], params["from_u"], params["clt"], 0)
}
