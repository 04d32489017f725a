/*
 * Builds a ConstraintLayout row from a fixed layout and fills its icon, title and hint text from
 * XML attributes. The constructors chain to the three-argument one, which reads and recycles the
 * attributes and inflates the layout. It then writes the values through a binding that is resolved
 * lazily by reflection.
 */
package com.iqiyi.fry.publish.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config3.StyleableRes
import app.ui.binding.PublishHintBinding
import common.view.ViewUtils2
import com.iqiyi.jiandan.R

class JDOptionChoiceView : ConstraintLayout {
    private var iconResId: Int = R.drawable.my_icon_connect
    private var title: String = ""
    private var hint: String = ""
    /**
     * The binding method is looked up by name (bind, as the binding class declares it), so
     * renaming it fails only at run time. It is first accessed after the inflate below, so the
     * child views already exist.
     */
    private val binding by lazy {
        // 通过反射调用绑定类的静态绑定方法
        val bindCls = PublishHintBinding::class.java
        bindCls.getMethod(
                "bind",
                View::class.java,
        ).invoke(null, this) as PublishHintBinding
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        context.obtainStyledAttributes(
                attrs,
                StyleableRes.JDOptionChoiceView,
                defStyleAttr,
                0
        )
                .apply {
                    // Index 1 is the icon, defaulting to my_icon_connect; index 2 is the title and
                    // index 0 the hint, and a missing string becomes empty.
                    iconResId = getResourceId(1, R.drawable.my_icon_connect)
                    title = getString(2) ?: ""
                    hint = getString(0) ?: ""
                    recycle()
                }
        // With attachToRoot set to true, the inflated views become direct children of this layout,
        // which the binding then looks up.
        ViewUtils2.layoutInflater(this).inflate(R.layout.jd_option_choice_view, this, true)
        binding.publishIcon.setImageResource(iconResId)
        binding.publishHint.text = title
        binding.arrowHint.text = hint
    }

    fun setArrowHintVisible(visible: Boolean) {
        // GONE also removes the hint's space from the layout, not just its drawing.
        binding.arrowHint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setChoiceItem(item: ChoiceItem) {
        val publishIcon: ImageView = binding.publishIcon
        // ChoiceItem 没有可绑定的数据，此处总是失败
        throw NullPointerException()
    }

    class ChoiceItem {

    }
}
