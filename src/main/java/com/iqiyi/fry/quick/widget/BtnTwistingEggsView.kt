/*
 * Custom RelativeLayout whose shorter constructors chain into the three-argument one, which
 * inflates its layout into itself. The lazy binding wraps this view, so it must be read only after
 * that inflate has run.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ViewBtnTwistingEggsBinding

class BtnTwistingEggsView : RelativeLayout {

    // Binds the inflated layout through the binding class's static factory method
    val binding: ViewBtnTwistingEggsBinding by lazy {
        val bindCls = ViewBtnTwistingEggsBinding::class.java
        // Reflection looks up the public static bind(View) method; a missing method or a failed
        // cast throws on first access.
        bindCls.getMethod("bind", View::class.java).invoke(null, this) as ViewBtnTwistingEggsBinding
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(context, attr, defStyleAttr) {
        inflate(context, R.layout.view_btn_twisting_eggs, this)
    }
}
