/*
 * Gives PageStateView a content view made of a pull-to-refresh layout that holds a RecyclerView,
 * with header and footer attached. createContentView fills recyclerView and ptrLayout, so both
 * lateinit fields and setOnLoadMore can be used only after the parent has called it.
 */
package com.iqiyi.fry.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helper.attachFooter
import app.helper.attachHeader
import app.ui.dialog.PageStateView
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class JDStatePtrListLayout : PageStateView {

    lateinit var recyclerView: RecyclerView

    lateinit var ptrLayout: SmartRefreshLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflating with attach set to false leaves placement to the parent; the root of
     * layout_ptr_list must be a SmartRefreshLayout or the cast throws.
     */
    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        ptrLayout = layoutInflater
            .inflate(R.layout.layout_ptr_list, parent, false)
            .let { it as SmartRefreshLayout }

        recyclerView = ptrLayout.findViewById(R.id.recyclerView)

        // Header and footer are attached before the view is returned, so they exist whenever this
        // view is shown.
        ptrLayout.attachHeader()
        ptrLayout.attachFooter()

        return ptrLayout
    }

    /** Runs action each time the list is pulled up past its end. */
    fun setOnLoadMore(action: () -> Unit) {
        ptrLayout.setOnLoadMoreListener { action() }
    }
}
