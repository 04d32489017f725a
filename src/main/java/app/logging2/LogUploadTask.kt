/*
 * Compresses log files from one directory and sends each as a gzip HTTP POST, on the allowed
 * network types only. run checks the network, then getFileList prunes the directory and returns
 * candidates. Each candidate is compressed by FileLogger into <path>.gz and posted. The .gz copy
 * is deleted whatever the outcome, and the source is deleted only after a 200 reply when
 * deleteUploaded is set. The network calls block, so the task belongs on a background thread.
 */
package app.logging2

import android.util.Log
import app.helpers.Helpers
import java.io.File
import java.io.IOException
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import qyuploader.config.EnvironmentInfo
import qyuploader.config.GlobalFlags
import unnamed.CachedFileFilter

class LogUploadTask(
    private val logDir: String,
    private val deleteUploaded: Boolean
) : Runnable {

    override fun run() {
        val context = EnvironmentInfo.appContext
        val networkType = NetworkUtils.getNetworkType(context)
        Helpers.logConcat("net type = ",networkType,TAG)
        // Only upload over Wi-Fi (1) or Ethernet (3)
        if (networkType == 1 || networkType == 3) {
            Log.d(TAG, "Start to upload mix upload log files")
        } else {
            Log.w(TAG, "Non-Wifi or Non-Ethernet network, skip upload")
            return
        }
        // Pruning in getFileList happens only after the network check passes, even if nothing ends
        // up uploaded.
        val fList = getFileList(logDir)
        if (fList.isNotEmpty()) {
            var result: Response?
            for (targetFile in fList) {
                if (targetFile.isFile && targetFile.exists()) {
                    Log.d(TAG, "add zip file = ${targetFile.name}")
                    if (targetFile.exists() && targetFile.isFile) {
                        try {
                            // A compression failure is logged, any partial <path>.gz copy is
                            // removed and this file is skipped until the next run.
                            FileLogger.INSTANCE.compressFile(targetFile, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            File(targetFile.path + ".gz").delete()
                            continue
                        }
                    }
                    // If no <path>.gz exists after compression, this file is skipped without an
                    // upload.
                    val logFile = File(targetFile.path + ".gz")
                    if (logFile.exists() && logFile.isFile) {
                        val header = hashMapOf<String, String>()
                        header["File-Name"] = logFile.name
                        header["Content-Encoding"] = "gzip"
                        val isDebug = GlobalFlags.enabled
                        // GlobalFlags.enabled selects between two fixed endpoints with the same
                        // path and query.
                        val urlPath = if (isDebug) {
                            "http://10.153.148.100:80/crashlog?source=mix"
                        } else {
                            "http://logupload.example/crashlog?source=mix"
                        }
                        // The body streams the .gz file. Its media type says zip while the header
                        // marks gzip encoding.
                        val requestBody = logFile.asRequestBody("application/zip".toMediaTypeOrNull())

                        val requestBuilder = Request.Builder()
                        for ((subKey, value) in header) {
                            requestBuilder.addHeader(subKey, value)
                        }
                        requestBuilder.url(urlPath)
                        requestBuilder.method("POST", requestBody)
                        val request = requestBuilder.build()
                        // A new client is built for every file, so no connection pool is shared
                        // between uploads in one run.
                        val client = OkHttpClient().newBuilder().build()
                        try {
                            // Blocks until the response arrives. The response is closed at once
                            // because only the status code is used, and code stays readable after
                            // close.
                            result = client.newCall(request).execute()
                            Log.d(TAG,"e = ${result.code}")
                            result.close()
                        } catch (e: IOException) {
                            // A null result is treated below as a failed upload.
                            result = null
                            e.printStackTrace()
                        }

                        val success: Boolean
                        if (result != null) {
                            Log.d(TAG, "result = ${result.toString()} logFIle = ${logFile.name}")
                            success = result.code == 200
                        } else {
                            success = false
                            Log.e(TAG, "result = null logFIle = ${logFile.name}")
                        }
                        // The compressed copy goes on success and failure alike, so a retry
                        // recompresses from the source.
                        logFile.delete()
                        // Without deleteUploaded the source stays and may be uploaded again on
                        // later runs.
                        if (success && deleteUploaded) {
                            Log.d(TAG, "delete log file = ${targetFile.name}")
                            targetFile.delete()
                        }
                    }
                }

            }
        }

    }

    private fun getFileList(dir: String): Array<File> {
        val needUploadList = mutableListOf<File>()
        val flist = File(dir)
        // If the directory is missing or FileLogger.activeFiles is empty, nothing is touched and
        // an empty array is returned.
        if (flist.exists() && FileLogger.activeFiles.isNotEmpty()) {

            // Zero-length files among the ALT-filtered entries of the whole tree are deleted so
            // they are never compressed or sent.
            val fList = flist.walkBottomUp().filter { CachedFileFilter.ALT.invoke(it) == true }
            fList.toCollection(needUploadList)
            for (file in needUploadList.toTypedArray()) {
                if (file.exists()) {
                    if (file.isFile && file.length() == 0L) {
                        Log.d(TAG, "delete empty file = ${file.name}")
                        file.delete()
                    }
                }
            }
            (flist.listFiles() ?: emptyArray()).forEach {
                // Any .gz directly in the directory is deleted before the new compression pass.
                // Only the top level is listed, not subdirectories.
                if (it.exists()) {
                    if (it.isFile && it.name.endsWith(".gz")) {
                        Log.d(TAG, "delete zip file = ${it.name}")
                        it.delete()
                    }
                }
            }

            // One timestamp for the whole pass measures every file against the same day.
            val now = System.currentTimeMillis()
            (flist.listFiles() ?: emptyArray()).forEach {
                if (it.exists() && it.isFile) {
                    val lastModified = it.lastModified()
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = lastModified
                    val oldYear = calendar.get(Calendar.YEAR)
                    val oldDay = calendar.get(Calendar.DAY_OF_YEAR)
                    calendar.timeInMillis = now
                    val newYear = calendar.get(Calendar.YEAR)
                    val newDay = calendar.get(Calendar.DAY_OF_YEAR)
                    Log.d(TAG, " oldYear = $oldYear  oldDay = $oldDay")
                    Log.d(TAG, " newYear = $newYear  newDay = $newDay")
                    // Day distance from calendar fields at 365 days per year. Day 360 of last year
                    // against day 3 now gives 3 - 360 + 365 = 8, so the file is deleted. A future
                    // timestamp gives a negative diff and is deleted too.
                    val diff = newDay - oldDay + ((newYear - oldYear) * 365)
                    if (diff > 7 || diff < 0) {
                        Log.d(TAG, "delete old file = ${it.name}")
                        it.delete()
                    }
                }
            }
            // Walks again after pruning, so deleted files are excluded. This walk uses DEFAULT,
            // not ALT.
            val zipfList = flist.walkBottomUp().filter { CachedFileFilter.DEFAULT.invoke(it) == true }
            val zipList = mutableListOf<File>()
            zipfList.toCollection(zipList)
            return zipList.toTypedArray()
        }
        return emptyArray()
    }

    companion object {
        private const val TAG = "PublishLog"
    }

}
