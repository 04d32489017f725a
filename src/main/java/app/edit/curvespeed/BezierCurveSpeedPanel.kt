/*
 * Hosts a Bezier speed-curve editor view, passes its touch events to a callback and writes edited
 * curves back into the view model held in manager. On attach it registers LiveData observers,
 * computes per-segment time slices, fills the duration labels and wires the reset and confirm
 * buttons. On detach it removes the observers and clears the selection. manager must be assigned
 * before attach, because onAttachedToWindow reads it straight away. Cursor positions from the
 * curve view are offset by the clip's timeline start and clamped to the clip's timeline range
 * before they reach the callback.
 */
package app.edit.curvespeed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.editor.GsonHolder
import common.view.ViewUtils2
import app.ui.binding.SpeedEditBinding
import com.iqiyi.fry.edit.speed.JDBezierSpeedView
import com.iqiyi.jiandan.R
import java.math.BigDecimal
import kotlin.math.floor
import androidx.lifecycle.Observer

class BezierCurveSpeedPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), JDBezierSpeedView.OnBezierListener {
    /**
     * Index of the point picked in the curve view, or -1 for none; set by onPointSelected and
     * reset to -1 on detach.
     */
    @JvmField var selectedPoint = -1
    private var isAdjustPoint = false
    lateinit var binding: SpeedEditBinding
    lateinit var manager: CurveSpeedViewModel
    var localTimeSlice : MutableList<Int> = arrayListOf<Int>()

