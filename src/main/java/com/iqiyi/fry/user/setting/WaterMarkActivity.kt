package com.iqiyi.fry.user.setting

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.feed.share.BaseActivity
import app.repository.user.WatermarkEnabledGetSuspend
import app.repository.user.WatermarkEnabledSetSuspend
import app.setting.WaterMarkSwitchHandler
import kotlinx.coroutines.launch

/**
 * Whether the user's published videos carry the app's watermark: a switch that shows the value
 * kept on the server and writes a change back to it (0 off, 1 on).
 */
class WaterMarkActivity : BaseActivity() {

    var waterMarkEnabled = false
    lateinit var waterMarkSwitch: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "水印设置"
        val showState = WaterMarkSwitchHandler(this)
        val padding = (16 * resources.displayMetrics.density).toInt()
        waterMarkSwitch = ImageView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { text = "发布的作品添加水印" },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(waterMarkSwitch)
        })
        showState(0)
        waterMarkSwitch.setOnClickListener {
            val wanted = if (waterMarkEnabled) 0 else 1
            lifecycleScope.launch {
                WatermarkEnabledSetSuspend(wanted, { showState(wanted) }, null)()
            }
        }
        lifecycleScope.launch {
            WatermarkEnabledGetSuspend({ state -> showState((state as? Number)?.toInt() ?: 0) }, null)()
        }
    }
}
