package com.iqiyi.muses.utils

import java.net.URLConnection

/**
 * Request helpers for the Muses HTTP bodies.
 */
object RequestUtils {

    /**
     * The MIME type for a file name from its extension, "application/octet-stream" when the
     * extension is unknown.
     */
    @JvmStatic
    fun guessMimeType(fileName: String?): String =
        fileName?.let { URLConnection.guessContentTypeFromName(it) } ?: "application/octet-stream"
}
