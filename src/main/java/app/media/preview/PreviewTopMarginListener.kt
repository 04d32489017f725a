/*
 * Moves the preview pager down once the observed view has been laid out, by adding topMarginOffset
 * to the pager's ConstraintLayout top margin.
 */
package app.media.preview

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.iqiyi.jiandan.databinding.ActivityMediaPickerPreviewBinding
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity

class PreviewTopMarginListener(private val activity: MediaPickerPreviewActivity, private val topMarginOffset: Int) :
    View.OnLayoutChangeListener {
   override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the offset is added only once. Setting layoutParams requests a new
        // layout, which could fire this listener again and grow the margin.
        view.removeOnLayoutChangeListener(this)
        val binding: ActivityMediaPickerPreviewBinding = activity.binding
        val pager = binding.viewPager
        val lp = pager.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin += topMarginOffset
        pager.layoutParams = lp
    }
}
