/*
 * Shows transition categories as tabs over a pager, lets the user pick an item and set its
 * duration on a seek bar, and reports changes through TransitionEditCallback. Construction
 * inflates the layout, attaches helper objects that hold this panel, and starts loading categories
 * at once. A successful load fills the adapter's category list and rebuilds the tabs behind a
 * fixed "none" tab. setDefaultTransition and onTransitionSelected both write the shared transition
 * field and the adapter's selection, which onStopTrackingTouch later reads. The seek bar works in
 * seconds, while transition durations are in milliseconds.
 */
package app.edit.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.editor.menu.ViewWrapper
import app.android.loadImageRes
import app.ui.binding.TitledPagerBinding
import app.android.dipToPx
import common.util.tabSelectedListener
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.edit.draft.EditTransitionVO
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.MusesCustomResManager
import com.iqiyi.muses.resource.MusesTransitionManager
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.transition.entity.MusesTransition
import com.iqiyi.muses.resource.utils.MusesCallback

/**
 * transitionsMode chooses which resource manager supplies the categories and is also copied to the
 * adapter's supportOverlap flag.
 */
class TransitionPanel(context: Context, private val transitionsMode: Boolean) : ConstraintLayout(context, null, 0), SeekBar.OnSeekBarChangeListener, ViewWrapper<TransitionPanel> {

    /**
     * Slot index sent back with onTransitionChanged after a duration edit; the panel only stores
     * it.
     */
    var targetPosition = 0
    /**
     * Transition being edited; while it is null, releasing the seek bar reports nothing.
     */
    @JvmField var transition: EditTransitionVO? = null

    interface TransitionEditCallback {
        fun onDurationChanged(duration: Int)
        fun onPositionChanged(position: Int)
        fun onTransitionChanged(position: Int, transition: EditTransitionVO, switchPanel: Boolean)
        fun onTransitionApplied(transition: EditTransitionVO, targetPosition: Int)
    }

    var transitionEditCallback: TransitionEditCallback? = null
    @JvmField val binding : TitledPagerBinding

    lateinit var noneTabIcon: ImageView
    lateinit var noneTab: TabLayout.Tab
    lateinit var fragmentAdapter: CategoryPagerAdapter

