/*
 * Receives download events for one text style font, and on completion adds it to the style list.
 * If it is still the selected style, it applies the downloaded file to the panel's text style
 * config. Abort and error are only logged, and progress is ignored.
 */
package app.edit.panel

import android.util.Log
import app.style.applyTextStyle
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.font.entity.MusesFont
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FontDownloadCallback2(private val font: MusesFont, private val position: Int, private val panel: TextStylePanelView) : MusesDownloadCallback {
    override fun onDownloading(progress: Float) {}

    override fun onComplete(file: File) {
        Log.d("TextStylePanelView", "LoadTextStyle onComplete:font=$font, position=$position, file=$file")
        // The adapter and panel views are touched here, so the work runs on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            panel.styleAdapter.fonts.add(font)
            panel.styleAdapter.notifyDataSetChanged()
            font.localPath = file.path
            //不管是不是选中的，都加到列表
            //下载完成后如果和选择一样，就直接应用了
            if (font.fontId == panel.styleAdapter.selectedFontId) {
                // The plain font and the flower text selection are reset to 0 so that only the
                // downloaded style is active. Then textStyleResId takes the font id, or 0 if it is
                // null.
                panel.resetTextStyle(false)
                panel.textStyleConfig.styleFontId = 0
                panel.textStyleConfig.styleFontPath = null
                panel.binding.flowerTextPanel.setSelectedFont(0)
                panel.textStyleConfig.textStyleResId = font.fontId ?: 0
                // The style file is applied on the Default dispatcher. The coroutine then resumes
                // on Main before refreshTextStyle redraws the panel.
                withContext(Dispatchers.Default) {
                    applyTextStyle(file, panel.textStyleConfig)
                }
                TextStylePanelView.refreshTextStyle(panel)
            }
        }
    }

    override fun onAbort(file: File) {
        Log.d("TextStylePanelView", "LoadTextStyle onAbort:font=$font, position=$position, file=$file")
    }

    override fun onError(file: File, exception: Throwable) {
        Log.d("TextStylePanelView", "LoadTextStyle onError:font=$font, position=$position, file=$file")
    }
}
