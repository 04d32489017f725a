/*
 * A RelativeLayout that inflates the message-button layout into itself, sends click listeners to
 * an inner click view, and shows or hides a red-dot view by id.
 */
package com.iqiyi.fry.user.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.common.res.ViewIds
import app.common.res.databinding.LayoutMessgeButtonBinding
import com.iqiyi.jiandan.R

class MessageButton : RelativeLayout {

    lateinit var binding: LayoutMessgeButtonBinding

    /**
     * Created on first lookup. It maps a view id to the view found for it. A null result is stored
     * but is looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this layout as the root attaches the layout's children directly, so
        // bind(this) can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_messge_button, this)
        binding = LayoutMessgeButtonBinding.bind(this)
    }

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![viewId]
        if (v == null) {
            v = findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    /**
     * The listener goes to the inner clickView, not to this layout, so taps outside that view are
     * not reported.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.clickView.setOnClickListener(l)
    }

    fun setStatue(value: Int) {
        // The value goes straight to visibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
        // The !! throws if no view with that id exists.
        findCachedView(ViewIds.messageRedHot)!!.visibility = value
    }
}
