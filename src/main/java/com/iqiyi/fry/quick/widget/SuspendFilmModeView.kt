/*
 * A clickable view that inflates view_suspend_file_mode into itself, forwards any click on the
 * whole view to the click lambda, and shows a mode label with ">" appended.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.main.ui.binding.ViewSuspendFileModeBinding
import com.iqiyi.jiandan.R

class SuspendFilmModeView : RelativeLayout {

    // 反射调用绑定类的静态方法 a 创建绑定
    private val binding by lazy {
        // Read this only after the constructor has inflated the layout, since bind looks up its
        // child views.
        ViewSuspendFileModeBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, this) as ViewSuspendFileModeBinding
    }

    var click: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
            attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_suspend_file_mode, this)
        setOnClickListener { click?.invoke() }
    }

    fun setText(str: String) {
        // For example, setText("A") shows "A>".
        binding.modeText.setText(str + ">")
    }

}
