/*
 * Holds a byte array together with a start and an end position. It compares by array content and
 * both positions rather than by array identity.
 */
package file.slice

import android.util.Base64
import java.util.Arrays

internal class ByteSlice {
    var bytes: ByteArray
    var start:Long
    var end:Long

    constructor(bytes: ByteArray, start: Long, end: Long) {
        this.bytes = bytes
        this.start = start
        this.end = end
    }

    /**
     * Encodes the bytes as Base64 without line breaks. An empty array returns an empty string
     * before reaching the encoder.
     */
    fun toEncodedString(): String {
        if (bytes.size == 0) {
            return ""
        }

        return String(Base64.encode(bytes, Base64.NO_WRAP), Charsets.UTF_8)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ByteSlice

        if (!bytes.contentEquals(that.bytes)) return false
        if (start != that.start) return false
        return end == that.end
    }

    /**
     * Combines the content hash with both positions, so slices that are equal under equals get the
     * same hash.
     */
    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        return result
    }

    override fun toString(): String {
        return "FileSliceByteArray(bytes=" + Arrays.toString(bytes) + ", start=" + start + ", end=" + end + ")"
    }
}
