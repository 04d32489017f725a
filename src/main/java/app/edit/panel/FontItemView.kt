/*
 * Draws one font cell: a centered cover image, a centered progress view over it and a download
 * badge in the bottom-right corner. setData binds a font and sets the badge and progress from
 * whether its local file exists and whether its id is in downloadingIds. download adds the id,
 * starts loadFontZip and passes a FontDownloadCallback that resets the cell when the load ends. A
 * cell can be rebound to another font while a load runs, so the callback changes what is shown
 * only while currentFont still equals the loaded font.
 */
package app.edit.panel

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.android.dipToPx
import app.helpers.Helpers.fileExists
import app.muses.resource.MusesResources
import app.view.ensureMeasured
import com.iqiyi.fry.ui.widget.JDProgressView
import com.iqiyi.fry.widget.JDImageView
import com.iqiyi.jiandan.R
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.resource.MusesFontManager
import com.iqiyi.muses.resource.font.entity.MusesFont
import java.io.File
import java.lang.ref.WeakReference

class FontItemView(context: Context) : ViewGroup(context) {

    private val coverView: JDImageView
    private val downloadIcon: JDImageView
    private val progressView: JDProgressView

    /**
     * The font shown now. It is null before setData and for the none font, and then download does
     * nothing.
     */
    private var currentFont: MusesFont? = null
    /**
     * Says whether the badge should show when no progress is running; setDownloading reads it to
     * restore the badge.
     */
    private var downloadable: Boolean = false
    /**
     * Ids of fonts this cell started loading and that have not finished. Each cell keeps its own
     * set, so setData can show progress again when the cell is rebound to a font it is still
     * fetching.
     */
    private val downloadingIds: MutableSet<Long> = mutableSetOf()

    init {
        coverView = JDImageView(context)
        coverView.scaleType = ImageView.ScaleType.FIT_CENTER
        downloadIcon = JDImageView(context)
        progressView = JDProgressView(context)

        // onLayout places the children by these LayoutParams sizes, so changing a size here moves
        // the child as well as resizing it.
        addView(coverView, LayoutParams(dipToPx(49), dipToPx(49)))
        addView(progressView, LayoutParams(dipToPx(45), dipToPx(45)))
        addView(downloadIcon, LayoutParams(dipToPx(14), dipToPx(14)))


        setBackgroundResource(R.drawable.bg_flower_item)
        downloadIcon.setImageResId(R.drawable.edit_paster_download)
        // downloadable is still false here, so this hides both progress and badge until setData
        // runs.
        setDownloading(false)
    }

    private fun setDownloadable(downloadable: Boolean) {
        this.downloadable = downloadable
        downloadIcon.visibility = if (downloadable) VISIBLE else GONE
    }

    /**
     * A null localPath counts as not downloaded and leaves downloadingIds untouched.
     */
    fun isDownloaded(font: MusesFont): Boolean {
        val localPath = font.localPath ?: return false
        val fileExits = fileExists(localPath)
        // a font whose file is present is no longer tracked as downloading
        if (fileExits && font.fontId != null && downloadingIds.contains(font.fontId)) {
            downloadingIds.remove(font.fontId)
        }
        return fileExits
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val coverParams = coverView.layoutParams
        // Cover and progress are centered by their LayoutParams sizes. The halves use integer
        // division, so an odd width such as 49 px spans 2 × 24 = 48 px.
        var x = measuredWidth / 2
        var y = measuredHeight / 2
        coverView.layout(
            x - coverParams.width / 2,
            y - coverParams.height / 2,
            x + coverParams.width / 2,
            y + coverParams.height / 2
        )

        val progressParams = progressView.layoutParams
        x = measuredWidth / 2
        y = measuredHeight / 2
        progressView.layout(
            x - progressParams.width / 2,
            y - progressParams.height / 2,
            x + progressParams.width / 2,
            y + progressParams.height / 2
        )

        val downloadParams = downloadIcon.layoutParams
        // The badge sits flush in the bottom-right corner; for example, a 14 px badge in a 60 px
        // cell spans 46 to 60.
        x = measuredWidth - downloadParams.width
        y = measuredHeight - downloadParams.height
        downloadIcon.layout(x, y, measuredWidth, measuredHeight)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // ViewGroup's inherited onMeasure sizes only this view from the specs and does not measure
        // children, so each child is passed to ensureMeasured afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        coverView.ensureMeasured()
        progressView.ensureMeasured()
        downloadIcon.ensureMeasured()
    }


