/*
 * Builds a button from an inflated layout with an icon, a text, a progress view and a view bound
 * as divider, and styles them from a PageState. The constructor inflates the layout and wraps the
 * four children in a ProgressItemBinding4. It then reads styled attributes to chain icon and text
 * horizontally or vertically, set text, sizes and colors, and pick a start state. setState and
 * applyState switch visibility, enabled, clickable and selected flags per state. The listener
 * setters send clicks to the button itself, or in the Idle state to the divider view.
 */
package com.iqiyi.fry.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dialog.PageState
import app.ui.binding.ProgressItemBinding4
import com.iqiyi.jiandan.R
import app.android.dipToPx
import app.android.ActivityUtilsKt
import androidx.constraintlayout.widget.ConstraintSet

/**
 * 带icon和text的button
 */
open class JDIconButton : ConstraintLayout {
    /**
     * Assigned in the constructor before any styled attribute is read, so all later methods can
     * rely on it.
     */
    lateinit var bind: ProgressItemBinding4

    /**
     * Total gap between icon and text in pixels; each view gets half, so 16px gives 8px + 8px,
     * while 21px gives 10px + 10px through integer division.
     */
    var iconMargin = 8.dipToPx()
    /**
     * ConstraintSet chain style for icon and text; 2 is the packed style, keeping both together
     * and centered; styled attribute index 6 can override it.
     */
    var chainStyle = 2

