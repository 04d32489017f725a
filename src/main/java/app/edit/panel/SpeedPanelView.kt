/*
 * A speed panel with a seek bar that applies a constant speed. When the thumb is released, the
 * value goes to speedEditCallback and into the SpeedInfo held by speedManager.curSpeedChange.
 * While the view is attached, speedObserver follows that LiveData: it locks the bar when the
 * pair's flag is true and moves the bar to the clip's speed. speedManager must be assigned before
 * the view is attached.
 */
package app.edit.panel

import android.content.Context
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.edit.curvespeed.CurveSpeedViewModel
import app.editor.menu.MiddleSeekBar
import app.ui.binding.PanelTitleBinding3
import com.iqiyi.jiandan.R
import com.iqiyi.muses.model.EditorStruct
import app.android.inflate

/**
 * 变速操作面板
 */
class SpeedPanelView(context: Context) : LinearLayout(context), MiddleSeekBar.OnSeekBarChangeListener {
    private lateinit var binding: PanelTitleBinding3

    init {
        inflate(R.layout.view_speed_panel, true)
        binding = PanelTitleBinding3.bind(this)
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.titleView.setOnConfirm {
            speedEditCallback?.onConfirm9()
        }
    }

    var speedEditCallback: SpeedEditCallback? = null
    lateinit var speedManager: CurveSpeedViewModel
    /**
     * Setting this also moves the seek bar, so the observer can reposition the thumb.
     */
    var defaultSpeed = 1.0f
        set(value) {
            field = value
            binding.seekBar.progress = value
        }
    private var speedLocked = false


    override fun onStartTrackingTouch(bar: MiddleSeekBar) {
    }

    override fun onProgressChanged(bar: MiddleSeekBar, progress: Float) {
    }

    /**
     * Only the release is acted on, so dragging sends nothing until the touch ends.
     */
    override fun onStopTrackingTouch(bar: MiddleSeekBar) {
        val targetSpeed = binding.seekBar.progress
        speedEditCallback?.onSpeedChanged(targetSpeed)
        speedManager.curSpeedChange.run {
            value?.let {
                val speedInfo = it.first
                if (speedInfo is EditorStruct.SpeedInfo) {
                    // The SpeedInfo is changed in place and then re-assigned, so that observers
                    // are notified. This also runs speedObserver, which sets defaultSpeed to
                    // targetSpeed, for example 2.0, unless the info is a curve, which resets it to
                    // 1.0.
                    speedInfo.speed = targetSpeed
                    this.value = Pair(speedInfo, it.second ?: false)
                }
            }
        }
    }

    private val speedObserver = Observer<Pair<Any?, Boolean>> { speedInfo ->
        run {
            speedLocked = speedInfo.second
            binding.seekBar.isEnabled = !speedLocked
            (speedInfo.first as? EditorStruct.SpeedInfo)?.let {
                // For a curve speed the bar shows 1.0, since one constant value cannot represent a
                // curve.
                defaultSpeed = if (it.isCurve) {
                    1.0f
                } else {
                    it.speed
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.seekBar.setDisableDrag {
            Toast.makeText(context, "当前视频不支持变速", Toast.LENGTH_SHORT).show()
        }
        // The observer is tied to the hosting activity's lifecycle, so the context must be a
        // FragmentActivity.
        speedManager.curSpeedChange.observe(context as FragmentActivity, speedObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.seekBar.setDisableDrag(null)
        // Removing the observer on detach means that a later attach registers it only once.
        speedManager.curSpeedChange.removeObserver(speedObserver)
    }

    interface SpeedEditCallback {
        fun onSpeedChanged(speed: Float)
        fun onConfirm9()
    }
}