    fun setData(font: MusesFont) {
        // The none font swaps the cover, unbinds currentFont and hides both badge and progress.
        if (MusesResources.isNoneFont(font)) {
            coverView.setImageResId(R.drawable.icon_unset_font)
            currentFont = null
            setDownloadable(false)
            setDownloading(false)
        } else {
            currentFont = font
            coverView.setImageUrl(font.coverUrl, null)
            // The badge shows only when the file is missing. Progress comes from downloadingIds,
            // so a font with a null fontId shows no progress after a rebind.
            setDownloadable(!isDownloaded(font))
            setDownloading(font.fontId != null && downloadingIds.contains(font.fontId))
        }
    }


    /**
     * Progress and badge never show together. While downloading the badge is hidden; otherwise it
     * follows downloadable again.
     */
    fun setDownloading(downloading: Boolean) {
        progressView.visibility = if (downloading) VISIBLE else GONE
        if (downloading) {
            downloadIcon.visibility = GONE
        } else {
            downloadIcon.visibility = if (downloadable) VISIBLE else GONE
        }
    }

    fun clearDownloading(font: MusesFont) {
        if (font.fontId != null) {
            downloadingIds.remove(font.fontId)
        }
        // The id is removed every time, but the visible state is reset only when this cell still
        // shows the same font, since the cell may have been rebound during the load.
        if (currentFont == font) {
            setDownloading(false)
            setDownloadable(!isDownloaded(font))
        }
    }

    /**
     * Fetches the bound font's package and shows progress until it ends; [onFinish] gets the font
     * whether the download succeeded or not. Does nothing before a font is bound.
     */
    fun download(onFinish: (MusesFont?) -> Unit) {
        val font = currentFont ?: return
        // A font without an id is not tracked, so rebinding the cell in the middle of its load
        // shows no progress.
        font.fontId?.let { downloadingIds.add(it) }
        setDownloading(true)
        MusesFontManager.loadFontZip(context, font, FontDownloadCallback(this, onFinish, font))
    }

    class FontDownloadCallback(
        fontView: FontItemView,
        private val onFinish: (MusesFont?) -> Unit,
        private val font: MusesFont
    ) : MusesDownloadCallback {
        /**
         * The cell reference is weak, so a pending download does not keep the cell reachable; the
         * listener is held strongly until the download ends.
         */
        private val fontViewRef: WeakReference<FontItemView> = WeakReference(fontView)
        /**
         * Abort and error both reset the cell if it is still reachable, and both call onFinish
         * with the font just as success does.
         */
        override fun onAbort(file: File) {
            fontViewRef.get()?.clearDownloading(font)
            onFinish(font)
        }

        override fun onComplete(file: File) {
            // localPath is recorded whether or not the cell is alive. onFinish runs either way.
            font.localPath = file.absolutePath
            if (fontViewRef.get() != null) {
                fontViewRef.get()?.clearDownloading(font)
            }
            onFinish(font)
        }

        override fun onDownloading(progress: Float) {
            // Each progress tick re-shows the progress view only while the cell still shows this font.
            fontViewRef.get()?.takeIf { it.currentFont == font }?.setDownloading(true)
        }

        override fun onError(file: File, e: Throwable) {
            fontViewRef.get()?.clearDownloading(font)
            onFinish(font)
        }
    }
}
