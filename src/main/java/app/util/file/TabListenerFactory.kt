package app.util.file

import app.mediapicker.select.SelectionListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/** File helpers of the media picker's template step: reading template.json, unpacking a template. */
object TabListenerFactory {

    /** The file's text, or "" when it is missing or unreadable. */
    @JvmStatic
    fun readFile(path: String): String {
        val file = File(path)
        if (!file.isFile) return ""
        return try {
            file.readText()
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Unpacks the zip at zipPath into dir on a background thread, then tells the listener the
     * template at index is ready (onIndexChanged), or that it failed (onCancel). Entries that
     * would land outside dir are refused.
     */
    @JvmStatic
    fun unzip(index: Int, zipPath: String, dir: String, listener: SelectionListener) {
        Thread {
            val ok = try {
                val target = File(dir)
                target.mkdirs()
                val root = target.canonicalPath + File.separator
                ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val out = File(target, entry.name)
                        if (!out.canonicalPath.startsWith(root)) throw IOException("zip entry outside $dir: ${entry.name}")
                        if (entry.isDirectory) {
                            out.mkdirs()
                        } else {
                            out.parentFile?.mkdirs()
                            FileOutputStream(out).use { zip.copyTo(it) }
                        }
                        entry = zip.nextEntry
                    }
                }
                true
            } catch (e: IOException) {
                false
            }
            if (ok) listener.onIndexChanged(index) else listener.onCancel()
        }.start()
    }
}
