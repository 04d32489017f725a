/*
 * Hashes strings or file contents with MD5, SHA-1 or SHA-256 and returns the digest as lowercase
 * hex, also exposed as String and File extension functions. Strings are hashed in a single update.
 * Files are streamed through a DigestInputStream, which feeds the digest as bytes are read. File
 * digests return an empty string when reading fails, while string digests let exceptions
 * propagate.
 */
package com.iqiyi.muses.utils

import java.io.File
import java.security.DigestInputStream
import java.security.MessageDigest

object DigestAlgorithm {

    enum class Algorithm(val value: String) {
        /**
         * md5
         */
        MD5("MD5"),

        /**
         * sha1
         */
        SHA1("SHA-1"),

        /**
         * sha256
         */
        SHA256("SHA-256")
    }

    private fun digest(plaintext: String, algorithm: Algorithm): String {
        MessageDigest.getInstance(algorithm.value).run {
            reset()
            // Kotlin's toByteArray encodes as UTF-8 here, so the same text always hashes the same
            // across platforms.
            update(plaintext.toByteArray())
            return toHex(digest())
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val hexString = StringBuilder()
        for (b in bytes) {
            // Masking turns the signed byte into 0..255, e.g. byte -1 gives "ff", and 10 gives
            // "a", padded below to "0a", so the output is two characters per byte (32 for MD5).
            val hex = Integer.toHexString(0xff and b.toInt())
            if (hex.length == 1) {
                hexString.append("0").append(hex)
            } else {
                hexString.append(hex)
            }
        }
        return hexString.toString()
    }

    fun md5(plaintext: String): String {
        return digest(plaintext, Algorithm.MD5)
    }

    fun sha1(plaintext: String): String {
        return digest(plaintext, Algorithm.SHA1)
    }

    fun sha256(plaintext: String): String {
        return digest(plaintext, Algorithm.SHA256)
    }

    fun md5(file: File): String {
        return digest(file, Algorithm.MD5)
    }

    fun sha1(file: File): String {
        return digest(file, Algorithm.SHA1)
    }

    private fun digest(file: File, algorithm: Algorithm): String {
        val messageDigest = MessageDigest.getInstance(algorithm.value)
        return runCatching {
            file.inputStream().use { stream ->
                DigestInputStream(stream, messageDigest).use { input ->
                    val buffer = ByteArray(1024 * 16)
                    // read returns -1 at end of stream, ending the loop; it cannot return 0 here
                    // because the buffer is never empty.
                    while (input.read(buffer) > 0) {
                        // reading through the stream feeds the digest
                    }
                    toHex(messageDigest.digest())
                }
            }
        }.getOrNull() ?: ""
    }
}

fun File.md5(): String = DigestAlgorithm.md5(this)

fun String.md5(): String = DigestAlgorithm.md5(this)

fun File.sha1(): String = DigestAlgorithm.sha1(this)

fun String.sha1(): String = DigestAlgorithm.sha1(this)

fun String.sha256(): String = DigestAlgorithm.sha256(this)
