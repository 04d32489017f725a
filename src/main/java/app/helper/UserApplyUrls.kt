@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import android.net.Uri

/**
 * Whether url is the app's own link to the settle application page (iqiyi-zenvaro://page/apply,
 * the page the apply route "/apply" opens), matched as the message center matches its other
 * page links: the scheme and host contain the names, the last path segment is the page. A url
 * that does not parse is no such link.
 */
fun isZenvaRoUserApplyUrl(url: String?): Boolean {
    if (url == null) return false
    return try {
        val uri = Uri.parse(url)
        uri.scheme?.contains("iqiyi-zenvaro") == true && uri.host?.contains("page") == true &&
            uri.lastPathSegment == "apply"
    } catch (e: Exception) {
        false
    }
}

/** The message item's name for the same check. */
fun isUserApplyUrl(url: String?): Boolean = isZenvaRoUserApplyUrl(url)
