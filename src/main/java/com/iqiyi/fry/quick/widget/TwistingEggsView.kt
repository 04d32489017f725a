package com.iqiyi.fry.quick.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** The capsule-toy (twisting eggs) area of its dialog; its content comes from its layout. */
open class TwistingEggsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var loadedCallBack: (() -> Unit)? = null
    private var loadingAnimator: ObjectAnimator? = null

    /** Runs once finishLoading ends the turning. */
    fun setLoadedCallBack(callBack: () -> Unit) {
        loadedCallBack = callBack
    }

    /** Turns the capsule until finishLoading is called. */
    fun startLoading() {
        loadingAnimator?.cancel()
        visibility = VISIBLE
        loadingAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
            duration = 600L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** Stops the turning and hands over to the loaded callback. */
    fun finishLoading() {
        loadingAnimator?.cancel()
        loadingAnimator = null
        rotation = 0f
        loadedCallBack?.invoke()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadingAnimator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        loadingAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
