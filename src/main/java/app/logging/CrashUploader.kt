/*
 * Sends crash reports as gzip-compressed POST bodies to a fixed endpoint, and sweeps the log
 * directory for pending error files. uploadPendingLogs hands each error file to upload and deletes
 * it once it is sent, or at once if it is empty. The companion keeps one lazily made instance, and
 * logAsync and logError queue a sweep on its pool. ErrorLogWriter uses writeFile to keep a report
 * on disk when its upload fails.
 */
package app.logging

import android.util.Log
import app.crash.util.FileUtils
import app.log.LogUtils2
import com.iqiyi.muses.utils.CatcherKt.catching
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream

class CrashUploader {

    /**
     * The pool is built on first use, so no threads exist until a sweep is queued. The cast holds
     * because the scheduled pool is a ThreadPoolExecutor subclass. With core-thread timeout on,
     * idle core threads end after three minutes.
     */
    private val executor = lazy {
        (Executors.newScheduledThreadPool(5) as ThreadPoolExecutor)
                .apply {
                    setKeepAliveTime(3L, TimeUnit.MINUTES)
                    allowCoreThreadTimeOut(true)
                }
    }

    private val uploadUrl = "https://crash-report.example/crashlog?source=muses"

    // Compresses the request body to match the "gzip" content encoding.
    private fun gzip(bytes: ByteArray): ByteArray? = catching {
        ByteArrayOutputStream().use { out ->
            GZIPOutputStream(out).use { it.write(bytes) }
            // This runs after the inner use has closed the GZIP stream, which writes the gzip
            // trailer; reading the buffer earlier would give an incomplete stream.
            out.toByteArray()
        }
    }

    /**
     * Returns true only when catching gives back a non-null result, which the block reaches only
     * after a 200 response has been read.
     */
    fun upload(body: String, fileName: String?): Boolean {
        val success = catching {
            val rawBytes = body.toByteArray()
            val zippedBytes = checkNotNull(gzip(rawBytes))

            val urlConnection = URL(uploadUrl).openConnection() as HttpURLConnection
            urlConnection.apply {
                doInput = true
                doOutput = true
                useCaches = false
                requestMethod = "POST"
                setRequestProperty("Charset", "UTF-8")
                setRequestProperty("Content-Encoding", "gzip")
                // Every "txt" in the name is replaced, so "error_trace.txt" is sent as
                // "error_trace.zip".
                setRequestProperty("File-Name", fileName?.replace("txt", "zip"))
                setRequestProperty("Content-Type", "application/octet-stream")
                // This is the length of the compressed bytes, which are the ones written below.
                setRequestProperty("Content-Length", zippedBytes.size.toString())
                DataOutputStream(outputStream).use {
                    it.write(zippedBytes)
                    it.flush()
                }
                // Any code other than 200 throws here, so the block ends before the response is
                // read.
                check(responseCode == HttpURLConnection.HTTP_OK) {
                    "HTTP Request is not success, Response code is: $responseCode"
                }
            }

            val stream = urlConnection.inputStream
            val response = InputStreamReader(stream, Charsets.UTF_8).use { it.readText() }
            urlConnection.disconnect()
            Log.e(CrashUploader::class.java.simpleName ,"response: ${response.replace("\n", " | ")}")
        }
        return success != null
    }

    /**
     * The lock is on the instance, so sweeps queued by several logAsync or logError calls run one
     * after another.
     */
    @Synchronized
    fun uploadPendingLogs() {
        // A null directory, or a listing that returns null, gives an empty array, so nothing
        // happens.
        val fileList = TraceLogInit.logDir?.listFiles() ?: arrayOf()
        fileList.forEach {
            // The test is on the whole path, so "error" in a parent folder name also counts. A
            // file that fails to upload is kept for the next sweep.
            if (it.absolutePath.contains("error")) {
                val content = FileUtils.readFile(it.absolutePath, "UTF-8")
                if (content.isEmpty()) {
                    it.delete()
                } else {
                    val succeed = upload(content.toString(), it.name)
                    if (succeed)
                        it.delete()
                }
            }else if (it.absolutePath != TraceLogInit.logPath && it.absolutePath.endsWith(".txt")){
                it.delete()
            }
        }
    }

    /**
     * Creates missing parent folders and returns true only when the bytes are written and flushed.
     * Null or empty content, an unknown charset name or any exception gives false.
     */
    fun writeFile(fileContent: String?, filePath: String, charsetName: String?): Boolean {
        var result = false
        if (fileContent != null && fileContent != "") {
            var os: FileOutputStream? = null
            try {
                val file = File(filePath)
                if (!file.parentFile.exists()) {
                    file.parentFile.mkdirs()
                }
                var bytes_gbk: ByteArray? = null
                // A null or empty charset name falls back to Kotlin's default, UTF-8.
                if (charsetName != null && charsetName != "") {
                    val charset = Charset.forName(charsetName)
                    bytes_gbk = fileContent.toByteArray(charset)
                } else {
                    bytes_gbk = fileContent.toByteArray()
                }
                os = FileOutputStream(file)
                os.write(bytes_gbk, 0, bytes_gbk.size)
                os.flush()
                return true
            } catch (e: Exception) {
            } finally {
                if (os != null) {
                    try {
                        os.close()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        return result
    }

    companion object companion {

        /**
         * The private getter is renamed because on the JVM it would clash with getInstance;
         * SYNCHRONIZED makes one CrashUploader even under concurrent first calls.
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashUploader()
        }

        fun getInstance(): CrashUploader {
            return this.instance
        }

        fun logAsync(body: String?) {
            body?.let {
                LogUtils2.printer?.print(android.util.Log.INFO, " TraceLog ", body)
            }
            // Printing runs on the caller's thread and the sweep runs on the pool. A null body
            // skips printing but still queues a sweep.
            getInstance().executor.value.execute { getInstance().uploadPendingLogs() }
        }

        @JvmStatic
        fun log(body: String?) {
            body?.let {
                LogUtils2.printer?.print(android.util.Log.INFO, " TraceLog ", body)
            }
        }

        // The names other screens log under: info and addLog are log; the error forms write the
        // line at ERROR level and queue a pass over the pending error logs, as logAsync does.

        /** The companion under the name Java callers reach it by. */
        @JvmField
        val INSTANCE: companion = this

        @JvmStatic
        fun info(body: String?) = log(body)

        @JvmStatic
        fun addLog(body: String?) = log(body)

        @JvmStatic
        fun logError(body: String?) {
            body?.let {
                LogUtils2.printer?.print(android.util.Log.ERROR, " TraceLog ", body)
            }
            getInstance().executor.value.execute { getInstance().uploadPendingLogs() }
        }

        @JvmStatic
        fun error(body: String?) = logError(body)

        @JvmStatic
        fun reportError(body: String?) = logError(body)

        @JvmStatic
        fun report(body: String?) = logError(body)

    }
}
