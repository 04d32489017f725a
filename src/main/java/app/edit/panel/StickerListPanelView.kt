/*
 * Loads sticker categories and shows a loading, error or content state around the request. On
 * success it fills a ViewPager2 adapter and a tab row with one entry per category. The pager and
 * the tabs follow each other through a page change callback and a tab selection listener. Sticker
 * picks, the confirm button and the local text button are forwarded to stickerEditCallback, which
 * may be null.
 */
package app.edit.panel

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.iqiyi.jiandan.R
import com.iqiyi.muses.resource.MusesStickerManager
import com.iqiyi.muses.resource.data.entity.MusesResCategoryList
import com.iqiyi.muses.resource.sticker.entity.MusesSticker
import com.iqiyi.muses.resource.utils.MusesCallback
import app.feed.share.StateLayout
import app.ui.binding.EffectListPanelBinding
import app.ui.dialog.PageStateView
import common.util.tabSelectedListener

class StickerListPanelView(context: Context) : PageStateView(context) {
    private lateinit var mBinding: EffectListPanelBinding
    private lateinit var fragmentAdapter : StickerCategoryAdapter

    /**
     * Called from init and again by the retry action; each success replaces the adapter's
     * categories and rebuilds every tab, so repeated loads do not duplicate entries.
     */
    private fun getStickerCategoryList() {
        setState(StateLayout.State.Loading.instance)
        MusesStickerManager.getCategories(object: MusesCallback<MusesResCategoryList> {
            override fun onFailure(code: String, message: String?) {
                Log.d("StickerListPanelView","p0=$code, p1=$message")
                setState(StateLayout.State.Error.instance)
            }

            override fun onSuccess(data: MusesResCategoryList?) {
                val categories = data
                // Content state is shown even when data or its classify list is null, which leaves
                // earlier pages and tabs in place.
                setState(StateLayout.State.Content.instance)

                if (categories != null) {
                    val list = categories.classify
                    if (list != null) {
                        fragmentAdapter.stickerCategoryList.clear()
                        fragmentAdapter.stickerCategoryList.addAll(list)
                        fragmentAdapter.notifyDataSetChanged()

                        mBinding.tabLayout.removeAllTabs()
                        for((_, cat) in list.withIndex()) {
                            mBinding.tabLayout.newTab()
                                .also {
                                    it.text = cat.name
                                }
                                .let {
                                    // Tabs are added without selecting them, so adding them does
                                    // not move the pager through the tab listener.
                                    mBinding.tabLayout.addTab(it, false)
                                }
                        }

                        mBinding.viewPager.setCurrentItem(0, false)
                    }
                }
            }
        })
    }

    private fun onCloseClick(view: View) {
        stickerEditCallback?.onClose()
    }

    private fun onReplaceClick(view: View) {
        // Passes the current value of replace; nothing in this class changes it.
        stickerEditCallback?.onReplaceChanged(replace)
    }

    var replace = false
    var supportGif = true

    var stickerEditCallback: StickerEditCallback? = null

    init {
        setBackgroundColor(ContextCompat.getColor(this.context, R.color.background_dark_2))

        // mBinding is only assigned in createContentView, so that must have run before this block
        // reads it.
        mBinding.confirmButton.setOnClickListener {
            onCloseClick(it)
        }

        // The view's context must be a FragmentActivity for the pager adapter.
        fragmentAdapter = StickerCategoryAdapter(this.context as FragmentActivity)
        // Selections from the pager carry -1 as position, not the sticker's index.
        fragmentAdapter.onStickerClick = { sticker, _ ->
            stickerEditCallback?.onStickerSelected(sticker, -1)
        }

        // Read each time the adapter asks, so a later change to supportGif takes effect.
        fragmentAdapter.shouldShowProvider = {
            supportGif
        }

        mBinding.stickerLocalText.visibility = View.VISIBLE
        mBinding.stickerLocalText.setOnClickListener {
            onReplaceClick(it)
        }

        mBinding.viewPager.adapter = fragmentAdapter
        // Keeps one page on each side of the current one alive.
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.tabLayout.getTabAt(position)?.apply {
                    select()
                }
            }
        })

        mBinding.tabLayout.apply {
            val listener = tabSelectedListener(
                onSelected = {tab ->
                    tab?.apply {
                        // A tab opens the page at the same index: with 5 tabs, tab 0 opens
                        // page 0.
                        val index = position
                        mBinding.viewPager.setCurrentItem(index, true)
                    }
                }
            )

            addOnTabSelectedListener(listener)
        }

        getStickerCategoryList()
        // A retry from the error state repeats the same request.
        setRetryAction {
            getStickerCategoryList()
        }
    }

    interface StickerEditCallback {
        fun onClose()

        fun onStickerSelected(sticker: MusesSticker, position: Int)

        fun onStickerRemoved(sticker: MusesSticker, position: Int)

        fun onReplaceChanged(replace: Boolean)
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        mBinding = EffectListPanelBinding.inflate(layoutInflater, parent, false)
        return mBinding.root
    }
}
