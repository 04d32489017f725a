@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import share.util.ShareUtils
import java.io.File

/**
 * The link a web page shares (WebShareInfo.url): the page's own url, on which WebActivity appends
 * the page bridge's parameters; empty when the page has none.
 */
fun shareTextFromUrl(url: String?): String = url.orEmpty()

/**
 * Shares a saved video through the system's share sheet (WeChat among its targets), as a content
 * uri of the share file provider that ShareUtils.getFileUri names; a file that provider cannot
 * hand out is not shared.
 */
fun shareFile(activity: FragmentActivity, file: File) {
    val uri = ShareUtils.getFileUri(activity, file) ?: return
    val intent = Intent(Intent.ACTION_SEND)
        .setType("video/*")
        .putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(intent, null))
}
