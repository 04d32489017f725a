/*
 * Bottom panel that lists stickers by category: a row of category tabs above a ViewPager of grids,
 * with loading and failure states, a tip area and a button that clears the selection. setUpViews
 * runs during init, inflates the layout into viewBinding and creates the pager adapter with no
 * pages. setStickerData then builds a StickerSelector and one tab and one five-column RecyclerView
 * per category. selectCategory restyles the tabs and calls loadCategory, which fills that page's
 * StickerAdapter when the load callback arrives. The selector reports picks through
 * onStickerChanged, which forwards them to listener and plays the tip; propId, if set, marks the
 * matching item as selected once its category loads.
 */
package com.iqiyi.fry.capture.widget


import app.capture.adapter.PanelHideAnimationListener
import app.capture.adapter.PanelPageChangeListener
import app.capture.adapter.PanelShowAnimationListener
import app.capture.adapter.RecyclerPagerAdapter
import app.capture.adapter.StickerAdapter
import app.capture.adapter.StickerSelector
import app.capture.adapter.TipAnimationListener
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.android.layoutInflater
import app.camera.sticker.StickerManager
import app.helper.loadImageUrl
import com.iqiyi.fry.ui.widget.JDProgressView
import com.iqiyi.jiandan.R
import app.ui.binding.ViewPagerPanelBinding
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import log.core.DebugLog2

class StickerPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, StickerSelector.StickerChangeListener {
    /**
     * Log tag for DebugLog2. Inside this class, and through panel.tag in the companion, the name
     * means this string, while view.tag on other views still reads their tag object.
     */
    @JvmField
    val tag = "StickerPanel"
    /**
     * Index of the category last passed to selectCategory; setStickerData resets it to 0 when the
     * new data has fewer categories.
     */
    private var currentCategory: Int = 0
    lateinit var viewBinding: ViewPagerPanelBinding
    /**
     * When true, show and hide only change visibility and skip the slide animations.
     */
    @JvmField
    var isHidden: Boolean = false

    /**
     * Null until setStickerData runs; while it is null, loadCategory only swaps the failure layout
     * for the loading layout and starts no load.
     */
    var stickerController: StickerSelector? = null

    private var slideInAnimation: Animation? = null
    private var slideOutAnimation: Animation? = null
    private var pagerAdapter: RecyclerPagerAdapter? = null

    // 贴纸加载完成后需要选中的道具 id，选中后清空
    private var propId: String? = null

    /**
     * The id is compared with itemId.toString() in loadCategory, so it must be set before the
     * category holding that item loads.
     */
    fun setPropId(propId: String?) {
        this.propId = propId
    }

    init {
        this.setUpViews()
    }

