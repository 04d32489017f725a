/*
 * Star search screen. Each text change filters the stars list by substring into highlighted rows,
 * or into a single row holding the typed key when nothing matches. Tapping a matching row reports
 * the star through onStarSelected and pops the back stack, while the adapter's second callback
 * opens FeedbackActivity with the given text. Search history is loaded from the view model into
 * the history tag view on every start and handed back to the view model on every stop. A global
 * layout listener watches the window's visible height to hide the keyboard once it closes.
 */
package app.oneclick.edit

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PingbackReporter
import app.di.AppComponent2
import app.feed.share.BaseNotchFragment
import app.oneclick.edit.SearchInfoAdapter.SearchInfoAdapterItemInfo
import app.settings.ViewModelFactory
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.user.feedback.FeedbackActivity
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.FragmentSearchStarBinding

/**
 * 搜索明星
 *
 */
class SearchStarFragment : BaseNotchFragment() {

    private lateinit var binding: FragmentSearchStarBinding
    private var lastWindowHeight = 0
    private var showSoftInputState = false
    /**
     * Assigned in onAttach, and searchViewModel reads it lazily, so the view model must not be
     * touched before the fragment is attached.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private val searchViewModel: ClipListViewModel by viewModels( { this }, { viewModelFactory })
    private val searchInfoAdapter: SearchInfoAdapter =
        SearchInfoAdapter({ itemInfo: SearchInfoAdapterItemInfo, position: Int ->
            val star = stars.find { it.starName == itemInfo.string }
            star?.apply {
                binding.searchView.hideKeyboard()
                // A star that is already selected is not reported again, but the screen still
                // closes.
                if (this.selected.not()) {
                    onStarSelected?.invoke(this)
                }
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        }, {
            Intent(context, FeedbackActivity::class.java).apply {
                putExtra("intent_string", "【我想搜爱豆】" + it)
                putExtra("key_from", 1)
            }.run {
                context?.startActivity(this)
            }
        })
    var stars: List<Star> = ArrayList()
    var onStarSelected: ((Star) -> Unit)? = null
    // 窗口可见高度变化后又恢复时，认为软键盘已收起
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        view?.getWindowVisibleDisplayFrame(rect) ?: return@OnGlobalLayoutListener
        // The first layout pass only records the baseline height, and lastWindowHeight is never
        // updated afterwards, so every later height is compared to that first value.
        if (lastWindowHeight == 0) {
            lastWindowHeight = rect.height()
            return@OnGlobalLayoutListener
        }
        // Any difference, for example a baseline of 2000 and a current height of 1200, marks the
        // keyboard as shown; a later pass back at 2000 then takes the hide branch below.
        if (lastWindowHeight != rect.height()) {
            showSoftInputState = true
            return@OnGlobalLayoutListener
        }
        if (showSoftInputState) {
            showSoftInputState = false
            binding.searchView.hideKeyboard()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationType(-1)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ObraVexMaterialSelectActivity).let {
            viewModelFactory = (it.quickCreationComponent as AppComponent2.ViewComponentImpl).webComponent.modelFactory()
            it.onFragmentAttached()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSearchStarBinding.inflate(inflater, container, false)

        return binding.rootLayout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // With no item animator, the list changes instantly when it is cleared and refilled on
            // every keystroke.
            itemAnimator = null
            adapter = searchInfoAdapter
        }

        binding.historyTagView.textCallBack = {
            // 点击历史记录，开始搜索
            PingbackReporter.sendBlockShow(
                "starsearch",
                "block",
                "0",
                "searchhistory",
                r = it
            )
            binding.searchView.setSearchInfo(it)
        }
        // Hides the history header and empties the tags, so the empty tag list is what onStop
        // later passes to saveKey.
        binding.clearImage.setOnClickListener {
            setSearchVisibility(View.GONE)
            binding.historyTagView.clear()
            PingbackReporter.sendBlockShow("starsearch", "block", "0", "resethistory")
        }
        // The empty listener makes the parent layout clickable, so it consumes taps on its empty
        // areas.
        binding.parentLayout.setOnClickListener { }
        binding.searchView.apply {
            setSearchHintText(context.getString(R.string.search_star_hint))
            setEditTextEditAble(true)
            setBackClick {
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
            addTextChangeListener { str ->
                searchInfoAdapter.clear(true)
                val key = str.trim()
                if (key.isNotEmpty()) {
                    val infos = mutableListOf<SearchInfoAdapterItemInfo>()
                    stars.forEach { every ->
                        val index = every.starName.indexOf(key)
                        if (index >= 0) {
                            infos.add(SearchInfoAdapterItemInfo(every.starName, index, index + key.length, 1))
                        }
                    }
                    // When there is no match, one row of type 2 carrying the key with range 0 to 0
                    // is added, and addAll then adds nothing.
                    if (infos.isEmpty()) {
                        searchInfoAdapter.add(SearchInfoAdapterItemInfo(key, 0, 0, 2), true)
                    }
                    searchInfoAdapter.addAll(infos, true)
                    binding.recyclerView.visibility = View.VISIBLE
                } else {
                    binding.recyclerView.visibility = View.GONE
                }
            }
            setSearchClick {
                PingbackReporter.sendBlockShow("starsearch", "block", "0", "searchbtn")
                // The raw search text is added as a type 2 row only when typing produced no rows;
                // the history header is then shown and the text is recorded as a history tag.
                if (searchInfoAdapter.isEmpty()) {
                    searchInfoAdapter.add(SearchInfoAdapterItemInfo(search, 0, 0, 2), true)
                }
                setSearchVisibility(View.VISIBLE)
                searchInfoAdapter.notifyDataSetChanged()
                binding.historyTagView.addTag(search)
            }
            setClearClick {
                PingbackReporter.sendBlockShow(
                    "starsearch",
                    "block",
                    "0",
                    "resetsearchbar"
                )
                searchInfoAdapter.clear(true)
            }
        }
        // Each emitted title is appended as a tag, and an empty list hides the history header.
        // Because getSearchHistory runs on every onStart, each return to this screen emits the
        // stored titles into addTag again.
        searchViewModel.titles.observe(viewLifecycleOwner, Observer {
            it.forEach { words ->
                binding.historyTagView.addTag(words)
            }
            if (it.isEmpty()) {
                setSearchVisibility(View.GONE)
            }
        })
        // The listener is registered on the root view here and removed in onDestroyView, so it
        // does not outlive the view.
        view?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        // The status bar color set here is replaced by a different value in onDestroyView.
        activity?.window?.statusBarColor = 0xFF121212.toInt()
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        activity?.window?.statusBarColor = 0xFF1E1E1E.toInt()
        super.onDestroyView()
    }

    override fun onResume() {
        PingbackReporter.sendActionReport("starsearch")
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // History is reloaded on every start, and the tag view's current list is handed to saveKey
        // on every stop.
        searchViewModel.getSearchHistory()
    }

    override fun onStop() {
        searchViewModel.saveKey(binding.historyTagView.dataList)
        super.onStop()
    }

    /**
     * Shows or hides the history label and its clear button together.
     */
    private fun setSearchVisibility(vis: Int) {
        binding.historyText.visibility = vis
        binding.clearImage.visibility = vis
    }

}