    private var validClickListener: OnClickListener? = null
    private var invalidClickListener: OnClickListener? = null
    /**
     * Starts as Loading, which attribute index 11 also defaults to; since setState skips an
     * unchanged state, that default never runs applyState and the views keep their inflated look.
     */
    private var state: PageState = PageState.Loading.INSTANCE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_icon_button, this)

        // Each lookup throws NullPointerException naming the id, so the layout must contain all
        // four views.
        val icon: ImageView = findViewById<ImageView>(R.id.icon) ?: throw NullPointerException("Missing required view with ID: ".plus("icon"))
        val divider: View = findViewById<View>(R.id.invalidClick) ?: throw NullPointerException("Missing required view with ID: ".plus("invalidClick"))
        val progress_view: JDProgressView = findViewById<JDProgressView>(R.id.loadingView) ?: throw NullPointerException("Missing required view with ID: ".plus("loadingView"))
        val text: TextView = findViewById<TextView>(R.id.text) ?: throw NullPointerException("Missing required view with ID: ".plus("text"))

        bind = ProgressItemBinding4( this, icon, divider, progress_view, text );

        context.theme?.obtainStyledAttributes( attrs, R.styleable.JDIconButton, defStyle, 0)?.let { a ->
            val textValue = a.getString(4)
            // getDimension returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX.
            val textSize = a.getDimension(0, ActivityUtilsKt.dpToSp(12f))
            val textColor = a.getColorStateList(2)
            val imageWidth = a.getDimensionPixelSize(8, 22.dipToPx())
            val textStyle = a.getInt(1, Typeface.NORMAL)
            val imageHeight = a.getDimensionPixelSize(7, 22.dipToPx())
            val layoutStyle = a.getInt(5, 0)
            chainStyle = a.getInt(6, chainStyle)
            iconMargin = a.getDimensionPixelSize(9, iconMargin)

            // Values other than 0 and 1 leave the constraints from the layout file untouched.
            when(layoutStyle) {
                // 水平排列
                0 -> {
                    val constraint = ConstraintSet()
                    constraint.clone(this);

                    // Old start, top, end and bottom constraints are cleared first so they cannot
                    // conflict with the new chain.
                    clearConnections(bind.imageView.getId(), constraint)
                    clearConnections(bind.textView.getId(), constraint)

                    // Sides 3 and 4 are TOP and BOTTOM and id 0 is the parent, so both views are
                    // centered vertically.
                    constraint.connect(bind.imageView.getId(), 3, 0, 3)
                    constraint.connect(bind.imageView.getId(), 4, 0, 4)
                    constraint.connect(bind.textView.getId(), 3, 0, 3)
                    constraint.connect(bind.textView.getId(), 4, 0, 4)
                    val ids = intArrayOf(bind.imageView.getId(), bind.textView.getId())
                    val chainStyle = chainStyle //默认居中
                    constraint.getConstraint(ids[0]).layout.horizontalChainStyle = chainStyle
                    // Links parent left to icon, icon and text to each other both ways, then text
                    // to parent right; the two-way links make ConstraintLayout treat them as one
                    // chain, and with two ids the loop runs once.
                    constraint.connect(ids[0], 1, 0, 1, -1)
                    for (i in 1..ids.size - 1) {
                        constraint.connect(ids[i], 1, ids[i - 1], 2, -1)
                        constraint.connect(ids[i - 1], 2, ids[i], 1, -1)
                    }
                    constraint.connect(ids[ids.size - 1], 2, 0, 2, -1)
                    // Sides 7 and 6 are END and START: half of iconMargin on the icon's end and
                    // the text's start.
                    constraint.setMargin(bind.imageView.getId(), 7, iconMargin.div(2))
                    constraint.setMargin(bind.textView.getId(), 6, iconMargin.div(2))
                    constraint.applyTo(this);
                    setConstraintSet(null)
                    requestLayout()
                }
                // 垂直排列
                1 -> {
                    val constraint = ConstraintSet()
                    constraint.clone(this);

                    clearConnections(bind.imageView.getId(), constraint)
                    clearConnections(bind.textView.getId(), constraint)

                    // Vertical mirror: START and END (6, 7) to the parent center each view across
                    // the width, and the chain runs top to bottom.
                    constraint.connect(bind.imageView.getId(), 6, 0, 6)
                    constraint.connect(bind.imageView.getId(), 7, 0, 7)
                    constraint.connect(bind.textView.getId(), 6, 0, 6)
                    constraint.connect(bind.textView.getId(), 7, 0, 7)
                    val ids = intArrayOf(bind.imageView.getId(), bind.textView.getId())
                    val chainStyle = chainStyle //默认居中
                    constraint.getConstraint(ids[0]).layout.verticalChainStyle = chainStyle
                    constraint.connect(ids[0], 3, 0, 3, 0)
                    for (i in 1..ids.size - 1) {
                        constraint.connect(ids[i], 3, ids[i - 1], 4, 0)
                        constraint.connect(ids[i - 1], 4, ids[i], 3, 0)
                    }
                    constraint.connect(ids[ids.size - 1], 4, 0, 4, 0)
                    // Half of iconMargin below the icon and half above the text.
                    constraint.setMargin(bind.imageView.getId(), 4, iconMargin.div(2))
                    constraint.setMargin(bind.textView.getId(), 3, iconMargin.div(2))
                    constraint.applyTo(this);
                    setConstraintSet(null)
                    requestLayout()
                }
            }

            bind.textView.text = textValue
            bind.textView.setTypeface(null, textStyle)
            bind.textView.setTextSize( TypedValue.COMPLEX_UNIT_PX, textSize)
            bind.imageView.layoutParams.let { params ->
                params as ConstraintLayout.LayoutParams
                params.width = imageWidth
                params.height = imageHeight
                bind.imageView.setLayoutParams(params)
            }
            if (textColor != null) {
                bind.textView.setTextColor(textColor)
            }

            // Maps 0 to 3 onto Loading, Failed, Idle and Ready; any other value keeps the current
            // state.
            when (a.getInt(11, 0)) {
                0 -> setState(PageState.Loading.INSTANCE)
                1 -> setState(PageState.Failed.INSTANCE)
                2 -> setState(PageState.Idle.INSTANCE)
                3 -> setState(PageState.Ready.INSTANCE)
            }

            val imageValue = a.getDrawable(3)
            // Without a drawable the icon is GONE, and applyState repeats the drawable check so it
            // stays hidden.
            if (imageValue == null) {
                bind.imageView.visibility = View.GONE
            } else {
                bind.imageView.visibility = View.VISIBLE
                bind.imageView.setImageDrawable(imageValue)
            }

            // Progress color falls back to R.color.white when index 10 is absent.
            val color: Int = a.getColor(10, androidx.core.content.ContextCompat.getColor(context, R.color.white))
            bind.progressView.setProgressColor(color)
            a.recycle()
        }
    }

    // 清除start、top、end、bottom约束
    fun clearConnections( id: Int, constraint: ConstraintSet) {
        // Sides 6, 3, 7 and 4 are START, TOP, END and BOTTOM; LEFT and RIGHT connections stay.
        constraint.clear( id, 6)
        constraint.clear( id, 3)
        constraint.clear( id, 7)
        constraint.clear( id, 4)
    }

    /**
     * Sets every direct child, divider and progress view included, to 40% opacity when disabled
     * and full opacity otherwise; the Idle state depends on this.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val count = childCount
        for (i in 0..count - 1) {
            val child: View = getChildAt(i)
            child.setAlpha(if (enabled) 1f else 0.4f)
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        setValidClickListener(l)
    }

    fun setValidClickListener(l: OnClickListener?) {
        validClickListener = l
        super.setOnClickListener(l)
    }

    /**
     * Attaches to the divider at once only in Idle; otherwise applyState attaches it on entering
     * Idle, so call order does not matter.
     */
    fun setInvalidClickListener(l: OnClickListener?) {
        invalidClickListener = l
        if (state == PageState.Idle.INSTANCE) {
            bind?.divider?.setOnClickListener(invalidClickListener)
        }
    }

    /**
     * Equal states return early; applyState checks again so it stays correct on its own.
     */
    open fun setState(state: PageState) {
        if (state == this.state) {
            return
        }
        // 统一设置效果
        applyState(state)
    }

    private fun applyState(value: PageState) {
        if (this.state == value) {
            return
        }
        this.state = value
        // Idle disables the button and makes the divider the click target, so taps reach
        // invalidClickListener instead of validClickListener.
        if (value == PageState.Idle.INSTANCE) {
            setEnabled(false)
            setClickable(false)
            bind?.divider?.setOnClickListener(invalidClickListener)
            bind?.divider?.setEnabled(true)
            bind?.divider?.setClickable(true)
            bind.imageView.visibility = if (bind.imageView.drawable != null) View.VISIBLE else View.GONE
            bind.textView.visibility = View.VISIBLE
            bind.progressView.visibility = View.GONE
            bind.imageView.setSelected(false)
            bind.textView.setSelected(false)
        } else if (value == PageState.Loading.INSTANCE) {
            setEnabled(true)
            setClickable(true)
            bind?.divider?.setEnabled(false)
            bind?.divider?.setClickable(false)
            bind.imageView.visibility = if (bind.imageView.drawable != null) View.VISIBLE else View.GONE
            bind.imageView.setSelected(false)
            bind.textView.setSelected(false)
            bind.textView.visibility = View.VISIBLE
            bind.progressView.visibility = View.GONE
        } else if (value == PageState.Ready.INSTANCE) {
            setEnabled(true)
            setClickable(true)
            bind?.divider?.setEnabled(false)
            bind?.divider?.setClickable(false)
            bind.imageView.visibility = if (bind.imageView.drawable != null) View.VISIBLE else View.GONE
            bind.imageView.setSelected(true)
            bind.textView.setSelected(true)
            bind.textView.visibility = View.VISIBLE
            bind.progressView.visibility = View.GONE
        } else if (value == PageState.Failed.INSTANCE) {
            //显示转圈
            setEnabled(true)
            // Failed shows only the progress view: the button stays enabled at full opacity but
            // not clickable, and icon and text are GONE.
            setClickable(false)
            bind?.divider?.setEnabled(false)
            bind?.divider?.setClickable(false)
            //加载中
            bind.imageView.visibility = View.GONE
            bind.textView.visibility = View.GONE
            bind.progressView.visibility = View.VISIBLE
            bind.imageView.setSelected(false)
            bind.textView.setSelected(false)
        }
    }

    fun setText(text: CharSequence) {
        bind.textView.setText(text)
    }

    fun setText(v: Int) {
        bind.textView.setText(v)
    }
}
