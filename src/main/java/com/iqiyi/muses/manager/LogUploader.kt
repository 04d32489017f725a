/*
 * Handles diagnostic logs. Each entry gets a header of app, user and device facts, and is then
 * either written to a local file or gzip-compressed and POSTed to a log server. Both paths come in
 * a blocking form and in a form that queues the work on a lazily built pool with five core
 * threads. One instance is shared through getInstance. File writes also lock on the class, so two
 * saves cannot interleave.
 */
package com.iqiyi.muses.manager

import com.iqiyi.muses.manager.LogUploaderKt.gzip
import android.os.Build
import android.text.TextUtils

import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.utils.ProcessUtils
import com.iqiyi.muses.utils.CatcherKt.catching
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.muses.utils.MusesLoggerKt.info

import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import com.iqiyi.muses.utils.MusesThreadFactory

class LogUploader private constructor() {

    /**
     * The header ends with a "---" line and a blank line, so the caller's text starts below it.
     */
    private fun getLogHeader(): String {
        val source = MusesBaseConfig.INSTANCE.source
        val uid = MusesBaseConfig.INSTANCE.userId
        val appVersion = MusesBaseConfig.INSTANCE.appVersion
        val brand = Build.BRAND
        val model = Build.MODEL
        val version = Build.VERSION.RELEASE
        return """
                |Source: $source
                |UID: $uid
                |SDK: v2.12.0.16
                |App: v$appVersion
                |Brand: $brand
                |Model: $model
                |OS Version: $version
                |ARM 64: ${ProcessUtils.is64Bit()}
                |---
                |
            """.trimMargin()
    }

    private fun uploadData(data: String, fileName: String?): Boolean {
        val logServerUrl = "https://log-collector.example/crashlog?source=muses"
        val tryUpload = catching {
            val input = data.toByteArray(Charsets.UTF_8)
            // checkNotNull throws if gzip yields null, so nothing is ever sent uncompressed.
            val buffer = checkNotNull(gzip(input))
            val url = URL(logServerUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.run {
                doInput = true
                doOutput = true
                useCaches = false
                requestMethod = "POST"
                setRequestProperty("Charset", "UTF-8") // 设置文本的编码类型
                setRequestProperty("Content-Encoding", "gzip") // 设置数据压缩格式
                setRequestProperty("File-Name", fileName) // 设置文件名
                setRequestProperty("Content-Type", "application/octet-stream") // 设置Content-Type
                // Content-Length is the compressed size, which matches the bytes written below.
                setRequestProperty("Content-Length", buffer.size.toString()) // 设置Content-Length

                val dataOutputStream = DataOutputStream(connection.outputStream) // 得到数据写出流
                dataOutputStream.use {
                    it.write(buffer) // 写入已压缩数据
                    it.flush()
                }
                val responseCode = connection.responseCode // 得到响应码
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // error throws here, so a non-200 reply skips reading the body and the block
                    // fails.
                    error("HTTP Request is not success, Response code is: $responseCode")
                }
                val inputStream = connection.inputStream
                val res = inputStream.reader(Charsets.UTF_8).use { it.readText() }
                connection.disconnect()
                info("LogUploader", "response: ${res.replace("\n", " | ")}")
            }
        }
        // Returns true only when catching yields a non-null value; the callers in this class
        // ignore the result.
        return tryUpload != null
    }

    @Synchronized
    fun saveLog(content: String?, rootDir: String, logFileName: String) {
        // Inputs are checked here on the caller thread and again inside saveLogSync on the worker.
        if (TextUtils.isEmpty(logFileName) || TextUtils.isEmpty(content)) {
            return
        }
        executor.execute {
            saveLogSync(content, rootDir, logFileName)
        }
    }

    @Synchronized
    fun saveLogSync(content: String?, rootDir: String, logFileName: String) {
        if (TextUtils.isEmpty(logFileName) || TextUtils.isEmpty(content)) {
            return
        }
        val log = getLogHeader() + content
        synchronized(LogUploader::class.java) {
            catching {
                // Blank paths fail the check inside catching, and then no file is written.
                check(rootDir.isNotBlank())
                check(logFileName.isNotBlank())
                val logFile = File(rootDir).makeExist().child(logFileName)
                // Any existing file is removed first, so each save replaces the whole file rather
                // than appending to it.
                logFile.deleteOnExist()
                logFile.writeText(log)
            }
        }
    }

    @Synchronized
    fun uploadLog(content: String?, fileName: String?) {
        // Unlike saveLog, this rejects content that is only whitespace.
        if (content.isNullOrBlank() || TextUtils.isEmpty(fileName)) {
            return
        }
        // The header is built on the caller thread before the upload is queued.
        val fullContent = getLogHeader() + content
        executor.execute {
            uploadData(fullContent, fileName)
        }
    }

    @Synchronized
    fun uploadLogSync(content: String?, fileName: String?) {
        if (content.isNullOrBlank() || TextUtils.isEmpty(fileName)) {
            return
        }
        val fullContent = getLogHeader() + content
        uploadData(fullContent, fileName)
    }

    /**
     * newScheduledThreadPool returns a ScheduledThreadPoolExecutor, which is a ThreadPoolExecutor
     * subclass, so the cast holds. Because core time-out is allowed, all five threads can exit
     * after three idle minutes.
     */
    private val executor: ThreadPoolExecutor by lazy {
        (Executors.newScheduledThreadPool(5, MusesThreadFactory("log-uploader")) as ThreadPoolExecutor).also {
            it.setKeepAliveTime(3L, TimeUnit.MINUTES)
            it.allowCoreThreadTimeOut(true)
        }
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still get one instance.
         */
        private val holder by lazy { LogUploader() }

        @JvmStatic
        fun getInstance(): LogUploader {
            return holder
        }
    }
}
