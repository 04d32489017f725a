package app.edit.panel

import android.util.Log
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.font.entity.MusesFont
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Download result of a font from the font list. The font joins the downloaded ones either way; it
 * is applied only when it is still the selected one.
 */
class FontDownloadCallback(private val font: MusesFont, private val position: Int, private val panel: TextStylePanelView) : MusesDownloadCallback {
    override fun onDownloading(progress: Float) {}

    override fun onComplete(file: File) {
        Log.d("TextStylePanelView", "LoadFont onComplete:font=$font, position=$position, file=$file")
        GlobalScope.launch(Dispatchers.Main) {
            panel.fontAdapter.fonts.add(font)
            panel.fontAdapter.notifyDataSetChanged()
            font.localPath = file.path
            if (font.fontId == panel.fontAdapter.selectedFontId) {
                panel.textStyleConfig.fontPath = file.path
                panel.textStyleConfig.fontResId = font.fontId ?: 0
                TextStylePanelView.refreshTextStyle(panel)
            }
        }
    }

    override fun onAbort(file: File) {
        Log.d("TextStylePanelView", "LoadFont onAbort:font=$font, position=$position, file=$file")
    }

    override fun onError(file: File, exception: Throwable) {
        Log.d("TextStylePanelView", "LoadFont onError:font=$font, position=$position, file=$file")
    }
}
