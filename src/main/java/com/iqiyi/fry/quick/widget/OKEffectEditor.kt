/*
 * Runs an effect-editing screen built from a time line scroller, a frame scroller with a clip
 * window, a leveled menu, an expandable list of effect groups, and a container that receives
 * filter or sticker panels. bindEditor assigns the lateinit editor and draft and then wires
 * listeners and the menu, so it must run before anything reads them. Menu clicks, group expansion,
 * child clicks and back presses all go through syncEditContext. That call resets state first and
 * then selects the menu item and expands the matching group. User actions leave through callback,
 * and the host pushes stickers, effects and times back in through the public methods.
 */
package com.iqiyi.fry.quick.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.iqiyi.fry.edit.common.JDScrollerView
import com.iqiyi.fry.edit.common.JDSlidingView
import com.iqiyi.fry.edit.core.JDMuseEditor
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.util.pingback.PingBackManager
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.filter.entity.MusesFilter
import com.iqiyi.muses.resource.sticker.entity.MusesSticker

import app.oneclick.edit.TimeLineRange
import app.editor.menu2.MenuHelper
import com.iqiyi.fry.timeline.effect.EffectMode
import com.iqiyi.fry.timeline.effect.FilterPanelView
import com.iqiyi.fry.menu.MenuView
import com.iqiyi.fry.edit.widget.PinnedHeaderExpandableListView
import com.iqiyi.muses.data.adapter.EffectAdapter
import app.edit.effect.EffectElement
import com.iqiyi.fry.edit.effect.EffectHeaderView
import com.iqiyi.fry.edit.effect.StickerElement
import com.iqiyi.fry.edit.menu.bean.MenuType
import com.iqiyi.fry.edit.menu.bean.MenuBean
import com.iqiyi.fry.edit.panel.FilterEditPanel
import com.iqiyi.fry.edit.panel.StickerEditView
import com.iqiyi.jiandan.databinding.LayoutOkEffectEditorBinding

import app.util.file.FilesPathUtil
import app.util.view.LayoutInflaters
import app.util.view.ToastUtils

/**
 * Implements the scroller, slider, panel, adapter and list listener interfaces itself, so each
 * event from those child views lands in one of the overrides below and is forwarded to callback or
 * turned into a menu and list sync.
 */
class OKEffectEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), JDScrollerView.OnScrollListener,
    FilterEditPanel.FilterEditCallback,
    StickerEditView.Callback, JDSlidingView.OnEdgeCollisionCallback, JDSlidingView.OnSlideChangedCallback,
    EffectAdapter.Callback, PinnedHeaderExpandableListView.OnHeaderUpdateListener,
    ExpandableListView.OnGroupClickListener {

    /**
     * Backs effectListView. Code here treats a negative result from groupPositionOf as meaning no
     * group matches the given index.
     */
    private val effectAdapter = EffectAdapter()
    /**
     * Assigned only in bindEditor. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var museEditor: JDMuseEditor
    /**
     * The element being edited, with each change logged. onEditEnd only steps the menu back when
     * this is non-null, because the is-check fails for null.
     */
    private var mCurrentEditObject: EffectElement? = null
        set(value) {
            field = value
            Log.d(TAG, "currentEditObject=$value")
        }
    /**
     * Set in inflateLayout during init, so it exists before any child view can call back into this
     * class.
     */
    private lateinit var binding: LayoutOkEffectEditorBinding
    /**
     * Kept from bindEditor, where it supplies the work file path and the clip bounds.
     */
    private lateinit var draft: VideoDraft<OneClickVO>

    /**
     * Every report to the host uses ?., so without a callback the editor still updates its own
     * views but tells no one.
     */
    var callback: OKEditorLayout.Callback? = null
    var onNavigationUpListener: NavigationUpListener? = null
    /**
     * Picks the sticker panel height in addSticker: 312 dp for Compact, 247 dp for Normal.
     */
    var mode: EffectMode = EffectMode.Normal

    init {
        inflateLayout(context, attrs, defStyleAttr)
    }

    fun inflateLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflates with this view as parent, so bind(this) on the next line finds the child views
        // by id.
        LayoutInflaters.from(this).inflate(R.layout.layout_ok_effect_editor, this)
        binding = LayoutOkEffectEditorBinding.bind(this)
    }

    override fun onScrollStop(view: JDScrollerView?) {
        callback?.onScrollFinish()
    }

    override fun onSlide(time: Int) {
        callback?.onSlideTo(time)
    }

    fun stopFrameScroller() {
        binding.frameScroller.stop()
    }

    fun resumeFrames() {
        binding.frameScroller.resume()
    }

    override fun onScrollStart(view: JDScrollerView?) {
        callback?.onScrollBegin()
    }

    /**
     * Clears the adapter's editing mark. When the menu is deeper than level 1 and an element is
     * selected, it steps one level back and re-syncs, for example from a level-2 sticker item to
     * level 1. The callback is told in both cases.
     */
    override fun onEditEnd() {
        effectAdapter.clearEditing()
        if (binding.menuView.getCurrentLevel() > 1
            && mCurrentEditObject is EffectElement
        ) {
            binding.menuView.back()
            syncEditContext(binding.menuView.getCurrentType(), binding.menuView.getCurrentLevel())
        }
        callback?.onEffectEditEnd()
    }

    /**
     * The click send is wrapped in runCatching, so a failure there cannot escape after the drag
     * has already been reported.
     */
    override fun onSlideEnd(i: Int) {
        callback?.onMusicDrag()
        runCatching {
            PingBackManager.sendClick("effectedit", "musiccut", "0", "musicdrag")
        }
    }

    /**
     * Ignores both arguments and reads the clip window's edges instead, timeAt(0) as start and
     * timeAt(1) as end. It applies them to the scroller and reports them, so the scroller's clip
     * range and the host stay in step.
     */
    override fun onSlideChanged(i: Int, i2: Int) {
        val starTime = binding.frameScroller.clipWindow().timeAt(0)
        val endTime = binding.frameScroller.clipWindow().timeAt(1)
        binding.frameScroller.setClipRange(starTime, endTime)
        callback?.onClipRangeChanged(starTime, endTime)
    }

    /**
     * Acts only when the edited element is a sticker; any other element drops the replacement.
     */
    override fun onStickerReplace(sticker: MusesSticker, i2: Int) {
        (mCurrentEditObject as? StickerElement)?.run {
            callback?.onStickerChange(this, sticker)
        }
    }

    /**
     * True when groupPositionOf finds no adapter group for the index.
     */
    fun isUnmapped(index: Int): Boolean {
        val groupIndex = effectAdapter.groupPositionOf(index)
        return groupIndex < 0
    }

    /**
     * When hasEnoughDuration fails at the play position, the menu moves to the level-1 sticker
     * item and the host hears onDurationNotEnough instead of onStickerAdd.
     */
    override fun onStickerSelect(sticker: MusesSticker, i2: Int) {
        runCatching {
            PingBackManager.sendClick("effectedit", "paster", i2.toString(), "select")
        }
        if (!hasEnoughDuration(museEditor.getCurrentPosition())) {
            syncEditContext(MenuHelper.Type.STICKER, 1)
            callback?.onDurationNotEnough()
            return
        }
        callback?.onStickerAdd(sticker)
    }

    override fun onItemRemoved(type: Int) {
        callback?.onEffectRemoved()
    }

    override fun onPanelBack() {
        handleBackPress()
    }

    override fun onPanelDismiss(type: Int) {
        resetPanelLayout()
    }

    /**
     * Subtracts position from the total length of track 0 and needs more than 400 left. With a
     * total of 10000, position 9700 leaves 300 and gives false, while 9500 leaves 500 and gives
     * true. Exactly 400 left gives false.
     */
    fun hasEnoughDuration(position: Int): Boolean {
        return museEditor.getTotalDurationOf(0) - position > 400
    }

    /**
     * Returns true when the press was consumed. An open panel is closed first, and if syncPaused
     * is set the menu also steps back a level. With no panel open, the root menu lets the press
     * through as false, and any deeper level steps back and re-syncs.
     */
    fun handleBackPress(): Boolean {
        if (filterPanelOpen) {
            if (syncPaused) {
                binding.menuView.back()
                syncEditContext(
                    binding.menuView.getCurrentType(),
                    binding.menuView.getCurrentLevel()
                )
            }
            resetPanelLayout()
            return true
        }
        return if (binding.menuView.isRoot()) {
            false
        } else {
            binding.menuView.back()
            syncEditContext(
                binding.menuView.getCurrentType(),
                binding.menuView.getCurrentLevel()
            )
            true
        }
    }

    /**
     * Opens a 205 dp filter panel with apply-all turned off. It preselects the filter and
     * intensity on track 0 when getFilterInfoOf returns one, and the panel reports back through
     * onFilterApply.
     */
    private fun addEffect() {
        runCatching {
            PingBackManager.sendClick("effectedit", "block", "0", "filter")
        }
        // Marks the panel open so handleBackPress closes it before touching the menu.
        filterPanelOpen = true
        val filterPanelView = FilterPanelView(context)
        val height = ToastUtils.dp2px(205)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        filterPanelView.layoutParams = params
        filterPanelView.enableApplyAll = false
        val currentInfo = museEditor.getFilterInfoOf(0)

        currentInfo?.run {
            filterPanelView.setSelectedFilter(
                musesResId,
                intensity
            )
        }
        filterPanelView.setMFilterEditCallback(this)
        binding.oneClickPanelContainer.addView(filterPanelView)
    }

    /**
     * Attaches the sticker, makes it the edited element and moves to level 2, which resolves to
     * STICKER_ADD. That sync already closes any open panel, and resetPanelLayout then runs once
     * more.
     */
    fun addStickerFrom(sticker: StickerElement) {
        effectAdapter.attachSticker(sticker)
        mCurrentEditObject = sticker
        syncEditContext(
            resolveType(2, sticker.trackIndex),
            2
        )
        resetPanelLayout()
    }

    // Shows the given time on the time line unless the change came from the user
    fun updateTime(time: Int, fromUser: Boolean) {
        if (!fromUser) {
            binding.timeLineScroller.setTime(time)
        }
    }

    fun addEffectElement(effect: EffectElement) {
        effectAdapter.addEffect(effect)
    }

    /**
     * Makes target the edited element and swaps it in at src.index, then closes any open panel.
     */
    fun replaceEffectElement(src: EffectElement, target: EffectElement) {
        mCurrentEditObject = target
        effectAdapter.replaceEffect(src.index, target)
        resetPanelLayout()
    }

    /**
     * After detaching, falls back to the main menu at level 0 when no group matches the sticker's
     * track index any more. Otherwise it goes to the level-1 sticker item.
     */
    fun removeSticker(sticker: StickerElement) {
        effectAdapter.detachSticker(sticker)
        if (isUnmapped(sticker.trackIndex)) {
            syncEditContext(
                MenuHelper.Type.MAIN,
                0
            )
        } else {
            syncEditContext(
                resolveType(1, sticker.trackIndex),
                1
            )
        }
    }

    fun restoreSticker(
        oldItem: StickerElement?,
        newItem: StickerElement?,
        hasUndone: Boolean,
        isReplace: Boolean
    ) {
        // Runs only for an undo that yields newItem. Both the group found from its track index and
        // the child found from its index must be non-negative, or nothing changes.
        if (newItem != null && hasUndone) {
            val groupIndex = effectAdapter.groupPositionOf(newItem.trackIndex)
            val childIndex = effectAdapter.childIndexOf(groupIndex, newItem.index)
            if (groupIndex < 0 || childIndex < 0) {
                return
            }
            resetPanelLayout()
            mCurrentEditObject = newItem
            effectAdapter.setSticker(groupIndex, childIndex, newItem)

            syncEditContext(
                resolveType(2, newItem.trackIndex),
                2
            )
        }
    }

    /**
     * The reset runs before the selection for a reason. In the reverse order, collapseAll at level
     * 0 or 1 would close the group that applyMenuItem had just expanded.
     */
    fun syncEditContext(target: MenuType, level: Int) {
        Log.d(TAG, "syncEditContext, target=$target, level=$level")
        applyEditLevel(target, level)
        applyMenuItem(target, level)
    }

    /**
     * Disables the clip window for every target except MUSIC_CUT, which keeps its current state.
     * Below level 2 it clears editing marks and sends onMenuReset(true). Unless the target is
     * STICKER, it also collapses the whole list and resets expandedGroup to -1 to match. Any open
     * panel is closed at every level.
     */
    fun applyEditLevel(target: MenuType, level: Int) {
        when (target) {
            MenuHelper.Type.MUSIC_CUT -> {

            }
            else -> binding.frameScroller.setClipWindowEnabled(false)
        }
        if (level < 2) {
            effectAdapter.clearEditing()
            callback?.onMenuReset(true)
            if (target != MenuHelper.Type.STICKER) {
                binding.effectListView.collapseAll()
                expandedGroup = -1
            }
        }
        resetPanelLayout()
    }

    /**
     * MUSIC_CUT turns the clip window on and collapses the menu. Other targets go through
     * toGroupIndex and groupPositionOf, and a group is expanded only when the result lies within
     * the adapter's group count. A previously expanded group is closed first, and if no group
     * resolves, the list is left alone.
     */
    fun applyMenuItem(target: MenuType, level: Int) {
        binding.menuView.select(level, target)
        when (target) {
            MenuHelper.Type.MUSIC_CUT -> {
                binding.frameScroller.setClipWindowEnabled(true)
                binding.menuView.collapse()
                runCatching {
                    PingBackManager.sendClick("effectedit", "block", "0", "musiccut")
                }
            }
            else -> {
                val groupIndex = toGroupIndex(target)
                val realCurrentGroupIndex = effectAdapter.groupPositionOf(groupIndex)
                if (realCurrentGroupIndex >= 0 && realCurrentGroupIndex < effectAdapter.getGroupCount()) {
                    if (realCurrentGroupIndex != expandedGroup) {
                        binding.effectListView.collapseGroup(expandedGroup)
                    }
                    expandedGroup = realCurrentGroupIndex
                    binding.effectListView.expandGroup(expandedGroup)
                }
            }
        }
    }

    /**
     * Sticker and sticker-add targets map to 1, the index handed to groupPositionOf; every other
     * target maps to -1.
     */
    fun toGroupIndex(target: MenuType) =
        if (target == MenuHelper.Type.STICKER || target == MenuHelper.Type.STICKER_ADD)
            1
        else
            -1

    /**
     * Reports the time line's current time rather than x, together with the p flag and the
     * scroller's offset.
     */
    override fun onScrollChanged(scrollerView: JDScrollerView, x: Int, y: Int, oldX: Int, oldY: Int, p: Boolean) {
        Log.d(TAG, "onScrollChanged: x=${x} ${scrollerView.currentOffset()}")
        callback?.onTimeScrolled(binding.timeLineScroller.getCurrentTime(), p, scrollerView.currentOffset())
    }

    override fun onLayoutChanged(widthOfView: Int, x: Int) {

    }

    override fun onSlideStateChanged(sliding: Boolean) {

    }

    /**
     * Scrolls the time line horizontally by the amount the frame scroller reports on an edge hit.
     */
    override fun onEdgeCollision(menu: Int) {
        binding.timeLineScroller.scrollBy(menu, 0)
    }

    /**
     * Sends a click record only for a highlighted position other than -1. A non-null filter goes
     * to the host and its name becomes the label at (0, 0). Null goes to the host as
     * onFilterRemove and clears that label.
     */
    override fun onFilterApply(filter: MusesFilter?, intensity: Int, applyAll: Boolean, highLightItemPosition: Int) {
        Log.d(TAG, "onFilterApply: ")

        runCatching {
            if (highLightItemPosition == -1) {
            } else {
                PingBackManager.sendClick(
                    "effectedit", "filter",
                    highLightItemPosition.toString(), "select"
                )
            }
        }

        filter?.run {
            callback?.onFilterSelected(this, intensity, applyAll)
            binding.frameScroller.setLabel(0, 0, name, true)
        } ?: run {
            callback?.onFilterRemove()
            binding.frameScroller.setLabel(0, 0, null, true)
        }
    }

    override fun onCurrentChanged(prev: EffectElement?, cur: EffectElement, fromUser: Boolean) {
        callback?.onEffectSelected(cur)
    }

    /**
     * Stores element at the clicked slot and reads the slot back. A non-null child moves the menu
     * to level 2. Whatever is read back becomes the edited element passed to onEffectClick.
     */
    override fun onChildClick(groupPosition: Int, childPosition: Int, element: EffectElement?) {
        effectAdapter.setSticker(groupPosition, childPosition, element)
        val child = effectAdapter.getChild(groupPosition, childPosition)?.also {
            syncEditContext(resolveType(2, it.trackIndex), 2)
        }
        mCurrentEditObject = child
        callback?.onEffectClick(mCurrentEditObject!!, groupPosition, childPosition)
    }

    /**
     * Unlike updateTime, always moves the time line.
     */
    fun setTIme(time: Int) {
        binding.timeLineScroller.setTime(time)
    }

    fun setTimeLineRange(timeLineRange: TimeLineRange) {
        binding.timeLineScroller.setTimeLineRange(timeLineRange)
    }

    /**
     * Points the frame scroller at the draft's work file, built by joining workDir and fileName
     * directly, and at the draft's clip range. The time line runs from 0 to the total length of
     * track 0 with the same clip bounds. Clicking the frame scroller jumps to the level-1
     * MUSIC_CUT item, which enables the clip window that starts disabled here.
     */
    fun bindEditor(museMuseEditor: JDMuseEditor, draft: VideoDraft<OneClickVO>) {
        museEditor = museMuseEditor
        this.draft = draft
        binding.frameScroller.setVirtualFilePath(FilesPathUtil.pathOf(draft.workDir().toString() + draft.fileName()))
        binding.frameScroller.setClipRange(draft.data().clipStart(), draft.data().clipEnd())
        binding.frameScroller.setMuseEditor(museMuseEditor)
        binding.frameScroller.setDoAfterClick {
            syncEditContext(MenuHelper.Type.MUSIC_CUT, 1)
        }
        binding.frameScroller.setClipWindowEnabled(false)
        binding.frameScroller.setOnEdgeCollisionCallback(this)
        binding.frameScroller.setOnSlideChangedCallback(this)
        binding.timeLineScroller.setTimeLineRange(
            TimeLineRange(
                0,
                museEditor.getTotalDurationOf(0),
                draft.data().clipStart(),
                draft.data().clipEnd()
            )
        )

        binding.timeLineScroller.setScaleEnabled(true)
        binding.timeLineScroller.setOnScrollListener(this)

        // Listeners and menu come after museEditor is assigned, since menu actions call into it.
        setupListeners()
        setupMenu()
    }

    /**
     * True while a panel opened by addEffect or addSticker is showing; handleBackPress checks it
     * first.
     */
    private var filterPanelOpen = false
    /**
     * Set by addSticker for add panels only. It tells handleBackPress to step the menu back as
     * well when closing. The STICKER menu entry clears it right after opening its panel.
     */
    private var syncPaused = false
    /**
     * Clears both flags and empties the container. When the container holds ConstraintLayout
     * params, it also returns it to full width and wrap-content height.
     */
    fun resetPanelLayout() {
        filterPanelOpen = false
        syncPaused = false
        binding.oneClickPanelContainer.removeAllViews()
        (binding.oneClickPanelContainer.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Position of the open list group, or -1 for none. The expand listener, applyMenuItem and
     * applyEditLevel keep it in step.
     */
    private var expandedGroup = -1

    fun setupListeners() {
        effectAdapter.attachTo(this)
        // A click on empty track area steps the menu back when a clip is selected or the menu is
        // deeper than level 1, then re-syncs.
        binding.trackContainer.setOnClickListener {
            Log.d(TAG, "on track Empty Click")
            if (binding.frameScroller.isClipSelected() || binding.menuView.getCurrentLevel() > 1) {
                binding.menuView.back()
                binding.menuView.run {
                    syncEditContext(getCurrentType(), getCurrentLevel())
                }
            }
        }
        binding.effectListView.setAdapter(effectAdapter)
        binding.effectListView.setOnHeaderUpdateListener(this)
        binding.effectListView.setOnGroupClickListener(this)
        // Expanding a different group closes the old one and syncs the level-1 item for the new
        // group's type. applyMenuItem sets expandedGroup before calling expandGroup, so its own
        // expansion matches here and does not start a second sync.
        binding.effectListView.setOnGroupExpandListener { groupPosition ->
            if (expandedGroup != groupPosition) {
                binding.effectListView.collapseGroup(expandedGroup)
                expandedGroup = groupPosition

                val expandedGroup = effectAdapter.getGroup(groupPosition)
                syncEditContext(
                    resolveType(1, expandedGroup.type),
                    1
                )
            }
        }
    }

    /**
     * Tapping an already open group returns to the main menu at level 0, whose collapseAll closes
     * the list. Returning false leaves the list view to handle the click as well.
     */
    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {
        if (binding.effectListView.isGroupExpanded(groupPosition)) {
            syncEditContext(MenuHelper.Type.MAIN, 0)
        }
        return false
    }

    /**
     * Builds a new header view at full width and wrap-content height. The result is null only when
     * context is null.
     */
    override fun getPinnedHeader(): View? {
        return context?.let {
            val view = EffectHeaderView(it)
            view.layoutParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            view
        }
    }

    /**
     * Skips positions outside the adapter's groups. The cast expects the view built by
     * getPinnedHeader.
     */
    override fun updatePinnedHeader(view: View?, groupPosition: Int) {
        if (groupPosition < 0 || groupPosition >= effectAdapter.getGroupCount()) {
            return
        }
        (view as EffectHeaderView).run {
            setEffectCollection(effectAdapter.getGroup(groupPosition))
            setExpanded(binding.effectListView.isGroupExpanded(groupPosition))
        }
    }

    /**
     * Only groupIndex decides the result: 2 yields STICKER_ADD and anything else yields STICKER.
     * Callers pass 2 for level-2 edits and 1 for level 1.
     */
    private fun resolveType(groupIndex: Int, trackIndex: Int): MenuType {
        return when (groupIndex) {
            2 -> MenuHelper.Type.STICKER_ADD
            else -> MenuHelper.Type.STICKER
        }
    }


    /**
     * Installs the main menu at level 0. Every click first syncs to the item's own type and level,
     * which closes any open panel, and only then opens the FILTER or sticker panel, so the sync
     * cannot remove the new panel.
     */
    fun setupMenu() {
        val menuHelper = MenuHelper(context)
        binding.menuView.setMenuHelper(menuHelper)
        binding.menuView.setMenu(0, menuHelper.mainMenu())
        binding.menuView.setMenuItemClickListener(object : MenuView.OnMenuItemClickListener {
            override fun onMenuItemClick(level: Int, bean: MenuBean) {
                syncEditContext(bean.type, bean.level)
                when (bean.type) {
                    MenuHelper.Type.FILTER -> {
                        addEffect()

                    }
                    MenuHelper.Type.STICKER -> {

                        // Opens the panel directly only when the host reports no stickers, or when
                        // there is no callback. syncPaused is then cleared, so back closes the
                        // panel without moving the menu.
                        if ((callback?.stickerCount() ?: 0) == 0) {
                            addSticker()
                            syncPaused = false
                        }
                        runCatching {
                            PingBackManager.sendClick("effectedit", "block", "0", "paster")
                        }
                    }
                    MenuHelper.Type.STICKER_ADD -> {
                        addSticker()
                    }
                    MenuHelper.Type.STICKER_REPLACE -> {
                        addSticker(true)
                    }
                }
            }

            // At level 0 the host is asked to navigate up. At every level the editor then re-syncs
            // to whatever the menu now shows.
            override fun onBackClick(level: Int) {
                if (level == 0) {
                    onNavigationUpListener?.onNavigationUp()
                }
                syncEditContext(binding.menuView.getCurrentType(), binding.menuView.getCurrentLevel())
            }
        })
    }


    /**
     * Refuses with a toast when the host counts 20 or more stickers, and the count is 0 with no
     * callback. It pauses playback, marks the panel open and sets syncPaused only for add panels.
     * It then sizes the panel by mode and routes the panel's callbacks to this object.
     */
    private fun addSticker(replace: Boolean = false) {
        runCatching {
            PingBackManager.sendClick("effectedit", "block", "0", "addpaster")
        }

        if ((callback?.stickerCount() ?: 0) >= 20) {
            Toast.makeText(context, R.string.toast_sticker_max, Toast.LENGTH_SHORT).show()
            return
        }

        if (museEditor.isPlaying()) {
            museEditor.pause()
        }
        filterPanelOpen = true
        syncPaused = !replace

        val stickerEditorView = StickerEditView(context)
        stickerEditorView.setBackgroundResource(R.color.background_dark_3)
        when (mode) {
            EffectMode.Compact -> {
                val height = ToastUtils.dp2px(312)

                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                stickerEditorView.layoutParams = params
            }
            EffectMode.Normal -> {
                val height = ToastUtils.dp2px(247)

                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                stickerEditorView.layoutParams = params
            }
        }

        stickerEditorView.setReplace(replace)
        stickerEditorView.setStickerEditCallback(this)
        binding.oneClickPanelContainer.addView(stickerEditorView)
    }

    companion object {
        private const val TAG = "OKEffectEditor"
    }

    interface NavigationUpListener {
        fun onNavigationUp()
    }
}
