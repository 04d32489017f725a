package s3.buffer

import app.logging2.Codec
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

/**
 * The body of a chunk-signed (aws-chunked) upload: the wrapped stream is sent in chunks of
 * 128 KiB, each framed as "<hex size>;chunk-signature=<signature>\r\n<data>\r\n" and signed with
 * the request's signing key, each signature chaining on the one before, starting from the
 * request's own signature; an empty chunk ends the body.
 */
class PartCalculator(
    private val source: InputStream,
    private val signingKey: ByteArray,
    private val dateTime: String,
    private val scope: String,
    private val seedSignature: String
) : InputStream() {

    private var previousSignature = seedSignature
    private var current: ByteArray? = null
    private var position = 0
    private var finished = false

    override fun read(): Int {
        val one = ByteArray(1)
        val count = read(one, 0, 1)
        return if (count == -1) -1 else one[0].toInt() and 0xff
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        var chunk = current
        if (chunk == null || position >= chunk.size) {
            if (finished) return -1
            chunk = nextChunk()
            current = chunk
            position = 0
        }
        val count = minOf(length, chunk.size - position)
        System.arraycopy(chunk, position, buffer, offset, count)
        position += count
        return count
    }

    override fun markSupported(): Boolean = source.markSupported()

    override fun mark(readLimit: Int) {
        source.mark(readLimit)
    }

    /** Starts the body again from the wrapped stream's mark, with the signature chain from its seed. */
    override fun reset() {
        source.reset()
        previousSignature = seedSignature
        current = null
        position = 0
        finished = false
    }

    override fun close() {
        source.close()
    }

    private fun nextChunk(): ByteArray {
        val data = ByteArray(CHUNK_SIZE)
        var filled = 0
        while (filled < CHUNK_SIZE) {
            val count = source.read(data, filled, CHUNK_SIZE - filled)
            if (count == -1) break
            filled += count
        }
        if (filled == 0) finished = true
        return signChunk(data.copyOf(filled))
    }

    private fun signChunk(data: ByteArray): ByteArray {
        val stringToSign = listOf(
            "AWS4-HMAC-SHA256-PAYLOAD", dateTime, scope, previousSignature, EMPTY_HASH, Codec.toHex(sha256(data))
        ).joinToString("\n")
        val signature = Codec.toHex(Codec.hmacSha256(signingKey, stringToSign.toByteArray(Charsets.UTF_8)))
        previousSignature = signature
        val header = "${java.lang.Long.toHexString(data.size.toLong())}$SIGNATURE_HEADER$signature$CRLF".toByteArray(Charsets.UTF_8)
        return header + data + CRLF.toByteArray(Charsets.UTF_8)
    }

    companion object {
        private const val CHUNK_SIZE = 131072
        private const val SIGNATURE_HEADER = ";chunk-signature="
        private const val SIGNATURE_LENGTH = 64
        private const val CRLF = "\r\n"
        private val EMPTY_HASH = Codec.toHex(sha256(ByteArray(0)))

        private fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

        /** The length on the wire of a signed chunk carrying that many bytes of data. */
        @JvmStatic
        fun chunkOverhead(chunkDataSize: Long): Long =
            java.lang.Long.toHexString(chunkDataSize).length + SIGNATURE_HEADER.length + SIGNATURE_LENGTH +
                CRLF.length + chunkDataSize + CRLF.length
    }
}
