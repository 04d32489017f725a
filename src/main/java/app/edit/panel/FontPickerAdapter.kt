package app.edit.panel

import androidx.recyclerview.widget.RecyclerView
import app.editor.menu.BaseListAdapter
import com.iqiyi.muses.resource.font.entity.MusesFont

/**
 * A font list whose position 0 is a leading default entry and position n shows items[n - 1]: the
 * selection, kept by font id and adapter position, and the fonts already downloaded.
 */
abstract class FontPickerAdapter : BaseListAdapter<MusesFont, RecyclerView.ViewHolder>() {
    var selectedFontId: Long = -1
    var selectedPosition = 0
    val fonts = mutableListOf<MusesFont>()

    /**
     * Returns to position 0 when no font matches. The loop does not break, so with duplicate ids
     * the last match wins. Positions are offset by one for the leading entry, so a match at data
     * index 2 selects position 3.
     */
    fun selectByFontId(fontId: Long) {
        selectedFontId = fontId
        selectedPosition = 0
        for (i in items.indices) {
            if (items[i].fontId == fontId) {
                selectedPosition = i + 1
            }
        }
        notifyDataSetChanged()
    }

    /** Marks the font as downloaded and selects its row (the leading entry when it is not listed). */
    fun addAndSelect(font: MusesFont) {
        if (!fonts.contains(font)) {
            fonts.add(font)
        }
        selectByFontId(font.fontId ?: 0)
    }

    /** A reset replaces the list with the first page; later pages are added at the end. */
    fun appendFonts(list: List<MusesFont>, reset: Boolean) {
        if (reset) replaceAll(list, true) else addAll(list, true)
    }
}
