/*
 * Lines up the trim bar and selection frame with the preview. leftWidth is half the space beside
 * the preview rect, e.g. (1080 - 720) / 2 = 180 px, truncated by integer division.
 */
package app.oneclick.edit

import android.view.View
import android.widget.RelativeLayout
import app.android.dipToPx
import app.android.getScreenWidth

class ItemMarginRunnable(private val view: View, private val fragment: SubstituteItemFragment) : Runnable {
    override fun run() {
        var videoWidth = fragment.binding.previewFrame.getRectWidth();
        var leftWidth = (getScreenWidth() - videoWidth).toInt() / 2
        if (fragment.oneClickVO.isFullMixMode()) {
            // Full-mix mode gives the trim bar FRAME_PADDING_PX instead, yet the selection frame
            // still takes leftWidth plus a 1 dp top margin; its parent must be a RelativeLayout
            // for the cast below.
            fragment.binding.trimBar.itemMargin = SubstituteItemFragment.FRAME_PADDING_PX
        } else {
            fragment.binding.trimBar.itemMargin = leftWidth
        }
        var params = fragment.binding.selectionFrame.getLayoutParams() as RelativeLayout.LayoutParams
        params.leftMargin = leftWidth;

        params.topMargin = 1.dipToPx()

        fragment.binding.selectionFrame.setLayoutParams(params);
    }

}
