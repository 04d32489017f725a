/*
 * Extends PageStateView so that the content state and the empty state each sit inside their own
 * pull-to-refresh layout, both with header and footer attached. One listener passed to
 * setOnRefreshLoadMoreListener is shared by both layouts, and setState keeps ptrLayout pointing at
 * whichever of the two is on screen. The lateinit fields are filled only when the parent calls
 * createContentView and createEmptyView, so the listener setter needs both to have run first.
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
import app.feed.share.StateLayout
import app.ui.dialog.PageStateView
import com.iqiyi.jiandan.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class JDStatePtrListLayout2 : PageStateView {
    lateinit var ptrContentLayout: SmartRefreshLayout

    lateinit var ptrEmptyLayout: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    /**
     * Set to the content layout in createContentView and then moved by setState, so it names the
     * refresh layout of the last Content or Empty state.
     */
    lateinit var ptrLayout: SmartRefreshLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        ptrContentLayout = layoutInflater
            .inflate(R.layout.layout_ptr_list, parent, false)
            .let { it as SmartRefreshLayout }

        recyclerView = ptrContentLayout.findViewById(R.id.recyclerView)

        ptrContentLayout.attachHeader()
        ptrContentLayout.attachFooter()
        ptrLayout = ptrContentLayout

        return ptrContentLayout
    }

    // Wraps the empty view in its own refresh layout so it can be pulled to refresh too.
    override fun createEmptyView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return super.createEmptyView(layoutInflater, parent).let { child ->
            ptrEmptyLayout = SmartRefreshLayout(context).also { layout ->
                layout.addView(child, SmartRefreshLayout.LayoutParams(-1, -1))
                layout.attachHeader()
                layout.attachFooter()
            }

            ptrEmptyLayout
        }
    }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
        ptrContentLayout.setOnRefreshLoadMoreListener(listener)
        ptrEmptyLayout.setOnRefreshLoadMoreListener(listener)
    }

    // Points ptrLayout at the refresh layout of the state now shown.
    override fun setState(state: StateLayout.State) {
        super.setState(state)
        // Any other state leaves ptrLayout at its previous value.
        when (state) {
            StateLayout.State.Content.instance -> ptrContentLayout
            StateLayout.State.Empty.instance -> ptrEmptyLayout
            else -> null
        }?.let { ptrLayout = it }
    }
}
