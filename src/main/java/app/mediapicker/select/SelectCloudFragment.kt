/*
 * Shows a media picker's cloud material tab: a three-column grid of search results above a
 * collapsible app bar that holds rows of tag filters. Flags from the arguments set the adapter's
 * mode. The injected view model supplies two LiveData streams, results and tag groups, which the
 * observers in onViewCreated turn into grid items, paging state and tag rows. Selection changes
 * made on the preview screen come back through onActivityResult and go to the host activity as an
 * ItemSelector. Search bodies from the search screen are posted on EventBus. The fragment is
 * registered on EventBus while attached and redraws the grid on each DataChangeEvent.
 */
package app.mediapicker.select

import app.di.AppComponent2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectCloudBaseFragment
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import com.iqiyi.jiandan.R

import app.ui.binding.LinearTextBinding
import app.ui.decoration.GridSpacingItemDecoration
import app.search.material.DataChangeEvent
import app.search.material.LayoutType
import app.search.material.MaterialSearchLabelList
import app.chat.net.LoadStatus
import app.settings.ViewModelFactory
import app.media.source.SelectableProvider
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.analytics.PingbackReporter
import app.kit.util.getBundleStringOr as getStringArg
import app.android.dp
import app.android.getScreenHeight as screenHeight
import app.android.getScreenWidth as screenWidth

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.scwang.smart.refresh.layout.api.RefreshLayout

class SelectCloudFragment : MediaPickerSelectCloudBaseFragment(), View.OnClickListener {
    /**
     * Calls the base class's getCloudBinding on every access instead of caching it, so it is only
     * usable while the base class holds a binding.
     */
    @get:JvmName("cloudBindingOf")
    private val cloudBinding get() = getCloudBinding()
    /**
     * Set after a NO_MORE result and cleared after a SUCCESS result, so that only the first
     * NO_MORE of a fresh load scrolls the views back to the top.
     */
    private var hasLoaded = false

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created lazily on first access with the injected factory, so onAttach must have injected
     * viewModelFactory before onViewCreated or onLoadMore touches it.
     */
    val viewModel: MediaPickerSelectCloudViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Built in onViewCreated; dataChangeEventMessage checks isInitialized because events can
     * arrive after registration in onAttach but before the view exists.
     */
    lateinit var recAdapter: SearchResultAdapter2
    private var isTemplate = false
    private var isTempleteReplace = false
    private var isPickPipClip = false
    /**
     * Search keyword from the arguments, handed to the adapter and sent with the search button
     * pingback.
     */
    @JvmField var selectS2: String? = null
    private lateinit var titleBinding: LinearTextBinding

    private lateinit var mRecyclerView: RecyclerView
    private var rpage: String = ""

