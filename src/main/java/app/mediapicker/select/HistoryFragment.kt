/*
 * Shows the picker's history tab, a grid of past materials loaded through SelectHistoryViewModel,
 * or a login prompt when the user is logged out. onAttach builds the view-model factory and
 * registers for EventBus, and onCreate reads the arguments. createContentView then inflates the
 * layout and picks which view is visible, and onViewCreated sets up the grid and adapter, observes
 * the view model and starts the first load. handleResource appends each loaded page to
 * historyAdapter. When there is no history at all, it shows a panel and moves the shared tab
 * position instead. onActivityResult hands preview results to the host activity's selection.
 */
package app.mediapicker.select

import app.di.AppComponent2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.android.dipToPx
import app.android.dpToPx
import app.android.getScreenWidth
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.feed.share.RecyclerViewFragment
import app.media.source.SelectableProvider
import app.passport.bridge.PassportManager
import account.common.ToastUtils2
import app.search.material.DataChangeEvent
import app.search.material.SearchItemInfo2
import app.settings.ViewModelFactory
import app.mediapicker.databinding.FragmentMediaHistoryBinding
import app.ui.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.jiandan.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 选择器中的历史记录分栏
 */
class HistoryFragment : RecyclerViewFragment(), View.OnClickListener {

    /**
     * Built lazily from viewModelFactory, so it must not be read before onAttach assigns the
     * factory.
     */
    internal val viewModel: SelectHistoryViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the host activity, so tabPosition written here is seen by whatever else observes
     * that shared instance.
     */
    private val selectViewModel: MediaPickerSelectViewModel by activityViewModels { viewModelFactory }

    internal var selectedItem: Item? = null

    private lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: FragmentMediaHistoryBinding

    private lateinit var rootView: View

    /**
     * Read from arguments in onCreate. It picks the template branch in onActivityResult and the
     * adapter value in onViewCreated.
     */
    internal var isTemplate: Boolean = false

    private var isTemplateReplace: Boolean = false

    internal var selectKey: String? = null

    /**
     * The host is cast to MediaPickerSelectActivity with no check. Results are ignored until the
     * activity reports isOpenedOnce and the result code is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val activity = activity as MediaPickerSelectActivity
        if (!activity.isOpenedOnce) {
            return
        }

        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            260 -> {
                // In template mode, only the first added item is passed to isDisabled, and the
                // return value is not used.
                if (isTemplate) {
                    if (data != null) {
                        val list = data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                        if (!list.isNullOrEmpty()) {
                            list[0]?.let { activity.isDisabled(it) }
                        }
                    }
                } else {
                    // needUpdate becomes true if any item is removed or if isDisabled returns true
                    // for any added item.
                    var needUpdate = false
                    if (data != null) {
                        val removeItems = data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                        if (removeItems != null) {
                            for (item in removeItems) {
                                activity.removeSelectedItem(item, false)
                                needUpdate = true
                            }
                        }
                        val addItems = data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                        if (addItems != null) {
                            for (item in addItems) {
                                // isDisabled is called first so that it runs for every item. With
                                // added items [a, b] and isDisabled(a) true, b is still checked
                                // because the || no longer short-circuits once needUpdate is true.
                                needUpdate = activity.isDisabled(item) || needUpdate
                            }
                        }
                        // clear runs at most once, after both lists have been processed.
                        if (needUpdate) {
                            activity.clear()
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SelectableProvider. The factory is set here, before
        // either lazy view-model delegate first reads it.
        val component = (activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl
        viewModelFactory = component.getViewModelFactory()
        // Paired with the unregister in onDetach, so the fragment is registered only while
        // attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Argument keys are used as spelled. Missing arguments give false, or null for selectKey.
        isTemplate = arguments?.getBoolean("isTemplete") ?: false
        isTemplateReplace = arguments?.getBoolean("templete_replace") ?: false
        selectKey = arguments?.getString("select_s2")
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // True when the view was built while logged out, which hid the list, and the user has
        // logged in since. It loads the history, swaps the login view for the list and shows the
        // activity's bottom bar.
        if (ToastUtils2.isLoggedIn() && recyclerView.visibility == View.GONE) {
            viewModel.loadHistoryMaterial()
            recyclerView.visibility = View.VISIBLE
            noLoginView.visibility = View.GONE
            if (activity is MediaPickerSelectActivity) {
                val selectActivity = requireActivity() as MediaPickerSelectActivity
                if (selectActivity.binding.bottomView.visibility != View.VISIBLE) {
                    selectActivity.binding.bottomView.visibility = View.VISIBLE
                }
            }
        }
        // Runs on every resume. historyAdapter is already set because onViewCreated comes before
        // onResume.
        historyAdapter.notifyDataSetChanged()
    }

    lateinit var historyAdapter: ExpandableHistoryAdapter

    private lateinit var noLoginView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitleBarOverlap(false)
        setPreloadEnabled(true)
        setRefreshEnabled(false)
        val compactMode = isTemplateReplace
        // The tips bar shows until it is closed once, because onHideTips stores false under this
        // same key.
        val showTips = viewModel.kvStorage.getBoolean("history_tips_status_key", true)
        binding.tipsBar.visibility = if (showTips) View.VISIBLE else View.GONE
        binding.closeIcon.setOnClickListener(this::onHideTips)
        val recyclerView: RecyclerView = recyclerView
        val resp = if (isTemplate) 65538 else 65537
        val spanCount = 3
        // Cell width is the screen width minus 60 dp, split over 3 columns. For example, if
        // dipToPx(60) is 180 on a 1080 px screen, each cell is (1080 - 180) / 3 = 300 px.
        val imageWidth = (getScreenWidth() - dipToPx(60)) / spanCount
        recyclerView.setHasFixedSize(true)
        historyAdapter = ExpandableHistoryAdapter(requireActivity(), 0, resp).apply {
            this.compactMode = compactMode
            overrideWidth = imageWidth
            sourceTag = selectKey
        }

        historyAdapter.itemClickListener = MediaPreviewClickListener(this, historyAdapter)

        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount).apply {
            spanSizeLookup = HistorySpanSizeLookup(this@HistoryFragment)
        }

        recyclerView.adapter = historyAdapter
        // With no item animator, the full-list notifyDataSetChanged calls redraw without item
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, dpToPx(15f).toInt()))
        viewModel.history.observe(viewLifecycleOwner, this::handleResource)
        // hasMoreLiveData drives preload through onLoginStateChanged.
        viewModel.hasMoreLiveData.observe(viewLifecycleOwner, this::onLoginStateChanged)
        //判断是否已经登录
        if (ToastUtils2.isLoggedIn()) {
            // handleResource later replaces this state with 1 or 2.
            setState(0)
            viewModel.loadHistoryMaterial()
        }

        val loginBtn = rootView.findViewById<View>(R.id.login_btn)
        loginBtn.setOnClickListener(this::onLoginClick)
    }

    /**
     * Clears the paging state first, so the reload does not continue from the previous cursor.
     */
    override fun onRetry() {
        viewModel.run {
            lastCursor = null
            hasMore = false
            loadHistoryMaterial()
        }
    }