    /**
     * Children still get every event through super, but returning true keeps touches from reaching
     * views behind the panel.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            event.y
        } else if (event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_UP) {
            event.y
        }
        super.dispatchTouchEvent(event)
        // 始终消费触摸事件
        return true
    }

    @JvmField
    var listener: Listener? = null

    interface Listener {
        fun onDismiss()

        /**
         * A null item means the selection was cleared with the unselect button.
         */
        fun onItemSelected(item: MusesCameraItem?)
    }

    fun setStickerPanelListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The failure layout is hidden and the loading layout shown before the request; the callback
     * hides loading again, whatever the outcome.
     */
    fun loadCategory(index: Int) {
        viewBinding.loadFailLayout.visibility = View.GONE
        viewBinding.loadingLayout.visibility = View.VISIBLE
        val controller = stickerController
        if (controller != null) {
            controller.loadStickers(index, object : StickerManager.StickerListener {
                override fun onStickersLoaded(status: Int, items: List<MusesCameraItem>?) {
                    viewBinding.loadingLayout.visibility = View.GONE
                    // Every loaded item is checked against propId, even when the status reports
                    // failure. A match selects the pair of category index and item id, and propId
                    // is cleared so the selection is applied only once.
                    if (items != null) {
                        for (item in items) {
                            if (!TextUtils.isEmpty(propId) && item.itemId.toString() == propId) {
                                if (!TextUtils.isEmpty(propId)) {
                                    stickerController?.selection = StickerSelector.SelectInfo(index, item.itemId)
                                }
                                propId = null
                            }
                        }
                    }
                    // A non-zero status or a null list counts as failure. The category index is
                    // stored on the retry button so that onClick reloads the same category.
                    if (status != 0 || items == null) {
                        viewBinding.loadFailLayout.visibility = View.VISIBLE
                        viewBinding.retryBtn.tag = index
                    } else {
                        pagerAdapter?.let {
                            // index must be a valid position in recyclerViews, that is, a category
                            // built by setStickerData.
                            val pager = it.recyclerViews[index]
                            val adapter = pager.adapter as StickerAdapter
                            // Items are replaced only when the count differs; a same-sized list
                            // with other contents keeps the old stickers. The cast throws if the
                            // page's adapter is not a StickerAdapter.
                            if (items.size != adapter.itemCount) {
                                adapter.clear(false)
                                adapter.addAll(items, true)
                            }
                        }
                    }
                }
            })
        }
    }

    fun selectCategory(position: Int) {
        // The loop counts only RelativeLayout children, so position is an index among the tabs.
        // Example: position 2 makes the third tab 15sp at full opacity and every other tab 14sp at
        // 60%.
        val sonTag = viewBinding.stickerCategory.childCount
        if (sonTag > 0) {
            var index = 0
            for (i in 0 until sonTag) {
                val view = viewBinding.stickerCategory.getChildAt(i)
                if (view is RelativeLayout) {
                    // An exception while styling one tab is ignored, and the remaining tabs are
                    // still styled.
                    try {
                        val tabTitle = view.findViewById<TextView>(R.id.tv_tab_title)
                        if (index != position) {
                            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            tabTitle.alpha = 0.6f

                        } else {
                            //设置选中期间字体大小和透明度
                            tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                            tabTitle.alpha = 1f
                        }
                    } catch (ex: Exception) {
                    }
                    index++
                }
            }
        }
        DebugLog2.debug(tag, "updateCategorySelection $position")
        // Loading happens on every call, even for the category already shown; loadCategory then
        // replaces items only if the count changed.
        loadCategory(position)
        currentCategory = position
    }

    /**
     * One tab and one sticker page per loaded category, shown through a selector of the given mode
     * (its tab type); the current category is loaded. A later call with the same manager and
     * categories keeps the pages and only changes the mode.
     */
    fun setStickerData(stickerManager: StickerManager, mode: Int) {
        // pagerAdapter is created in setUpViews; without it there are no pages to build.
        val adapter = pagerAdapter ?: return
        val controller = stickerController
        // The pages are reused only for the same manager instance (compared by identity) and the
        // same number of categories.
        if (controller != null && controller.stickerManager === stickerManager &&
            adapter.recyclerViews.size == stickerManager.categories.size) {
            controller.tabType = mode
        } else {
            val selector = StickerSelector(stickerManager, mode)
            // Registering the panel makes the selector's picks arrive in onStickerChanged.
            selector.listeners.add(this)
            stickerController = selector
            // The old tabs and pages are removed before rebuilding, so tab positions and page
            // positions stay equal to category indexes.
            viewBinding.stickerCategory.removeAllViews()
            adapter.recyclerViews.clear()
            stickerManager.categories.forEachIndexed { index, category ->
                // selectCategory counts RelativeLayout children as tabs and finds tv_tab_title in them.
                val tab = RelativeLayout(context)
                // onTabTagClick reads this tag back through parseInt of its text form, so it must
                // stay the category index.
                tab.tag = index
                tab.setOnClickListener { onTabTagClick(this, it) }
                tab.addView(TextView(context).apply {
                    id = R.id.tv_tab_title
                    text = category.name
                })
                viewBinding.stickerCategory.addView(tab)
                adapter.recyclerViews.add(RecyclerView(context).apply {
                    layoutManager = GridLayoutManager(context, 5)
                    this.adapter = StickerAdapter(selector, index)
                })
            }
            // Tells the pager that its list of pages was replaced.
            adapter.notifyDataSetChanged()
            // Example: if category 4 was shown and the new data has 3 categories, category 0 is
            // shown instead.
            if (currentCategory >= adapter.recyclerViews.size) currentCategory = 0
        }
        // Runs on both branches, so a change of mode alone also restyles the tabs and reloads the
        // current category.
        selectCategory(currentCategory)
    }

    fun show() {
        this.visibility = View.VISIBLE
        // Visibility is set at once; the slide-in plays only when the animation loaded and
        // isHidden is false.
        if (slideInAnimation != null && !isHidden) {
            DebugLog2.debug(tag, "show")
            startAnimation(slideInAnimation)
        }
    }

    fun hide() {
        this.visibility = View.GONE
        // Like show, the slide-out depends on isHidden being false.
        if (slideOutAnimation != null && !isHidden) {
            DebugLog2.debug(tag, "hide")
            startAnimation(slideOutAnimation)
        }
    }

    /**
     * Handles the mask, unselect and retry buttons, which setUpViews registers with this panel.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.sticker_mask -> {
                hide()
            }
            R.id.retryBtn -> {
                // The tag is the Int set by loadCategory's failure branch, which also shows the
                // retry button.
                val index = view.tag as Int
                loadCategory(index)
            }
            R.id.sticker_unselect -> {
            //取消选择
                viewBinding.stickerUnselect.setBackgroundResource(R.drawable.shooting_uncheck_disabled)
                listener?.onItemSelected(null)
                stickerController?.clearSelection()
            }
        }
    }

    private fun setUpViews() {
        // Inflated without attaching and then added, like the picker's layout. Each required view
        // is checked in turn, and a missing one throws a NullPointerException that names it.
        val contentView = layoutInflater.inflate(R.layout.sticker_panel_layout, this, false)
        addView(contentView)
        val divideLine = contentView.findViewById<View>(R.id.divide_line)
        if (divideLine == null) {
            throw NullPointerException("Missing required view with ID: ".plus("divideLine"));
        }
        val loadFailLayout = contentView.findViewById<LinearLayout>(R.id.load_fail_layout)
        if (loadFailLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus("loadFailLayout"));
        }
        val loadingLayout = contentView.findViewById<LinearLayout>(R.id.loading_layout)
        if (loadingLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus("loadingLayout"));
        }
        val loadingView = contentView.findViewById<JDProgressView>(R.id.loading_view)
        if (loadingView == null) {
            throw NullPointerException("Missing required view with ID: ".plus("loadingView"));
        }
        val retryBtn = contentView.findViewById<TextView>(R.id.retryBtn)
        if (retryBtn == null) {
            throw NullPointerException("Missing required view with ID: ".plus("retryBtn"));
        }

        val stickerCategory = contentView.findViewById<LinearLayout>(R.id.sticker_category)
        if (stickerCategory == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerCategory"));
        }
        val stickerMask = contentView.findViewById<ConstraintLayout>(R.id.sticker_mask)
        if (stickerMask == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerMask"));
        }

        val stickerPanel = contentView.findViewById<ConstraintLayout>(R.id.sticker_panel)
        if (stickerPanel == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerPanel"));
        }
        val stickerTipImg = contentView.findViewById<ImageView>(R.id.sticker_tip_img)
        if (stickerTipImg == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerTipImg"));
        }
        val stickerTipLayout = contentView.findViewById<RelativeLayout>(R.id.sticker_tip_layout)
        if (stickerTipLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerTipLayout"));
        }
        val stickerTipTxt = contentView.findViewById<TextView>(R.id.sticker_tip_txt)
        if (stickerTipTxt == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerTipTxt"));
        }
        val stickerUnselect = contentView.findViewById<TextView>(R.id.sticker_unselect)
        if (stickerUnselect == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickerUnselect"));
        }
        val stickersViewpage = contentView.findViewById<ViewPager>(R.id.stickers_viewpage)
        if (stickersViewpage == null) {
            throw NullPointerException("Missing required view with ID: ".plus("stickersViewpage"));
        }
        val svPlayer = contentView.findViewById<RelativeLayout>(R.id.sv_player)
        if (svPlayer == null) {
            throw NullPointerException("Missing required view with ID: ".plus("svPlayer"));
        }
        val topBar = contentView.findViewById<LinearLayout>(R.id.top_bar)
        if (topBar == null) {
            throw NullPointerException("Missing required view with ID: ".plus("topBar"));
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        val viewGroup = contentView as ConstraintLayout
        viewBinding = ViewPagerPanelBinding(
            viewGroup,
            divideLine,
            loadFailLayout,
            loadingLayout,
            loadingView,
            retryBtn,
            stickerCategory,
            stickerMask,
            stickerPanel,
            stickerTipImg,
            stickerTipLayout,
            stickerTipTxt,
            stickerUnselect,
            stickersViewpage,
            svPlayer,
            topBar
        )

        val configuration = ViewConfiguration.get(context)
        val mTouchSlop = configuration.scaledTouchSlop
        viewBinding.stickerMask.setOnClickListener(this)
        viewBinding.stickerUnselect.setOnClickListener(this)
        // Both slide animations are loaded once here and reused by every show and hide.
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.panel_bottom_in).also { it
            ?.setAnimationListener(PanelHideAnimationListener(this))
        }
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.panel_bottom_out).also { it
            ?.setAnimationListener(PanelShowAnimationListener(this))
        }
        // The adapter wraps the stickers ViewPager and has no pages until setStickerData fills
        // recyclerViews.
        pagerAdapter = RecyclerPagerAdapter(viewBinding.stickersViewpage)
        viewBinding.stickersViewpage.adapter = pagerAdapter!!
        viewBinding.stickersViewpage.setHorizontalScrollBarEnabled(false)
        viewBinding.stickersViewpage.addOnPageChangeListener(PanelPageChangeListener(this))
        viewBinding.retryBtn.setOnClickListener(this)
    }

    /**
     * A null item changes nothing here; clearing goes through the unselect button.
     */
    override fun onStickerChanged(item: MusesCameraItem?) {
        if (item != null) {
            viewBinding.stickerUnselect.setBackgroundResource(R.drawable.shooting_uncheck_normal)
            listener?.onItemSelected(item)
            val tip_img = item.itemTipImage
            val tip = item.itemTip
            val tip_video = item.itemTipVideo
            // These first settings apply when the item has no tip at all. In that case the tip
            // layout keeps whatever visibility it had.
            viewBinding.stickerTipTxt.visibility = if (TextUtils.isEmpty(tip)) View.INVISIBLE else View.VISIBLE
            viewBinding.stickerTipImg.visibility = if (TextUtils.isEmpty(tip_img)) View.INVISIBLE else View.VISIBLE
            // When any tip is present, the text is forced visible at full opacity, even if it is
            // empty. The image is loaded only when there is no tip video; otherwise it is hidden.
            if (!TextUtils.isEmpty(tip_img) || !TextUtils.isEmpty(tip) || !TextUtils.isEmpty(tip_video)) {
                viewBinding.stickerTipLayout.visibility = View.VISIBLE
                viewBinding.stickerTipTxt.text = tip
                viewBinding.stickerTipTxt.visibility = View.VISIBLE
                viewBinding.stickerTipTxt.alpha = 1f
                if (TextUtils.isEmpty(tip_video)) {
                    viewBinding.stickerTipImg.loadImageUrl(tip_img)
                } else
                    viewBinding.stickerTipImg.visibility = View.INVISIBLE

                // Eight alpha keyframes give seven steps of about 286 ms within the 2000 ms, after
                // a 1000 ms delay: fade out, stay hidden, fade in, hold, and repeat, ending fully
                // opaque.
                val animator = tipAnimator
                animator?.let {
                    it.duration = 2000
                    it.startDelay = 1000
                    // Old listeners are removed so that repeated selections do not stack
                    // TipAnimationListener instances on the shared animator.
                    it.removeAllListeners()
                    it.addListener(TipAnimationListener(this))
                    it.start()
                }
            }
        }
    }

    /**
     * Created on first read and reused after; it targets viewBinding, so it must not be read
     * before setUpViews.
     */
    private var tipAnimator: ObjectAnimator? = null
        get() {
            if (field == null) {
                field = ObjectAnimator.ofFloat(viewBinding.stickerTipTxt,
                    "alpha", 1f, 0f, 0f, 1f, 1f, 0f, 0f, 1f)
            }
            return field
        }

    companion object {
        @JvmStatic
        fun onTabTagClick(panel: StickerPanel, view: View) {
            DebugLog2.debug(panel.tag, "on tag click ${view.tag}")
            val index = Integer.parseInt(view.tag.toString())
            panel.pagerAdapter?.viewPager?.setCurrentItem(index)
            panel.pagerAdapter?.notifyDataSetChanged()
        }
    }
}
