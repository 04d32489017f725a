/*
 * Builds cache file names of the form muses_<id>_<md5 hex of path> and reads the id back from such
 * a path. getCachedFileName hashes the path with md5 and toHex. getIdFromPath takes the last path
 * segment that starts with muses_ and parses its middle field.
 */
package com.iqiyi.muses.statistics.utils

import java.io.File
import java.security.MessageDigest

internal object MusesResourceId {
    private fun md5(text: String): String {
        val md5: MessageDigest = MessageDigest.getInstance("MD5")
        md5.reset()
        md5.update(text.toByteArray())
        val bytes = md5.digest()
        return toHex(bytes)
    }

    private fun toHex(bytes: ByteArray): String {
        return StringBuilder().apply {
            for (b in bytes) {
                // Masking with 0xFF turns a negative byte into 0..255, and one-digit results get a
                // leading zero so each byte yields two characters, e.g. 0x0A gives "0a".
                val hex = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length == 1) {
                    append("0")
                    append(hex)
                } else {
                    append(hex)
                }
            }
        }.toString()
    }

    /* 结果：muses_id_md5(path) */
    fun getCachedFileName(id: Long?, path: String?): String? {
        return path?.let {
            val md5 = md5(it)
            "muses_${id}_$md5"
        }
    }

    fun getIdFromPath(path: String?): Long? {
        path?.split(File.separator)?.let {
            val prefix = "muses_"
            var last: String? = null
            for (i in it.indices.reversed()) {
                val v = it[i]
                if (v.startsWith(prefix)) {
                    last = v
                    break
                }
            }
            last?.split("_")?.let {
                // The segment must split into exactly three parts and the id must parse as a
                // positive Long, e.g. muses_12_ab gives 12, while muses_null_ab (from a null id)
                // gives null.
                return it.takeIf { it.size == 3 }?.get(1)?.toLongOrNull()?.takeIf { it > 0 }
            }
        }
        return null
    }
}
