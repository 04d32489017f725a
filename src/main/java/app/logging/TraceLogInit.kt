package app.logging

import android.content.Context
import android.util.Log
import app.log.LogUtils2
import app.log.dispatch.LogPrinter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The trace log: one text file a start in the "tracelog" folder of the app's files. initLogger
 * opens a new file and points LogUtils2.printer at it (logcat gets each line too); CrashUploader
 * and ErrorLogWriter read the folder and the file.
 */
object TraceLogInit {
    @JvmField
    var logDir: File? = null

    @JvmField
    var logPath: String = ""

    @JvmStatic
    fun initLogger(context: Context) {
        val dir = File(context.filesDir, "tracelog")
        dir.mkdirs()
        logDir = dir
        val stamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        logPath = File(dir, "trace_$stamp.txt").absolutePath
        LogUtils2.printer = TracePrinter(logPath)
    }

    private class TracePrinter(private val path: String) : LogPrinter {
        override fun print(level: Int, tag: String?, message: String?) {
            Log.println(level, tag ?: "", message ?: "")
            try {
                File(path).appendText("${System.currentTimeMillis()} $tag: $message\n")
            } catch (e: Exception) {
                Log.w("TraceLogInit", "trace log not written: ${e.message}")
            }
        }

        override fun flush() {
            // Each line is written through at once; nothing is held back.
        }
    }
}
