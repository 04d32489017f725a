/*
 * Builds the effect-picking panel: a category tab strip led by a custom "none" tab, over a pager
 * with one page per category. Selections from the pager adapter are passed to effectEditCallback
 * together with the replace flag. The category fetch moves the page state through loading to
 * content or error, and the retry action repeats it. A successful fetch replaces the adapter's
 * categories, rebuilds the tabs and jumps to the page matching selectedCategoryId. setSelection
 * and clearSelection keep that id and the adapter's pending selection in step and need
 * createContentView to have run first.
 */
package app.edit.panel

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.feed.share.StateLayout
import app.ui.binding.EffectListPanelBinding
import app.ui.binding.ImageOverlayBinding
import app.ui.dialog.PageStateView
import com.google.android.material.tabs.TabLayout
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.MusesEffectManager
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.effect.entity.MusesEffect
import com.iqiyi.muses.resource.utils.MusesCallback
import common.util.tabSelectedListener

/**
 * 编辑-特效面板
 */
class EffectPanelView(context: Context) : PageStateView(context) {

    lateinit var mBinding: EffectListPanelBinding
    var effectEditCallback: EffectEditCallback? = null
    /**
     * Passed with every callback so the receiver can tell whether the pick replaces an existing
     * effect.
     */
    var replace = false

    private lateinit var noneTab: TabLayout.Tab
    private lateinit var noneTabBinding: ImageOverlayBinding
    private lateinit var noneTabView: View
    private var selectedCategoryId: Long? = null
    private lateinit var fragmentAdapter: CategoryPagerAdapter2

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mBinding = EffectListPanelBinding.inflate(layoutInflater, parent, false)

        // The confirm button reports "none" rather than any effect.
        mBinding.confirmButton.setOnClickListener {
            effectEditCallback?.onNoneSelected(replace)
        }

        //fragment的adapter
        val fm = (context as FragmentActivity)
        fragmentAdapter = CategoryPagerAdapter2(fm)
        fragmentAdapter.onEffectSelected = { effect, id, editMode ->
            effectEditCallback?.onEffectSelected(effect, id, editMode, replace)
        }
        mBinding.viewPager.adapter = fragmentAdapter
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.registerOnPageChangeCallback(TabSyncPageListener(this))
        mBinding.tabLayout.setMPreOnPreSelectedListener(EffectTabSelectListener(this))
        mBinding.tabLayout.addOnTabSelectedListener(tabSelectedListener(onSelected = TabSelectPageAction(this)))

        // The success handler adds noneTab, so the result must be delivered after the none tab
        // below has been set up.
        getEffectCategories()

        //增加特效的none控件
        noneTab = mBinding.tabLayout.newTab()
        val tabView = layoutInflater.inflate(R.layout.view_effect_none_tab, this, false)
        addView(tabView)
        noneTabBinding = ImageOverlayBinding.bind(tabView)
        noneTabView = noneTabBinding.rootView
        noneTab.customView = noneTabView
        // Padding and minimum width are cleared so the tab takes the size of its custom view.
        noneTab.view.setPadding(0, 0, 0, 0)
        noneTab.view.minimumWidth = 0

        setBackgroundColor(ContextCompat.getColor(context, R.color.background_dark_2))
        setRetryAction {
            getEffectCategories()
        }
        return mBinding.root
    }

    private fun getEffectCategories() {
        //先重置ui
        setState(StateLayout.State.Loading.instance)
        MusesEffectManager.getCategories(object : MusesCallback<MusesResCategoryList> {
            override fun onSuccess(result: MusesResCategoryList?) {
                val category = result
                // A null result or null classify still shows content, just with no categories,
                // rather than the error state.
                setState(StateLayout.State.Content.instance)
                if (category == null) return
                category.classify?.let { categories ->
                    //更新viewpager和tab
                    with(fragmentAdapter) {
                        this.categories.clear()
                        this.categories.addAll(categories)
                        notifyDataSetChanged()
                    }
                    with(mBinding.tabLayout) {
                        removeAllTabs()
                        // The none tab sits at index 0, so category i is tab i+1, while pager page
                        // i is category i.
                        addTab(noneTab, false)
                        var selectIndex = 0
                        for ((index, cate) in categories.withIndex()) {
                            addTab(newTab().apply {
                                text = cate.name
                            }, false)
                            // With categories [A id 5, B id 9] and selectedCategoryId 9,
                            // selectIndex becomes 1, which is page B and tab 2. With no match it
                            // stays 0, the first category.
                            if (cate.id == selectedCategoryId) selectIndex = index
                        }
                        mBinding.viewPager.setCurrentItem(selectIndex, false)
                    }
                }
            }

            override fun onFailure(code: String, msg: String?) {
                setState(StateLayout.State.Error.instance)
                Log.d("SPEffectListPanelView", "getCategory failed code=$code, msg=$msg")
            }
        })
    }

    interface EffectEditCallback {
        /**
         * 特效被选中时的回调
         * @param effect 被选中的特效信息
         */
        fun onEffectSelected(effect: MusesEffect, id: Long, editMode: Int, forReplace: Boolean)
        fun onEffectCleared()
        fun onNoneSelected(forReplace: Boolean)
    }

    /**
     * Both ids are needed to mark an effect; the pager position is not moved here, and
     * selectedCategoryId takes effect on the next category load.
     */
    fun setSelection(courseId: Long?, slotId: Long?) {
        if (courseId == null || slotId == null) {
            // Index 1 is the first category tab, because the none tab is at 0.
            mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(1))
            clearSelection()
        } else {
            selectedCategoryId = courseId
            // The none tab shows the normal icon while an effect is selected and the disabled icon
            // after clearing.
            noneTabBinding.image.setImageResource(R.drawable.shooting_uncheck_normal)
            //再刷新
            fragmentAdapter.selectedCategoryId = courseId
            fragmentAdapter.pendingSelectionId = slotId
            fragmentAdapter.notifyDataSetChanged()
        }
    }

    fun clearSelection(){
        selectedCategoryId = null
        noneTabBinding.image.setImageResource(R.drawable.shooting_uncheck_disabled)
        fragmentAdapter.selectedCategoryId = null
        fragmentAdapter.pendingSelectionId = null
        fragmentAdapter.notifyDataSetChanged()
    }
}
