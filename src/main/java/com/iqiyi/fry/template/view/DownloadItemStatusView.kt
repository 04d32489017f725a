/*
 * Shows a download item's thumbnail with a status overlay whose mask color and visible parts
 * follow an integer state passed to updateState. The constructor inflates the layout, wraps its
 * child views in a MaskImageBinding2 and installs one click handler that reads the stored state.
 * Clicks in states 1 and 2 report false to clickListener. A click in state 5 hides the cover image
 * and reports true. Until updateState runs, state is -1 and clicks do nothing.
 */
package com.iqiyi.fry.template.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.iqiyi.fry.ui.widget.JDMaskProgressImageView
import com.iqiyi.jiandan.R
import app.ui.binding.MaskImageBinding2

class DownloadItemStatusView @JvmOverloads constructor(ctx: Context, att: AttributeSet? = null) :
    ConstraintLayout(ctx, att) {
    /**
     * Last value given to updateState. Values that neither updateState nor the click handler lists
     * leave the views unchanged and make clicks do nothing.
     */
    private var state = -1
    private lateinit var viewBinding: MaskImageBinding2

    /**
     *  回调参数用来标识是否从渲染失败状态恢复
     * */
    var clickListener: ((isRenderError: Boolean) -> Unit)? = null

    init {
        // Inflated without attaching and then added, so the layout's root becomes the single child
        // of this view.
        val mContentView =
            LayoutInflater.from(context).inflate(R.layout.view_download_status_item_view, this, false)
        addView(mContentView)

        // Each required view is looked up by id, and a missing one throws NullPointerException
        // naming that id. The cast fails if the layout's root is not a ConstraintLayout.
        viewBinding = MaskImageBinding2(
            mContentView as ConstraintLayout,
            mContentView.findViewById<ImageView>(R.id.retryIcon)
                ?: throw NullPointerException("Missing required view with ID: retryIcon"),
            mContentView.findViewById<JDMaskProgressImageView>(R.id.templateDownloadProgress)
                ?: throw NullPointerException("Missing required view with ID: templateDownloadProgress"),
            mContentView.findViewById<ImageView>(R.id.templateDownloadStatus)
                ?: throw NullPointerException("Missing required view with ID: templateDownloadStatus"),
            mContentView.findViewById<View>(R.id.templateThumbnail)
                ?: throw NullPointerException("Missing required view with ID: templateThumbnail"),
            mContentView.findViewById<RelativeLayout>(R.id.templateThumbnailSelected)
                ?: throw NullPointerException("Missing required view with ID: templateThumbnailSelected")
        )

        // State is read at click time, so the handler follows the latest updateState call.
        viewBinding.rootView.setOnClickListener {
            when (state) {
                1, 2 -> {
                    clickListener?.invoke(false)
                }
                5 -> {
                    // Hides the cover shown by updateState(5) before reporting true to the
                    // listener.
                    viewBinding.coverImg.visibility = View.GONE
                    clickListener?.invoke(true)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Stores newState before changing any view, so the click handler sees it. data is read only in
     * state 3.
     */
    fun updateState(newState: Int, data: Any? = null) {
        state = newState
        when (newState) {
            1 -> {

                viewBinding.progressMask.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_20
                    )
                )

                viewBinding.maskJdImageView.visibility = View.VISIBLE
                viewBinding.musicRole.visibility = View.VISIBLE
                viewBinding.quickClip.visibility = View.GONE
            }
            // State 2 uses the fixed-color mask and hides maskJdImageView, musicRole and
            // quickClip.
            2 -> {
                viewBinding.progressMask.setBackgroundColor(Color.parseColor("#393939"))
                viewBinding.maskJdImageView.visibility = View.GONE
                viewBinding.musicRole.visibility = View.GONE
                viewBinding.quickClip.visibility = View.GONE
            }
            3 -> {

                viewBinding.progressMask.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_20
                    )
                )
                viewBinding.musicRole.visibility = View.VISIBLE
                viewBinding.maskJdImageView.visibility = View.VISIBLE
                // data must be an Int here; null or another type makes the cast throw. This state
                // leaves quickClip as the previous state set it.
                viewBinding.maskJdImageView.setProgress(data as Int)
            }
            4 -> {
                viewBinding.progressMask.setBackgroundColor(Color.parseColor("#393939"))
                // State 4 shows only quickClip over the fixed-color mask.
                viewBinding.quickClip.visibility = View.VISIBLE
                viewBinding.maskJdImageView.visibility = View.GONE
                viewBinding.musicRole.visibility = View.GONE
            }
            5 -> {
                viewBinding.maskJdImageView.visibility = View.GONE
                // Progress is cleared and its view hidden. Only this state shows coverImg, and no
                // state hides it again; only the click handler does.
                viewBinding.maskJdImageView.setProgress(0)
                viewBinding.progressMask.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_20
                    )
                )
                viewBinding.coverImg.visibility = View.VISIBLE
                viewBinding.musicRole.visibility = View.GONE
            }
            else -> {
            }
        }
    }
}
