/*
 * Shows a bottom panel with a horizontal list of curve speed presets, loaded from the custom
 * resource manager with an "原始" entry added in front. Tapping an entry copies it into the view
 * model as the newly created speed and selects it. It then tells curveSpeedEditCallback whether to
 * treat the tap as a repeat, show the original or load curve points. While attached, the panel
 * observes manager.curSpeedChange: at the video end it dims the list and clears the highlight,
 * otherwise it scrolls back to the view model's current speed. Both binding and manager must be
 * assigned before the init block and the first posted scroll run.
 */
package app.edit.curvespeed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.dipToPx
import app.editor.GsonUtils
import app.editor.menu.OnItemClickListener
import app.feed.share.StateLayout
import app.ui.binding.PanelTitleListBinding
import app.ui.dialog.PageStateView
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.edit.speed.CurveSpeed
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.MusesCustomResManager
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.utils.MusesCallback

class CurveSpeedSettingPanel(context: Context) : PageStateView(context),
    OnItemClickListener<CurveSpeed> {

    /**
     * Receives panel events; onClose2 fires from the title confirm button and onDetach when the
     * panel leaves the window.
     */
    interface CurveSpeedEditCallback {
        fun onOriginalSelected()
        fun onCurvePointsLoaded(points: List<CurvePoint>)
        fun onSameSpeedSelected()
        fun onClose2()
        fun onDetach()
    }

    lateinit var manager: CurveSpeedViewModel
    lateinit var binding: PanelTitleListBinding

    private val adapter = CurveSpeedAdapter()
    /**
     * Adapter position of the highlighted preset; -1 while the video end is selected, reset to 0
     * on detach, and compared in selectCurveSpeed to detect a repeated tap.
     */
    private var selectedIndex = 0
    private var videoEnded = false
    /**
     * Uses only the Boolean of each curSpeedChange value; at the video end it clears the highlight
     * by pushing selectedIndex (-1) to the adapter, otherwise it scrolls the list to the current
     * speed.
     */
    private val selectVideoObserver = Observer<Pair<Any?, Boolean>> {
        setSelectVideoEnd(it.second)
        if (videoEnded) {
            adapter.selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()
        } else {
            scheduleScroll()
        }
    }
    var curveSpeedEditCallback: CurveSpeedEditCallback? = null

    init {
        // Full width and 156 dp tall, pinned to the bottom of a FrameLayout parent.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 156.dipToPx())
            .apply { gravity = Gravity.BOTTOM }
        // binding must already be assigned through createContentView at this point, otherwise the
        // lateinit access throws.
        binding.memberList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        adapter.selection = this
        binding.memberList.adapter = adapter
        binding.titleView.setOnConfirm {
            curveSpeedEditCallback?.onClose2()
        }
        // Loading starts at once, and the retry action repeats the same request after an error
        // state.
        getCurveSpeeds()
        setRetryAction {
            getCurveSpeeds()
        }
    }

    private fun setSelectVideoEnd(selectEnd: Boolean) {
        videoEnded = selectEnd
        if (selectEnd) {
            //重置当前选择
            selectedIndex = -1
        }
        //禁用
        binding.memberList.alpha = if (videoEnded) .5f else 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observation is tied to the activity's lifecycle, so context must be a FragmentActivity
        // or this cast fails.
        manager.curSpeedChange.observe(context as FragmentActivity, selectVideoObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        curveSpeedEditCallback?.onDetach()
        manager.curSpeedChange.removeObserver(selectVideoObserver)
        // The next time the panel opens, the highlight starts from the first entry until
        // scrollToSelected finds the current speed.
        selectedIndex = 0
    }

    private fun getCurveSpeeds() {
        setState(StateLayout.State.Loading.instance)
        // Requests "curve_speed" resources in one call; success replaces the adapter contents, and
        // failure switches to the error state.
        MusesCustomResManager.getItemList(
            context,
            "curve_speed",
            0,
            0,
            10000,
            object : MusesCallback<MusesResPagedList<MusesCustomRes>> {
                override fun onSuccess(data: MusesResPagedList<MusesCustomRes>?) {
                    val pagedList = data
                    setState(StateLayout.State.Content.instance)
                    // When data or its list is null, the panel shows content but keeps its
                    // previous items and does not scroll.
                    pagedList?.list?.apply {
                        //增加根节点
                        val rawList = mutableListOf<MusesCustomRes>()
                        // This entry with id -100 always sits at position 0, which
                        // selectCurveSpeed treats as the original speed.
                        rawList.add(
                            MusesCustomRes(
                                id = -100L,
                                name = "原始",
                            )
                        )
                        rawList.addAll(this)
                        val mappedModel = rawList.map {
                            CurveSpeed().apply {
                                id = it.id
                                name = it.name
                                // Node and icon values are read from customParams only when they
                                // are strings; anything else becomes null.
                                nodes = it.customParams?.get("nodes") as? String
                                icon = it.customParams?.get("icon") as? String
                            }
                        }

                        adapter.items.clear()
                        adapter.items.addAll(mappedModel)
                        adapter.notifyDataSetChanged()
                        // Scrolling is posted so the highlight is applied after the list lays out
                        // the new items.
                        scheduleScroll()
                    }
                }

                override fun onFailure(code: String, message: String?) {
                    setState(StateLayout.State.Error.instance)
                }
            }
        )
    }

    fun scheduleScroll() {
        binding.memberList.post {
            scrollToSelected()
        }
    }

    private fun scrollToSelected() {
        // Without a current speed, the "原始" entry at index 0 is highlighted.
        val selectedSpeed = manager.currentSpeed ?: run {
            selectItem(0)
            return
        }
        // Matching is by id; if the current speed is not in the list, the selection and scroll
        // position stay as they were.
        adapter.items.firstOrNull { it.id == selectedSpeed.id }?.let {
            selectedIndex = adapter.items.indexOf(it)
            selectItem(selectedIndex)
        }
    }

    override fun onItemClick(item: CurveSpeed, itemView: View, position: Int) {
        // Selection runs 100 ms after the tap rather than inside the click callback.
        postDelayed({
            selectCurveSpeed(item, position)
        }, 100L)
    }

    private fun selectCurveSpeed(
        item: CurveSpeed,
        position: Int
    ) {
        // The preset's own nodes decide between a repeated tap and a reload, and they are the
        // source of the points sent to the callback.
        val oldNodes = item.nodes
        val editSpeed = CurveSpeed().apply {
            id = item.id
            name = item.name
            nodes = item.nodes
        }
        manager.newlyCreatedSpeed = editSpeed
        // newlyCreatedCurveData is cleared and then refilled from the preset nodes; null or empty
        // JSON leaves it empty.
        manager.run {
            val spp =
                GsonUtils.getGson().fromJson<List<CurvePoint>>(
                    editSpeed.nodes,
                    object : TypeToken<List<CurvePoint>>() {}.type
                )
            newlyCreatedCurveData.clear()
            if (spp?.isNotEmpty() == true) {
                newlyCreatedCurveData.addAll(spp)
            }
        }
        val curSpd = manager.currentSpeed
        // If the tapped preset is already the current speed, the nodes from currentSpeed are kept
        // so earlier edits survive; otherwise the preset's nodes are used.
        CurveSpeed().also { newSpd ->
            //点击当前节点时加载缓存数据
            newSpd.nodes = if (curSpd != null && editSpeed.id == curSpd.id) {
                curSpd.nodes
            } else {
                editSpeed.nodes
            }
            newSpd.id = item.id
            newSpd.name = item.name
            manager.selectSpeed(newSpd)
        }
        // Example: with selectedIndex 3, tapping position 3 on a preset with nodes calls
        // onSameSpeedSelected, while a preset without nodes there falls through and sends an empty
        // point list. Tapping position 0 calls onOriginalSelected.
        if (selectedIndex == position && !oldNodes.isNullOrEmpty()) {
            manager.getClipInfo()
            curveSpeedEditCallback?.onSameSpeedSelected()
        } else {
            manager.getClipInfo()
            //同一节点无需重新加载面板
            if (position == 0) {
                curveSpeedEditCallback?.onOriginalSelected()
            } else {
                // Built from the preset's own nodes, not the cached current nodes. A preset
                // without nodes gives no points.
                val speedPoints: List<CurvePoint> =
                    GsonUtils.getGson().fromJson<List<CurvePoint>>(
                        oldNodes,
                        object : TypeToken<List<CurvePoint>>() {}.type
                    ) ?: emptyList()
                curveSpeedEditCallback?.onCurvePointsLoaded(speedPoints)
            }
        }
        // Updated last so the comparison above still sees the previous selection.
        selectedIndex = position
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // Inflates the panel layout without attaching it and keeps the binding for the rest of the
        // class.
        val root = layoutInflater.inflate(R.layout.view_curve_speed_panel, parent, false)
        val bind = PanelTitleListBinding.bind(root)
        binding = bind
        return binding.root
    }

    /**
     * Moves the adapter highlight and selectedIndex together, then scrolls the list to that index.
     */
    fun selectItem(index: Int) {
        adapter.selectedPosition = index
        adapter.notifyDataSetChanged()
        selectedIndex = index
        try {
            binding.memberList.smoothScrollToPosition(index)
        } catch (tr: Throwable) {
            // scrolling is best effort, failures are ignored
        }
    }

    companion object {
        /** Loads the curve speeds again (the retry action, as EditorRefreshLambda calls it). */
        @JvmStatic
        fun reloadCurveSpeeds(panel: CurveSpeedSettingPanel) {
            panel.getCurveSpeeds()
        }
    }
}