    init {
        View.inflate(context, R.layout.view_transition_list_panel, this)
        binding = TitledPagerBinding.bind(this)
        binding.titleView.onConfirm = TransitionEditCallbackInvoker(this)
        binding.titleView.onApplyAll = TransitionEditApplyInvoker(this)
        binding.errorLayout.retry = ApplyChangesAction(this)
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        fragmentAdapter = CategoryPagerAdapter(context as FragmentActivity)
        fragmentAdapter.supportOverlap = transitionsMode
        fragmentAdapter.transitionCallback = TransitionSelectHandler(this)
        binding.pager.adapter = fragmentAdapter
        binding.pager.offscreenPageLimit = 1
        binding.pager.registerOnPageChangeCallback(TransitionTabSyncListener(this))
        val tab = binding.tabLayout.newTab()
        // The same tab object is re-added after every removeAllTabs, so its custom icon survives
        // reloads.
        noneTab = tab
        noneTabIcon = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(24.dipToPx(), 24.dipToPx())
            loadImageRes(R.drawable.shooting_uncheck_disabled)
        }
        tab.setCustomView(noneTabIcon)
        binding.tabLayout.mPreOnPreSelectedListener = TransitionTabListener(this)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener(onSelected = TabSelectPrevAction(this)))
        binding.seekBar.setOnSeekBarChangeListener(this)
        reloadCategories()
    }

    /**
     * Hides the error view and shows the loading view before the asynchronous fetch.
     */
    fun reloadCategories() {
        binding.apply {
            errorLayout.visibility = View.GONE
            loadingLayout.visibility = View.VISIBLE
        }
        getCategories()
    }

    //获取转场分类
    private fun getCategories() {
        // The two branches differ only in the manager and the category key they request.
        if (transitionsMode) {
            MusesTransitionManager.getCategories("transitions", callback = object : MusesCallback<MusesResCategoryList> {
                override fun onSuccess(t: MusesResCategoryList?) {
                    binding.loadingLayout.visibility = View.GONE
                    binding.errorLayout.visibility = View.GONE
                    binding.titleView.binding.group.visibility = View.VISIBLE
                    // A null result or list still hides both loading and error views, but leaves
                    // the existing tabs and adapter contents unchanged.
                    val categories = t?.classify ?: return
                    fragmentAdapter.categories.clear()
                    fragmentAdapter.categories.addAll(categories)
                    fragmentAdapter.notifyDataSetChanged()
                    binding.tabLayout.removeAllTabs()
                    // The none tab sits at index 0 and is not selected, so category i appears at
                    // tab index i + 1, which setDefaultTransition relies on.
                    binding.tabLayout.addTab(noneTab, false)
                    categories.forEachIndexed { index, resCategory ->
                        binding.tabLayout.newTab().apply {
                            text = resCategory.name
                            binding.tabLayout.addTab(
                                this, (index == 0) || resCategory.id == transition?.categoryId
                            )
                        }
                    }
                }
                override fun onFailure(code: String, message: String?) {
                    binding.loadingLayout.visibility = View.GONE
                    // On failure the error layout is shown and the title group stays hidden.
                    binding.errorLayout.visibility = View.VISIBLE
                }
            })
            return
        }

        MusesCustomResManager.getCategories("basic_notimecut", callback = object : MusesCallback<MusesResCategoryList> {
            override fun onSuccess(t: MusesResCategoryList?) {
                binding.loadingLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.titleView.binding.group.visibility = View.VISIBLE
                val categories = t?.classify ?: return
                fragmentAdapter.categories.clear()
                fragmentAdapter.categories.addAll(categories)
                fragmentAdapter.notifyDataSetChanged()
                binding.tabLayout.removeAllTabs()
                binding.tabLayout.addTab(noneTab, false)
                categories.forEachIndexed { index, resCategory ->
                    binding.tabLayout.newTab().apply {
                        text = resCategory.name
                        binding.tabLayout.addTab(
                            this, (index == 0) || resCategory.id == transition?.categoryId
                        )
                    }
                }
            }

            override fun onFailure(code: String, message: String?) {
                binding.loadingLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
            }
        })
    }


    fun setDefaultTransition(transition: EditTransitionVO?) {
        this.transition = transition
        fragmentAdapter.currentCategoryId = transition?.categoryId
        // -1 is the id used for "none" when no transition is given.
        fragmentAdapter.selectedId = transition?.id ?: -1L
        fragmentAdapter.notifyDataSetChanged()

        // The index is -1 when there is no transition, no categoryId or no matching category.
        // Max(…, 0) + 1 skips the none tab, so a match at index 2 selects tab 3, and -1 selects
        // tab 1, the first category.
        val size = transition?.categoryId?.let {categoryId ->
            fragmentAdapter.categories.indexOfFirst { it.id == categoryId }
        } ?: -1
        with(binding.tabLayout) {
            selectTab(getTabAt(Math.max(size, 0) + 1))
        }
        // An id of -1 counts as no transition, so the duration group is hidden and the none icon
        // is greyed.
        val hasTransition = transition != null && transition.id != -1L
        binding.group.visibility = if (hasTransition)  View.VISIBLE else View.GONE
        // Millisecond duration, default 400, is shown in seconds: 400 becomes 0.4.
        binding.seekBar.setRealProgress(((transition?.duration ?: 400).toFloat()) / 1000)
        if (hasTransition) noneTabIcon.setImageResource(R.drawable.shooting_uncheck_normal)
        else noneTabIcon.setImageResource(R.drawable.shooting_uncheck_disabled)
    }

    // Stores the picked transition and marks it as selected in the category pages
    fun onTransitionSelected(transition: MusesTransition, categoryId: Long?) {
        binding.group.visibility = if (transition.id != -1L) View.VISIBLE else View.GONE
        // Duration comes from the current seek bar rather than the picked transition; the final
        // flag is true only when transitionDurationType is 2.
        this.transition = EditTransitionVO(
            transition.id, categoryId, transition.name, getTransitionDuration(),
            transition.localPath, transition.transitionDurationType == 2
        )
        // A null categoryId is treated as choosing none: the adapter selection is cleared and the
        // none icon is greyed.
        if (categoryId != null) {
            noneTabIcon.setImageResource(R.drawable.shooting_uncheck_normal)
            fragmentAdapter.currentCategoryId = categoryId
            fragmentAdapter.selectedId = transition.id
            fragmentAdapter.notifyDataSetChanged()
        } else {
            noneTabIcon.setImageResource(R.drawable.shooting_uncheck_disabled)
            fragmentAdapter.currentCategoryId = null
            fragmentAdapter.selectedId = null
            fragmentAdapter.notifyDataSetChanged()
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Durations are pushed only when the user releases the bar. The held transition is updated in
     * place, then both callbacks fire, with switchPanel false.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        transition?.also {
            it.duration = getTransitionDuration()
            transitionEditCallback?.onDurationChanged(it.duration)
            transitionEditCallback?.onTransitionChanged(targetPosition, it, false)
        }
    }

    fun setMaxDuration(max: Int) {
        // Milliseconds become seek bar seconds, and the title shows the maximum with one decimal:
        // 2500 gives "2.5s".
        binding.seekBar.maxProgress = max / 1000f
        binding.titleText.text = String.format("%.1fs", binding.seekBar.maxProgress)
    }


    private fun getTransitionDuration(): Int {
        // Seconds are scaled to milliseconds and truncated: 0.4567 gives 456.
        return (binding.seekBar.currentProgress * 1000).toInt()
    }

    override fun getInternalView(): TransitionPanel = this
}
