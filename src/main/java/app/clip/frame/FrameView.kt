/*
 * Shows four mask bars around a cover photo frame and turns edge offsets into progress percentages
 * on those bars. init inflates the layout into this view, and the binding is then bound lazily to
 * the same view. updateProgress divides by each mask's current width or height, so it relies on
 * the masks having been measured.
 */
package app.clip.frame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.iqiyi.jiandan.R

import app.ui.binding.SvClipCoverPhotoFrameLayoutBinding

class FrameView @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    var itemView: View? = null
    var frameContainer: View? = null

    private val binding: SvClipCoverPhotoFrameLayoutBinding by lazy { SvClipCoverPhotoFrameLayoutBinding.bind(this) }

    init {
        itemView = LayoutInflater.from(context).inflate(R.layout.sv_clip_cover_photo_frame_layout, this, true)
        frameContainer = itemView?.findViewById(R.id.frame_container)
    }


    /**
     * 设置进度
     */
    fun updateProgress(left: Int, top: Int, right: Int, bottom: Int) {
        if (left > 0) {
            // An offset is scaled to a percent of the mask width plus one and capped at 100. For
            // example, 30 on a 200 px mask gives 30*100/200+1 = 16. Any positive offset shows at
            // least 1, and zero or a negative offset resets to 0.
            val i = (left * 100) / binding.leftMask.getWidth() + 1
            if (i > 100) binding.leftMask.setProgress(100)
            else binding.leftMask.setProgress(i)
        } else {
            binding.leftMask.setProgress(0)
        }
        if (right > 0) {
            val i = (right * 100) / binding.rightMask.getWidth() + 1
            if (i > 100) binding.rightMask.setProgress(100)
            else binding.rightMask.setProgress(i)
        } else {
            binding.rightMask.setProgress(0)
        }
        if (top > 0) {
            // Top and bottom use the same formula with the mask's height instead of its width.
            val i = (top * 100) / binding.topMask.height + 1
            if (i > 100) binding.topMask.setProgress(100)
            else binding.topMask.setProgress(i)
        } else {
            binding.topMask.setProgress(0)
        }
        if (bottom > 0) {
            val i = (bottom * 100) / binding.bottomMask.getHeight() + 1
            if (i > 100) binding.bottomMask.setProgress(100)
            else binding.bottomMask.setProgress(i)
        } else {
            binding.bottomMask.setProgress(0)
        }
    }

}
