/*
 * Shows a full-page error view that inflates its layout into itself, starts with a no-network
 * image and message, and runs retryCallback on debounced taps of the retry button.
 */
package com.iqiyi.fry.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.loadImageResource
import app.android.loadImageUrl
import app.ui.binding.RetryErrorBinding
import common.view.ViewUtils2
import com.iqiyi.jiandan.R

open class JDPageErrorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Lazy so that bind runs at first use, after the inflate in init has added the layout's views
     * to this view.
     */
    val binding: RetryErrorBinding by lazy { RetryErrorBinding.bind(this) }

    @JvmField
    var retryCallback: (() -> Unit)? = null

    val constraintContainer: ConstraintLayout by lazy { binding.container }

    val text: TextView by lazy { binding.text }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_common_error_page, this, true)
        loadImageResource(binding.image, R.drawable.emptystate_nonet)
        binding.text.setText(R.string.network_error)
        // retryCallback is read when the tap fires, so a callback set later still applies; while
        // it is null a tap does nothing.
        ViewUtils2.setDebounceClick(binding.retryButton, 1000) { retryCallback?.invoke() }
    }

    fun setText(resId: Int) = binding.text.setText(resId)
    fun setText(text: String) = binding.text.setText(text)
    fun setTextVisible(visible: Boolean) { binding.text.visibility = if (visible) VISIBLE else GONE }
    fun setImageVisible(visible: Boolean) { binding.image.visibility = if (visible) VISIBLE else GONE }
    fun setImageSource(resId: Int) {
        // Id 0 clears the image directly instead of going through the loader.
        if (resId == 0) binding.image.setImageResource(0)
        else loadImageResource(binding.image, resId)
    }
    fun setImageUrl(url: String) = loadImageUrl(binding.image, url)
    fun setVerticalBias(bias: Float) {
        // The cast needs the image's parent to be a ConstraintLayout; assigning layoutParams back
        // makes the new bias take effect.
        val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = bias
        binding.image.layoutParams = params
    }
    fun setRetryButtonVisible(visible: Boolean) { binding.retryButton.visibility = if (visible) VISIBLE else GONE }
    fun setRetryCallback(retry: () -> Unit) { retryCallback = retry }
}