    /**
     * Runs before onViewCreated and assigns binding, rootView, recyclerView and noLoginView, which
     * the later callbacks rely on. The initial visibility depends only on the login state at this
     * moment.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMediaHistoryBinding.inflate(inflater, parent, false)
        rootView = binding.root
        recyclerView = rootView.findViewById(R.id.media_recycler)
        noLoginView = rootView.findViewById(R.id.no_login_layout)
        if (ToastUtils2.isLoggedIn()) {
            recyclerView.visibility = View.VISIBLE
            noLoginView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            noLoginView.visibility = View.VISIBLE
        }
        return rootView
    }

    private fun onHideTips(view: View) {
        binding.tipsBar.visibility = View.GONE
        viewModel.kvStorage.putBoolean("history_tips_status_key", false)
    }

    /**
     * When hasMore is false, load-more is turned on. Preload always follows hasMore.
     */
    private fun onLoginStateChanged(hasMore: Boolean) {
        if (!hasMore) {
            setLoadMoreEnabled(true)
        }
        setPreloadEnabled(hasMore)
    }

    override fun onRefresh(layout: RefreshLayout) {
        super.onRefresh(layout)
        viewModel.loadHistoryMaterial()
    }

    private fun handleResource(resource: Resource<List<SearchItemInfo2>?>) {
        when (resource.status) {
            LoadStatus.SUCCESS -> {
                setState(1)
                // On SUCCESS with null data, the state is already 1 and nothing is added.
                val items = resource.data ?: return
                // An empty page while the adapter is also empty means there is no history. The
                // panel is shown and the tab moves to the first videoDataList entry with tabType
                // 0, or to 0 if there is none. For example, tab types [1, 0, 2] select index 1.
                if (items.isEmpty() && historyAdapter.isEmpty) {
                    binding.panelLayout.visibility = View.VISIBLE
                    selectViewModel.tabPosition.value = selectViewModel.run {
                        val index = videoDataList.indexOfFirst { it.tabType == 0 }
                        if (index < 0) 0 else index
                    }
                } else {
                    // A negative highlight is reset to 0 before items are appended, so the first
                    // item is highlighted.
                    if (historyAdapter.highlightPosition < 0) {
                        historyAdapter.highlightPosition = 0
                    }
                    historyAdapter.hideLastItem = false
                    historyAdapter.addAll(items, true)
                }
            }
            LoadStatus.ERROR -> {
                setState(2)
            }
            // The final page is appended like a SUCCESS page, but without the empty-history check,
            // and load-more is then turned on.
            LoadStatus.NO_MORE -> {
                setState(1)
                resource.data?.let {
                    if (historyAdapter.highlightPosition < 0) {
                        historyAdapter.highlightPosition = 0
                    }
                    historyAdapter.hideLastItem = false
                    historyAdapter.addAll(it, true)
                }
                setLoadMoreEnabled(true)
            }
            else -> {
            }
        }
    }

    private fun onLoginClick(view: View) {
        PassportManager.startLogin(requireContext())
    }

    /**
     * Delivered on the main thread. The isInitialized check covers events that arrive between
     * registration in onAttach and adapter creation in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataChangeEventMessage(event: DataChangeEvent) {
        if (::historyAdapter.isInitialized) {
            historyAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View) {
    }

}