    /**
     * Reads the launch flags; with no arguments bundle the flags become false, selectS2 null and
     * rpage empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTemplate = arguments?.getBoolean("isTemplete") ?: false
        isTempleteReplace = arguments?.getBoolean("templete_replace") ?: false
        isPickPipClip = arguments?.getBoolean("key_pick_pip_clip") ?: false
        selectS2 = arguments?.getString("select_s2")
        rpage = arguments?.getStringArg("select_rpage", "")?.toString() ?: ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        ((activity as? SelectableProvider)?.get() as? AppComponent2.SubcomponentImpl)?.inject(this)
        // Registration here pairs with the unregister in onDetach, so events are received only
        // while the fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Redraws every row on return so selection changes made on other screens show up.
        recAdapter.notifyDataSetChanged()
    }


    /**
     * The base class's content area gets a bare RecyclerView, kept in mRecyclerView for setup in
     * onViewCreated.
     */
    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = RecyclerView(inflater.context).also { mRecyclerView = it }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Marks the coming results as a load-more page; the flag is passed to setItems, and it
        // stops the success handler from scrolling to the top.
        viewModel.loaded = true
        viewModel.searchMaterialByTag()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this.view != null) {
            // Sets topToTop to -1, ConstraintLayout's unset value, and anchors the content to the
            // bottom of the title layout, so the content sits below the title bar instead of under
            // it.
            cloudBinding.contentLayout.layoutParams = (cloudBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.topToTop = -1
                    this.topToBottom = cloudBinding.titleLayout.id
                }
        } else {
            android.util.Log.w(
                    "MediaPickerCloudBase", "setTitleBarOverlapContent must be called after onViewCreated"
                )
        }

        setState(0)

        // Paging works only through load-more at the bottom; pull-to-refresh is turned off.
        setLoadMoreEnabled(true)

        setRefreshEnabled(false)
        val columnCount = 3
        val selected = isTempleteReplace
        mRecyclerView.apply {
            // Cell width is the screen width less 60dp, split over the columns; a 1080px screen
            // where 60.dp is 180 gives (1080 - 180) / 3 = 300.
            val imgSz = (screenWidth() - 60.dp) / columnCount
            layoutParams =
                    ViewGroup.LayoutParams(-1, screenHeight())
            // One of two mode codes is passed, chosen only by isTemplate.
            recAdapter = SearchResultAdapter2(
                requireActivity(),
                if (isTemplate) {
                    65538
                } else {
                    65537
                },
                false,
                LayoutType.TitledMoreLayout,
                MoreSearchClickHandler(this, this@SelectCloudFragment),
                ItemSelectionReportHandler(this@SelectCloudFragment)
            ).apply {
                imageSize = imgSz
                searchKeyword = selectS2
                pageName = this@SelectCloudFragment.rpage
                // Template replace runs the adapter in single mode; picking a picture-in-picture
                // clip runs it in multi mode.
                isSingleMode = selected
                isMultiMode = isPickPipClip
                itemListener =
                        SearchItemActionListener(this, this@SelectCloudFragment)

            }
            layoutManager = GridLayoutManager(
                this.context,
                columnCount,
            ).apply {
                spanSizeLookup = RecAdapterSpanSizeLookup(this@SelectCloudFragment)
            }
            adapter = recAdapter
            // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
            // change animations.
            itemAnimator = null
            addItemDecoration(GridSpacingItemDecoration(columnCount, 15f.dp.toInt(), false))
        }

        // Each result state sets the page state and paging. A null SUCCESS payload stops after
        // setState(1). An empty list while the adapter is also empty calls setState(3). Any other
        // list, including an empty one over existing items, goes to setItems and re-enables
        // load-more.
        viewModel.searchResults.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                LoadStatus.SUCCESS -> {
                    setState(1)
                    val list = state.data?.toMutableList() ?: return@observe
                    if (list.isEmpty() && recAdapter.isEmpty()) {
                        setState(3)
                    } else {
                        recAdapter.setItems(list,false,viewModel.loaded)
                        hasLoaded = false
                        ptrBinding.ptrLayout.setNoMoreData(false)
                        // A fresh search, not a load-more, scrolls both the outer scroll view and
                        // the grid back to the top.
                        if (!viewModel.loaded) {
                            cloudBinding.nestedScrollView.scrollTo(0, 0)
                            mRecyclerView.scrollToPosition(0)
                        }
                    }

                }
                LoadStatus.ERROR -> {
                    setState(2)
                }
                // Items are still applied when present. Load-more is then closed with
                // setNoMoreData(true) until the next SUCCESS reopens it.
                LoadStatus.NO_MORE -> {
                    setState(1)
                    state.data?.toMutableList()?.let {
                        recAdapter.setItems(it,false,viewModel.loaded)
                    }

                    if (!hasLoaded && !viewModel.loaded) {
                        cloudBinding.nestedScrollView.scrollTo(0, 0)
                        mRecyclerView.scrollToPosition(0)
                    }
                    hasLoaded = true
                    ptrBinding.ptrLayout.setNoMoreData(true)
                }
                else -> {}
            }
        }
        cloudBinding.searchBtn.setOnClickListener(this)

        viewModel.loadRecMaterial()

        // Offset 0 means the bar is fully expanded, so the tag summary is hidden. Otherwise it
        // shows only when a summary text exists.
        cloudBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            val totalScrollRange = appBarLayout.getTotalScrollRange()
            if (offset == 0) {
                cloudBinding.tagLabel.visibility = View.INVISIBLE
            } else {
                cloudBinding.tagLabel.visibility = if (TextUtils.isEmpty(viewModel.selectedTagText)) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
            // Fraction of the scroll range already collapsed, capped at 1. It is then forced to 0
            // until the offset is within 1.5 heights of cloudBinding.searchTagSetLayout from full collapse. With a
            // range of 300 and a height of 40, the threshold is 240: offset -150 gives 0, and
            // offset -270 gives 0.9.
            var alpha = Math.abs(offset * 1f / totalScrollRange)
            if (alpha > 1f) {
                alpha = 1f
            }
            if (Math.abs(offset) < totalScrollRange - cloudBinding.searchTagSetLayout.height * 1.5f) {
                alpha = 0f
            }
            cloudBinding.tagLabel.alpha = alpha

            Log.d("SelectCloudFragment", "appbarLayout: bottom = ${appBarLayout.bottom}; searchTagSetLayout:height = ${cloudBinding.searchTagSetLayout.height}")
            Log.d(
                "SelectCloudFragment",
                "initSearchLabel: TotalScrollRange = ${appBarLayout.totalScrollRange}; offset = $offset; alpha=$alpha"
            )
        })

        // Tapping the tag summary expands the app bar again
        cloudBinding.searchTagSetLayout.setOnClickListener {
            cloudBinding.appBarLayout.setExpanded(true, true)
        }

        // Rebuilds the tag rows from scratch on each success: one horizontal list per label group.
        // An empty list or an error hides the whole tag area.
        viewModel.recMaterials.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                LoadStatus.SUCCESS -> {
                    val list = resource.data as List<MaterialSearchLabelList>? ?: return@observe

                    if (list.isEmpty()) {
                        cloudBinding.toolBarLayout.visibility = View.GONE
                    } else {
                        cloudBinding.toolBarLayout.visibility = View.VISIBLE

                        // Clearing first keeps repeated results from stacking duplicate rows.
                        cloudBinding.toolBarLayout.removeAllViews()

                        val tagStringBuilder = StringBuilder()

                        list.forEachIndexed { index, materialSearchLabelList ->
                            var secondTagList = layoutInflater?.inflate(
                                R.layout.layout_recycleview, cloudBinding.toolBarLayout, false
                            ) as RecyclerView
                            secondTagList.layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            var adapter = SearchTagAdapter().apply {
                                tags = materialSearchLabelList.tagList
                                // Each row's listener gets its group index, so a tap can tell
                                // which group the tag belongs to.
                                listener = ItemTagListener(this@SelectCloudFragment, index)
                            }
                            secondTagList.adapter = adapter
                            secondTagList.layoutParams.width = -1
                            secondTagList.layoutParams.height = -2

                            (secondTagList.layoutParams as LinearLayout.LayoutParams).topMargin = 15.dp
                            cloudBinding.toolBarLayout.addView(secondTagList)

                            Log.d(
                                "MediaPickerSelectCloud",
                                "showSearchLabel: materialSearchLabelList = ${materialSearchLabelList}; toolBarLayout = ${cloudBinding.toolBarLayout.childCount}"
                            )
                            // The summary joins the first tag of each group with "."; groups whose
                            // first tags are A, B and C give "A.B.C".
                            tagStringBuilder.append(materialSearchLabelList.tagList[0])
                            if (index < list.size - 1) {
                                tagStringBuilder.append(".")
                            }

                        }
                        cloudBinding.root.requestLayout()
                        // Stored in the view model so the offset listener can test whether a
                        // summary exists.
                        viewModel.selectedTagText = tagStringBuilder.toString()
                        cloudBinding.tagLabel.text = tagStringBuilder.toString()
                    }
                }
                LoadStatus.ERROR -> {
                    cloudBinding.toolBarLayout.visibility = View.GONE
                }
                else -> {}
            }
        }

        viewModel.loadSearchLabels()
    }

    /**
     * Ignores any result other than RESULT_OK. Request 259 carries add and remove lists from the
     * preview screen. Request 0 is the search screen opened from onClick.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == 259) {
            var modified = false

            // In template mode only the first added item is selected.
            if (isTemplate) {
                val addedItems = data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                if (!addedItems.isNullOrEmpty()) {
                    addedItems.firstOrNull()?.let {
                        (activity as ItemSelector).select(it)
                    }
                }
            } else if (isPickPipClip) {
                val addedItems = data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                val selectedClip =
                    (activity as ItemSelector).selectedItems.takeIf { it.isNotEmpty() }?.get(0)
                if (addedItems != null) {
                    if (addedItems.isEmpty()) {
                        selectedClip?.let {
                            (activity as ItemSelector).unselect(it)
                        }
                    } else {
                        val addedClip = addedItems[0]
                        addedClip.let {
                            (activity as ItemSelector).select(it)
                        }
                    }
                }
            } else {
                // Removals are applied before additions, so an item in both lists ends up
                // selected.
                data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                    ?.forEach { item ->
                        (activity as ItemSelector).unselect(item)
                        modified = true
                    }
                data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")?.forEach { item ->
                    (activity as ItemSelector).select(item)
                    // An addition counts as a change only if the selector actually holds the item
                    // afterwards.
                    if ((activity as ItemSelector).isSelected(item)) {
                        modified = true
                    }
                }
                // Refreshes the selector once after all changes rather than once per item.
                if (modified) {
                    (activity as ItemSelector).refresh()
                }
            }
        } else if (requestCode == 0 && data != null) {
            // Each search body present is tagged with the host activity as its event target and
            // posted on EventBus; any combination of the three may be present.
            val searchFuzzyBody = data.getParcelableExtra<SearchFuzzyBody>("com.iqiyi.fry.mediapicker.common.search_fuzzy_body_key")
            searchFuzzyBody?.let {
                it.eventTarget = activity
                EventBus.getDefault().post(it)
            }
            val searchBody = data.getParcelableExtra<SearchBody>("com.iqiyi.fry.mediapicker.common.search_body_key")
            searchBody?.let {
                it.eventTarget = activity
                EventBus.getDefault().post(it)
            }
            val searchStarBody = data.getParcelableExtra<SearchStarBody>("com.iqiyi.fry.mediapicker.common.search_star_body_key")
            searchStarBody?.let {
                it.eventTarget = activity
                EventBus.getDefault().post(it)
            }
        }
    }

    /**
     * Runs on the main thread, so touching the adapter here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataChangeEventMessage(event: DataChangeEvent){
        if (::recAdapter.isInitialized) {
            recAdapter.notifyDataSetChanged()
        }
    }
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.searchBtn -> {
                context?.apply {
                    // Request code 0 matches the search branch of onActivityResult.
                    startActivityForResult(Intent(this, MaterialSearchActivity::class.java), 0)
                }
                // The pingback is sent whether or not a context was available to start the search
                // screen.
                PingbackReporter.send(
                    "Medialibrary",
                    "block",
                    "0",
                    "searchbar",
                    s2 = selectS2
                )
            }
            else -> {
            }
        }
    }
}