    init {
        ViewUtils2.inflate(this, R.layout.view_bezier_curve_panel, true)
        binding = SpeedEditBinding.bind(this)
        val layout = FrameLayout.LayoutParams(-1, -2)
        layout.gravity = Gravity.BOTTOM
        layoutParams = layout
        setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.background_dark_2))
    }

    /**
     * The reset button is clickable only while the curve differs from the newly created one;
     * otherwise its text is dimmed to translucent white.
     */
    private fun setAdjustPoint(adjust: Boolean)  {
        isAdjustPoint = adjust
        binding.curveSpeedReset.isClickable = adjust
        binding.curveSpeedReset.setTextColor(if (adjust) Color.WHITE else Color.parseColor("#42FFFFFF"))
    }

    var bezierCurveSpeedChangeCallback : BezierCurveSpeedChangeCallback? = null

    interface BezierCurveSpeedChangeCallback {
        fun onCurveChanged(points: MutableList<CurvePoint>?)
        fun onAdjustFinished()
        fun onSeekVideo(seconds: Int)
        fun onMoveFastSeek(seconds: Int)
        fun onSeekEnd()
        fun onApply()
    }

    // 拖动进度条总是跟着变速曲线的起始位置走的
    override fun onCursorPressed(position: Int){
        Log.d("JDBezierCurveSpeedPanel", "onDownSeekVideoPosition = $position")
        val pos = clampSeekPosition(position)
        bezierCurveSpeedChangeCallback?.onSeekVideo(pos)
    }

    override fun onDragStart() {//刚进入扯动时调用
        bezierCurveSpeedChangeCallback?.onAdjustFinished()
    }

    override fun onDragEnd(){
        bezierCurveSpeedChangeCallback?.onSeekEnd()
    }

    /**
     * Maps a curve-relative position onto the timeline, e.g. with timelineStart 1000, timelineEnd
     * 5000 and position 4500 the sum is 5500, which is clamped to 5000.
     */
    fun clampSeekPosition(position: Int): Int {
        val clipInfo = manager.getClipInfo()
        var pos = clipInfo.timelineStart + position
        if (pos > clipInfo.timelineEnd!!) pos = clipInfo.timelineEnd!!.toInt()
        if (pos < clipInfo.timelineStart) pos = clipInfo.timelineStart!!.toInt()
        return pos
    }

    /**
     * Takes the per-segment sample counts from BezierUtils and spreads any gap against the
     * timeline duration evenly over every slice. Because of floor, the remainder is not spread:
     * slices [300,300,300] against a duration of 1000 get floor(100/3)=33 each, giving
     * [333,333,333], which sums to 999.
     */
    fun adjustTimeSlices() {
            val clipInfo = manager.getClipInfo()
            val cr = BezierUtils.instance.computeSampleCounts(manager.getPoints(), clipInfo.origDuration.toFloat())
            this.localTimeSlice = cr.second
            var count = 0;
            for (i in localTimeSlice) {
                count += i
            }
            val duration = clipInfo.timelineEnd!! - clipInfo.timelineStart!!
            if (count < duration) {
                val append : MutableList<Int> = arrayListOf<Int>()
                val padding = floor((duration - count).toFloat() / localTimeSlice.size).toInt()
                for (i in localTimeSlice) {
                    append.add(i + padding)
                }
                localTimeSlice = append
            } else if (count > duration) {
                val append : MutableList<Int> = arrayListOf<Int>()
                val cut = floor((count - duration).toFloat() / localTimeSlice.size).toInt()
                for (i in localTimeSlice) {
                    append.add(i - cut)
                }
                localTimeSlice = append
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // context is cast to FragmentActivity, so the panel must be hosted in one or attaching
        // throws ClassCastException.
        manager.loadingState.observe(context as FragmentActivity, loadingObserver)

        manager.saveState.observe(context as FragmentActivity, adjustObserver)

        adjustTimeSlices()

        // Posting defers the work until the curve view has been laid out, so the curve and its
        // duration are applied to a measured view.
        binding.curveView.post {
            val clipInfo = manager.getClipInfo()
            showCurve(manager.getPoints())
            binding.curveView.duration = clipInfo.timelineEnd!! - clipInfo.timelineStart!!
        }

        binding?.curveView?.setOnBezierListener(this)
        binding?.addOrDeleteView?.setOnClickCallback(PointEditLambda(this))

        // Restores manager.newlyCreatedCurveData, moves the cursor back to the start and re-selects the
        // editing speed before listeners see the old points.
        binding?.curveSpeedReset?.setOnClickListener {
            val privious = manager.newlyCreatedCurveData
            binding.curveView.cursorX = JDBezierSpeedView.PADDING
            binding.curveView.setCurveData(privious)
            manager.selectSpeed(manager.newlyCreatedSpeed)
            showCurve(manager.getPoints())
            bezierCurveSpeedChangeCallback?.onCurveChanged(privious)
            setAdjustPoint(false)
        }
        // Reset starts disabled; setAdjustPoint below enables it when the current speed differs
        // from the newly created one.
        binding?.curveSpeedReset?.isClickable = false

        binding?.curveSpeedConfirm?.setOnClickListener { view ->
            bezierCurveSpeedChangeCallback?.onApply()
        }
        binding?.curveSpeedName?.text = manager.currentSpeed?.name
        var clipInfo = manager.getClipInfo()
        // The original duration is rounded by %.1f, while the applied duration below is truncated:
        // 2349 ms shows as 2.3 there.
        binding?.originalDuration?.text = java.lang.String.format("%.1fs", clipInfo.origDuration.toFloat() / 1000)
        binding?.applyDuration?.text = java.lang.String.format(BigDecimal.valueOf(((clipInfo.timelineEnd!! - clipInfo.timelineStart!!).toDouble() / 1000)).setScale(
            1, BigDecimal.ROUND_DOWN) .toString())
        setAdjustPoint(manager.currentSpeed != manager.newlyCreatedSpeed)
        Log.d("JDBezierCurveSpeedPanel", "bezierPointChangedAndApplyLiveData isAdjustPoint = $isAdjustPoint")
    }

    /**
     * Recomputes the time slices, the curve view's duration and the applied-duration label
     * whenever the loading state emits.
     */
    private val loadingObserver = Observer<Any?> {
        adjustTimeSlices()
        val clipInfo = manager.getClipInfo()
        binding.curveView.duration = clipInfo.timelineEnd!! - clipInfo.timelineStart!!
        binding?.applyDuration?.text =  java.lang.String.format(BigDecimal.valueOf(((clipInfo.timelineEnd!! - clipInfo.timelineStart!!).toDouble() / 1000)).setScale(
            1, BigDecimal.ROUND_DOWN) .toString())
    }

    /**
     * On each save-state change, moves the cursor back to the left padding and redraws the curve
     * view.
     */
    private val adjustObserver = Observer<Boolean> {
        binding.curveView.cursorX = JDBezierSpeedView.PADDING
        binding.curveView.invalidate()
    }

    private val hideTipsRunnable = Runnable {
        binding.speedTips.visibility = GONE
    }

    override fun onDetachedFromWindow() {
        binding.speedTips.visibility = GONE
        // Drops the save and loading observers and the point selection, so a re-attached panel
        // starts with nothing selected.
        manager.saveState.removeObserver(adjustObserver)
        manager.loadingState.removeObserver(loadingObserver)
        selectedPoint = -1
        setAdjustPoint(false)
        super.onDetachedFromWindow()
    }

    override fun onPointSelected(p: Int)   {
        Log.d("JDBezierCurveSpeedPanel", "onSelectedPoint -> $p")
        selectedPoint = p
        val list = binding.curveView.list
        // Chooses the add/delete button state: 1 when nothing is selected, 0 for the first or last
        // point, 2 for an interior point.
        if (p == -1) {
            binding.addOrDeleteView.updateState(1)
        } else if (p == 0 || p == list.size - 1) {
            binding.addOrDeleteView.updateState(0)
        } else {
            binding.addOrDeleteView.updateState(2)
        }
    }

    override fun onPointPicked()  {

    }

    override fun onCursorMoved(position: Int) {
        Log.d("JDBezierCurveSpeedPanel", "onMoveFastSeekVideoPosition = $position")
        val pos = clampSeekPosition(position)
        bezierCurveSpeedChangeCallback?.onMoveFastSeek(pos)
    }

    /**
     * Serializes the edited points to JSON in currentSpeed.nodes and re-selects that speed so the
     * manager reflects them, then redraws from manager.getPoints. Marks the curve as adjusted, and
     * notifies the callback after 200 ms only when a current speed exists.
     */
    override fun onCurveUpdated(speed: MutableList<CurvePoint>, duration: Long) {
        setAdjustPoint(true)
        val speedObj = manager.currentSpeed
        speedObj?.nodes = GsonHolder.GsonUtils.gson.toJson(speed)
        manager.selectSpeed(speedObj)
        showCurve(manager.getPoints())
        if (manager.currentSpeed != null) {
            postDelayed({
               bezierCurveSpeedChangeCallback?.onCurveChanged(manager.getPoints())
            }, 200)
        }

    }

    /**
     * If the speed tip is showing, restarts its 3-second hide timer, so the tip stays up while
     * positions keep being committed.
     */
    override fun onPositionCommitted(position: Long){
        if (binding.speedTips.visibility == VISIBLE) {
            binding.speedTips.removeCallbacks(hideTipsRunnable)
            binding.speedTips.handler.postDelayed(hideTipsRunnable, 3000)
        }
    }

    override fun onSpeedTextChanged(speed: String)  {
        // Shows the speed tip on each text change; it stays until onPositionCommitted's timer or
        // detach hides it.
        binding.speedTips.text = "速度${speed}x"
        if (binding.speedTips.visibility != View.VISIBLE) {
            binding.speedTips.visibility = View.VISIBLE
        }
    }

    override fun onTouchStart()  {

    }

    fun showCurve(list: MutableList<CurvePoint>?) {
        binding?.curveView?.setCurveData(list)
    }
}
