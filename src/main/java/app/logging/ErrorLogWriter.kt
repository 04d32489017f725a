/*
 * Builds a crash report from the trace log, memory info, logcat and the NLE memory log, and
 * uploads it. If the upload fails, it saves the report as an error file for a later sweep. As a ()
 * -> Unit, the object can be passed as a callback, and all its work runs under the CrashUploader
 * class lock.
 */
package app.logging

import app.crash.util.FileUtils
import app.fry.AppHolder
import app.device.hardware.MemoryInfo
import app.log.LogUtils2
import com.iqiyi.muses.nle.NleProxy
import java.io.File

object ErrorLogWriter : () -> Unit {

    override fun invoke() {
        writeErrorLog()
    }

    private fun writeErrorLog() {
        synchronized(CrashUploader::class.java) {
            // The printer is flushed before the log file is read, so buffered lines are included.
            LogUtils2.printer?.flush()
            val full = StringBuilder().apply {
                append("version name:3.4.1")
                append("\ndevice: ${DeviceInfo.deviceInfo()}\n")
                append("\n ***** tracelog ***** \n")
                append(FileUtils.readFile(TraceLogInit.logPath, "UTF-8"))
            }

            val logDir = TraceLogInit.logDir
            val errorFile = TraceLogInit.run {
                // With logDir "/d/logs" and logPath "/d/logs/trace.txt", the name is
                // "error_trace.txt"; this assumes logPath starts with logDir and a separator.
                File(logDir, "error_${logPath.substring(logDir.toString().length + 1, logPath.length)}")
            }
            // This is called only after the log has been read and the error name taken from
            // logPath.
            TraceLogInit.initLogger(AppHolder.getApplication())
            full
                .append("\n ***** memory info ***** \n")
                .append(MemoryInfo.memoryInfo())
                .append("\n ***** logcat start *****\n")
                .append(LogcatReader.readLogcat())
                .append("\n ***** nle log start *****\n")
                .append(NleProxy.getMemoryLog())
            val uploader = CrashUploader.getInstance()
            val success = uploader.upload(full.toString(), errorFile.absolutePath)
            if (!success) uploader.writeFile(full.toString(), errorFile.absolutePath, "UTF-8")
        }
    }

}
