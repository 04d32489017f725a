/*
 * Base RecyclerView holder for a selectable clip row: subclasses supply the cover, indicator,
 * title, hint and check views, and bind feeds adapter state into two styling methods. bind works
 * out whether the item is selected and whether it sits at the adapter's selected position, then
 * sets the check icon, marquee and dimming before the title and click handler. Clicks reach the
 * adapter through the position stored in the view's tag at bind time.
 */
package app.clip.holder

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.clip.music.adapter.ObraVexSelectionAdapter
import com.iqiyi.fry.quick.bean.ObraVexBaseBean
import com.iqiyi.jiandan.R

abstract class SelectableClipHolder(viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    abstract val coverImage: ImageView

    abstract val selectedIndicator: View

    abstract val titleView: TextView

    abstract val hintView: View

    abstract val checkIcon: ImageView

    open val holderView: View
        get() = itemView

    open fun onDetached() {
    }

    open fun onRecycled() {
    }

    // ===== Selection state =====

    fun applySelectedState(isSelected: Boolean, isLastSelected: Boolean) {
        checkIcon.setImageResource(if (isSelected) R.drawable.oncevideo_btn_select2 else R.drawable.oncevideo_btn_unselect2)

        if (isSelected && isLastSelected) {
            // Scroll the title once as a marquee, then restore the ellipsized title after 4 seconds
            titleView.apply {
                marqueeRepeatLimit = 1
                ellipsize = TextUtils.TruncateAt.MARQUEE
                isFocusable = true
                isFocusableInTouchMode = true
                setHorizontallyScrolling(true)
                requestFocus()
                // The reset goes through a companion function with this holder captured, so four
                // seconds later it restyles whatever the title then shows, even if the holder was
                // rebound in between.
                postDelayed({ resetTitleMarquee(this@SelectableClipHolder) }, 4000)
            }
        }
    }

    fun applyVisibilityState(canSelectMore: Boolean) {
        // With canSelectMore false the hint shows, the title and check icon are dimmed and the
        // indicator is hidden.
        hintView.visibility = if (canSelectMore) View.GONE else View.VISIBLE
        titleView.alpha = if (canSelectMore) 0.6f else 0.26f
        checkIcon.alpha = if (canSelectMore) 1.0f else 0.28f
        selectedIndicator.visibility = if (canSelectMore) View.VISIBLE else View.GONE
    }

    open fun bind(adapter: ObraVexSelectionAdapter, position: Int, bean: ObraVexBaseBean) {
        val isSelected = adapter.isSelected(bean.id)
        applySelectedState(isSelected, position == adapter.selectedPosition)
        // A selected item always passes true here, so it stays undimmed even when the adapter
        // allows no more selections.
        applyVisibilityState(isSelected || adapter.canSelectMore())
        titleView.text = bean.name
        holderView.tag = position
        holderView.setOnClickListener {
            adapter.toggleSelection(it.tag as Int)
        }
    }

    companion object {
        private fun resetTitleMarquee(holder: SelectableClipHolder) {
            holder.titleView.apply {
                ellipsize = TextUtils.TruncateAt.END
                isFocusable = false
                isFocusableInTouchMode = false
                setHorizontallyScrolling(false)
                gravity = Gravity.CENTER
            }
        }
    }
}
