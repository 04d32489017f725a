package app.common.template

import app.download3.Downloader
import app.mediapicker.select.SelectionListener
import app.util.file.TabListenerFactory
import java.io.File

/** Fetching and reading the templates the media picker applies. */
object TemplateUtils {

    /**
     * Downloads the template package at templateUrl into resourceDir and hands the file to the
     * listener (onFileSelected with index), or reports onCancel when the download fails.
     */
    @JvmStatic
    fun openTemplate(index: Int, templateUrl: String, resourceDir: String, listener: SelectionListener?) {
        val folder = File(resourceDir)
        folder.mkdirs()
        Downloader.INSTANCE.startDownload(folder, templateUrl, { }, { }, { }, {
            listener?.onCancel()
        }, {
            listener?.onFileSelected(index, Downloader.INSTANCE.getDestFile(folder, templateUrl).absolutePath)
        })
    }

    /** The template file's text, or "" when there is none. */
    @JvmStatic
    fun readTemplateFile(path: String): String = TabListenerFactory.readFile(path)
}
