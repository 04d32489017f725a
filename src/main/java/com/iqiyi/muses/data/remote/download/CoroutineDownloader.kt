/*
 * Streams an HTTP download into a file as a Flow of states: zero or more progress values, then one
 * success or one failure. The public download takes a per-path Mutex, collects the private fetch
 * into the same collector, optionally unzips, then emits success. The private fetch writes into a
 * sibling temp file and moves it over the target once done. Any exception is turned into a failure
 * state, and the work runs on the IO dispatcher.
 */
package com.iqiyi.muses.data.remote.download

import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.moveTo
import com.iqiyi.muses.utils.ext.unzipOrThrow
import com.iqiyi.muses.utils.MusesLoggerKt.verbose
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap

/** One download into a file at a time: two at once (a transition tapped while its fetch ahead runs) shared its one temp file, and the later one failed and deleted the file. */
private val fileLocks = ConcurrentHashMap<String, Mutex>()

/**
 * 一个简单的协程下载工具。
 */
open class CoroutineDownloader(
    initConfig: InitConfig = InitConfig()
) {
    /**
     * 下载初始配置。
     */
    class InitConfig(
        /**
         * 下载时的读取超时时间，单位毫秒。
         */
        val readTimeout: Long = 10L * 1000L
    )

    /**
     * OkHttpClient 实例。
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .run { readTimeout(initConfig.readTimeout, TimeUnit.MILLISECONDS) }
        .run { build() }

    /**
     * 下载指定 URL 的文件到本地文件系统。
     *
     * @param url 需要下载的带协议名的完成网络地址。
     * @param file 下载后的本地文件路径。
     *
     * @return Flow<DownloadState> 包含着下载状态信息。
     */
    fun download(
        url: String?,
        file: File,
        options: Options = Options()
    ): Flow<DownloadState> = flow<DownloadState> {
        verbose(TAG, "download start, file: $file")
        // A null url throws here, which the catch below turns into OnFailure instead of an
        // exception for the collector.
        val nonNullUrl = checkNotNull(url) { "[${file.name}] url is null" }
        // Keyed by absolute path, so a second call for the same file waits until the first has
        // fetched and unzipped, then fetches again; different files run in parallel.
        fileLocks.getOrPut(file.absolutePath) { Mutex() }.withLock {
            // Collecting into this forwards each OnProgress from the inner flow to the outer
            // collector.
            download(okHttpClient, nonNullUrl, file)
                .collect(this)

            if (options.autoUnzip) {
                // Extracts into the file's own directory while still holding the lock; a file with
                // no parent fails here and is reported as OnFailure.
                file.unzipOrThrow(checkNotNull(file.parent) { "parent dir is null" })
            }
        }

        verbose(TAG, "download success, file: $file")
        emit(DownloadState.OnSuccess(file))
    }.catch {
        // Catches failures from every step above (null url, bad status, IO, unzip) and emits them
        // as the flow's last value.
        warn(TAG, "download failure, file: $file", it)
        emit(DownloadState.OnFailure(it))
    }.flowOn(Dispatchers.IO)

    /**
     * 下载状态的密封类型，包含着 [OnProgress]、[OnSuccess]、[OnFailure] 三个状态。
     */
    sealed class DownloadState {

        /**
         * 下载进度，percent 取值范围为 0.0~1.0。
         */
        class OnProgress(val percent: Float) : DownloadState()

        /**
         * 下载成功。
         */
        class OnSuccess(val file: File) : DownloadState()

        /**
         * 下载失败。
         */
        class OnFailure(val error: Throwable) : DownloadState()
    }

    class Options(
        val autoUnzip: Boolean = false
    )

    /**
     * 伴生对象本身即是一个使用默认配置的下载器。
     */
    companion object : CoroutineDownloader() {
        /**
         * The companion itself is a downloader with the default 10-second read timeout, so
         * download can be called on the class name directly.
         */
        private const val TAG = "CoroutineDownloader"
    }

    /**
     * 使用指定的 OkHttpClient 对象，下载指定 URL 的文件到本地文件系统。
     *
     * @param okHttpClient 指定的 OkHttpClient 对象。
     * @param url 需要下载的带协议名的完成网络地址。
     * @param file 下载后的本地文件路径。
     *
     * @return Flow<DownloadState> 包含着下载状态信息。
     */
    private fun download(
        okHttpClient: OkHttpClient,
        url: String,
        file: File
    ): Flow<DownloadState.OnProgress> = flow<DownloadState.OnProgress> {
        file.parentFile?.run { if (!exists()) mkdirs() }

        val request: Request = Request.Builder().url(url).get().build()
        val response: Response = okHttpClient.newCall(request).execute()
        // Only exactly 200 is accepted; any other code, 206 included, closes the response and
        // fails.
        if (response.code != 200) {
            response.close()
            throw IllegalStateException("response code: ${response.code}, url: $url")
        }

        val body = checkNotNull(response.body) { "response body is null" }
        val downloadedFile = body.byteStream().use { inputStream ->
            val tmpFile = file.resolveSibling("${file.name}.muses.tmp")
            // Clears any leftover temp file before a new one is written.
            tmpFile.deleteOnExist()
            FileOutputStream(tmpFile).use { fileOutputStream ->
                // 所需下载文件总长度。
                val downloadTotal: Long = body.contentLength()
                // 当前已下载的字节数。
                var downloadCount = 0L

                // Last reported fraction. At least 0.005 more is needed to emit; with a
                // 1,000,000-byte body, each full 8192-byte read adds about 0.0082, so every such
                // read emits.
                var reportProgress = 0.0F
                val buffer = ByteArray(8192)
                var readBytes: Int
                while (true) {
                    readBytes = inputStream.read(buffer)
                    if (readBytes == -1) {
                        break
                    }

                    // 写到文件。
                    fileOutputStream.write(buffer, 0, readBytes)

                    // 更新已下载的字节数。
                    downloadCount += readBytes

                    // 计算下载进度。
                    val progress = downloadCount.toFloat() / downloadTotal

                    // 回调下载进度。
                    if (progress - reportProgress > 0.005f) {
                        emit(DownloadState.OnProgress(progress))
                        reportProgress = progress
                    }
                }
            }
            tmpFile
        }
        // The target path gets the data only after the whole body is written and the streams are
        // closed.
        downloadedFile.moveTo(file)
    }
}
