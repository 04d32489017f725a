/*
 * Runs "logcat -d -v time" as a child process and returns its output, with each line ended by a
 * newline.
 */
package app.logging

import java.io.BufferedReader
import java.io.InputStreamReader

object LogcatReader {

    /**
     * Read adb logs from logcat.
     */
    fun readLogcat(): StringBuilder {
        val process = listOf("logcat", "-d", "-v", "time")
            .let { Runtime.getRuntime().exec(it.toTypedArray()) }
        val reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
        try {
            return StringBuilder().apply {
                while (true) {
                    // A null from readLine means the output has ended, so the loop breaks.
                    append(reader.readLine() ?: break)
                    append("\n")
                }
            }
        } finally {
            // This runs even if reading throws, so the reader is always closed and the process
            // ended.
            reader.close()
            process.destroy()
        }
    }

}
