package app.net.model

import app.net.core.RepeatableStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * An upload body that can be read again: every byte read from [inputStream] is kept, and
 * [rewind] starts the reading over from the first byte, as a retried or signed request needs.
 */
class BufferedReplayStream(private val inputStream: InputStream) : RepeatableStream() {
    private val buffer = ByteArrayOutputStream()
    private var replay: ByteArray = ByteArray(0)
    private var position = 0
    private var markPosition = 0

    override fun read(): Int {
        if (position < buffer.size()) {
            if (replay.size != buffer.size()) {
                replay = buffer.toByteArray()
            }
            return replay[position++].toInt() and 0xFF
        }
        val value = inputStream.read()
        if (value >= 0) {
            buffer.write(value)
            position++
        }
        return value
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) {
            return 0
        }
        if (position < buffer.size()) {
            if (replay.size != buffer.size()) {
                replay = buffer.toByteArray()
            }
            val count = minOf(len, replay.size - position)
            System.arraycopy(replay, position, b, off, count)
            position += count
            return count
        }
        val count = inputStream.read(b, off, len)
        if (count > 0) {
            buffer.write(b, off, count)
            position += count
        }
        return count
    }

    override fun available(): Int = (buffer.size() - position).coerceAtLeast(0) + inputStream.available()

    override fun rewind() {
        position = 0
    }

    override fun markSupported(): Boolean = true

    override fun mark(readlimit: Int) {
        markPosition = position
    }

    override fun reset() {
        position = markPosition
    }

    override fun close() {
        inputStream.close()
    }
}
