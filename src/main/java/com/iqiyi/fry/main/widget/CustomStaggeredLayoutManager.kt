package com.iqiyi.fry.main.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Catches exceptions thrown in onDetachedFromWindow
 */

class CustomStaggeredLayoutManager : StaggeredGridLayoutManager {
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    val checkForGapsRunnable: Runnable

    /**
     * The field is read once, at construction; if the field is absent, getDeclaredField throws
     * NoSuchFieldException and no instance can be created.
     */
    init {
        // mCheckForGapsRunnable is the library's check-for-gaps runnable field
        val field = StaggeredGridLayoutManager::class.java.getDeclaredField("mCheckForGapsRunnable")
        field.isAccessible = true
        checkForGapsRunnable = field.get(this) as Runnable
    }


    /**
     * Any exception from removing the runnable or from invalidateSpanAssignments() is logged and swallowed, so detaching
     * never crashes. super.onDetachedFromWindow is never called here.
     */
    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        try {
            removeCallbacks(checkForGapsRunnable)
            invalidateSpanAssignments()
        } catch (e: Exception) {
            Log.w("MStaggeredLayoutManager", "onDetachedFromWindow: $e")
        }
    }
}
