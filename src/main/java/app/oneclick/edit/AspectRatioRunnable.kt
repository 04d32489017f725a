/*
 * Sizes detailImg to the largest box that fits inside the parent view and keeps the item's initial
 * width-to-height ratio, then attaches a CropTouchListener to it. The parent's width and height
 * are read at the moment the runnable executes.
 */
package app.oneclick.edit

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AspectRatioRunnable(
    private val targetViewParent: View,
    private val fragment: SubstituteItemFragment,
) : Runnable {
    override fun run() {
        var viewWidth = targetViewParent.width.toFloat()
        var viewHeight = targetViewParent.height.toFloat()
        val layoutParam = fragment.binding.detailImg.layoutParams as ConstraintLayout.LayoutParams
        // Float divided by Int gives a Float ratio, e.g. initial 800x400 gives 2.0.
        val targetRatio: Float = fragment.oneClickVO.initialWidth.toFloat() / fragment.oneClickVO.initialHeight
        val viewRatio = viewWidth / viewHeight
        // Fit the image inside the parent while keeping the target aspect ratio.
        if (viewRatio > targetRatio) {
            layoutParam.height = viewHeight.toInt()
            layoutParam.width = (viewHeight * targetRatio).toInt()
        } else {
            layoutParam.width = viewWidth.toInt()
            layoutParam.height = (viewWidth / targetRatio).toInt()
        }
        fragment.binding.detailImg.layoutParams = layoutParam

        // The crop listener is attached only after the image has its final size.
        fragment.binding.detailImg.setTouchEvent(CropTouchListener(fragment))
    }
}
