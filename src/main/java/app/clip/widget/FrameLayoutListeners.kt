package app.clip.widget

import android.view.View
import com.iqiyi.fry.quick.widget.OneClickFrameScroller

/**
 * One-shot listeners that a OneClickFrameScroller registers on itself after it inserts, removes or
 * reorders a clip frame: once the frames are laid out at their new places, the stored scroll range
 * is sent to them again so that each shows the part of its clip now in view.
 */
open class ClipRelayoutListener(private val scroller: OneClickFrameScroller) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        scroller.notifyChildrenScrolled(scroller.scrollOffsetX, scroller.scrollOffsetY)
    }
}

class InsertLayoutListener(scroller: OneClickFrameScroller) : ClipRelayoutListener(scroller)

class RemoveLayoutListener(scroller: OneClickFrameScroller) : ClipRelayoutListener(scroller)

class ReorderLayoutListener(scroller: OneClickFrameScroller) : ClipRelayoutListener(scroller)
