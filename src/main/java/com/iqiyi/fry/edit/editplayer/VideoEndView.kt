/*
 * Shows an editable text strip for the end of a video, inside its own inflated layout. Clicks on
 * its icon and text areas go to an EditCallback, and callers can set the text, read it back and
 * render it to a bitmap. All child access goes through a lazily created binding.
 */
package com.iqiyi.fry.edit.editplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.view.ViewUtils2
import com.iqiyi.jiandan.R
import app.ui.binding.HeaderBarBinding

class VideoEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    interface EditCallback {
        fun onIconClick()
        fun onTextClick()
    }

    /**
     * Bound on first access, which comes after the init block has inflated the layout into this
     * view.
     */
    private val binding by lazy { HeaderBarBinding.bind(this) }

    fun getIconView(): View {
        return binding.iconView
    }

    fun getTextView(): View {
        return binding.textView
    }

    val videoEndText: String
        get() = if (TextUtils.isEmpty(binding.textContent.text.toString())) {
            ""
        } else {
            // Drops the first character of the stored text, so setVideoEndText("abc") reads back
            // as "bc"; an empty text reads as "".
            binding.textContent.text.toString().substring(1)
        }

    fun setVideoEndText(content: String) {
        binding.textContent.text = content
    }

    /**
     * Each call replaces both click listeners, so only the most recently passed callback receives
     * clicks.
     */
    fun setIEditVideoEdnCallback(mIEditVideoEdnCallback: EditCallback) {
        binding.iconView.setOnClickListener { view ->
            handleIconClick(
                mIEditVideoEdnCallback,
                view
            )
        }
        binding.textView.setOnClickListener { view ->
            handleTextClick(
                mIEditVideoEdnCallback,
                view
            )
        }
    }

    val viewPath: Bitmap?
        get() {
            // The background is cleared before capture; the text background drawable is put back
            // only when captureView returns a bitmap, and a null result leaves it transparent.
            binding.textContent.setBackgroundResource(R.color.transparent)
            binding.textContent.isDrawingCacheEnabled = true
            binding.textContent.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            binding.textContent.setDrawingCacheBackgroundColor(Color.BLACK)
            val bitmap = ViewUtils2.captureView(binding.textContent)
            return if (bitmap == null) {
                null
            } else {
                binding.textContent.setBackgroundResource(R.drawable.video_end_text_back)
                // Hands back a mutable copy in the same config rather than the captured bitmap
                // itself.
                bitmap.copy(bitmap.config, true)
            }
        }

    companion object {
        private fun handleIconClick(callback: EditCallback, view: View) {
            callback.onIconClick()
        }

        private fun handleTextClick(callback: EditCallback, view: View) {
            callback.onTextClick()
        }
    }

    init {
        // Inflates with this view as the parent, so the layout's children become children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.video_end_edit_layout, this)
    }

    /**
     * Text size is 11sp in portrait and 8sp otherwise.
     */
    fun setPoritrait(isPortrait: Boolean) {
        binding.textContent.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            (if (isPortrait) 11 else 8).toFloat()
        )
    }
}
