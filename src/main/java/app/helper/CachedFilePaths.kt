@file:JvmName("AppHelperKt")
@file:JvmMultifileClass

package app.helper

import app.clip.config.MediaFileHelper
import java.io.File
import java.security.MessageDigest

/**
 * Where the file downloaded from [url] is kept in the folder of the given type
 * (MediaFileHelper.getFileById): under [name], else under the MD5 of the URL, so the same URL
 * always maps to the same file. Null for an empty URL. The file itself is not created.
 */
@JvmOverloads
fun getFilePathByUrl(helper: MediaFileHelper, type: Int, name: String? = null, url: String?): String? {
    if (url.isNullOrEmpty()) return null
    val fileName = name ?: MessageDigest.getInstance("MD5").digest(url.toByteArray())
        .joinToString("") { "%02x".format(it) }
    return File(helper.getFileById(type), fileName).absolutePath
}
