package app.editor.menu

import android.view.View
import com.iqiyi.fry.widget.ClipFrameScroller

/**
 * One-shot listeners that a ClipFrameScroller registers on itself after it adds, removes or moves
 * a clip frame: once the frames are laid out at their new places, the scroller's stored scroll
 * range is sent to them again so that each shows the part of its clip now in view.
 */
open class FrameRelayoutListener(private val scroller: ClipFrameScroller) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        scroller.setRange(scroller.scrollOffsetX, scroller.scrollOffsetY)
    }
}

class FrameAddedListener(scroller: ClipFrameScroller) : FrameRelayoutListener(scroller)

class FrameRemovedListener(scroller: ClipFrameScroller) : FrameRelayoutListener(scroller)

class FrameMovedListener(scroller: ClipFrameScroller) : FrameRelayoutListener(scroller)
