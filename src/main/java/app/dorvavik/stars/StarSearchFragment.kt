/*
 * A search screen over a list of productions given at creation: it shows the titles that contain
 * the typed text, with the match range marked, and passes the chosen production to a callback
 * before popping itself off the back stack. Each text change cancels the running search job and
 * launches SearchProductionsCoroutine on the IO dispatcher. Results come back through
 * viewModel.productionsLive, whose observer rebuilds the rows from the latest keyword. Search
 * history is loaded into historyLive in onStart and written back from the tag view in onStop.
 * viewModelFactory must be set in onAttach before viewModel is first read.
 */
package app.dorvavik.stars

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PingbackReporter
import app.di.AppComponent2
import app.feed.share.BaseNotchFragment
import app.obravex.viewmodel.MovieSearchViewModel
import app.obravex.viewmodel.SearchHistoryFetcher
import app.obravex.viewmodel.SearchHistoryInserter
import app.obravex.viewmodel.SearchProductionsCoroutine
import app.oneclick.edit.SearchInfoAdapter
import app.oneclick.edit.SearchInfoAdapter.SearchInfoAdapterItemInfo
import app.settings.ViewModelFactory
import app.ui.binding.StarSearchBinding
import com.iqiyi.fry.quick.ObraVexActivity
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.user.feedback.FeedbackActivity
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StarSearchFragment : BaseNotchFragment() {
    /**
     * Set only by newInstance, together with productions; neither is stored in arguments.
     */
    private var movieCallBack: ((RelationProductions) -> Unit)? = null
    private var productions: List<RelationProductions>? = null
    lateinit var binding: StarSearchBinding

    private lateinit var viewModelFactory :ViewModelFactory
    private val viewModel:MovieSearchViewModel by viewModels{ viewModelFactory}

    /**
     * The last non-empty trimmed search text; the productionsLive observer uses it to find the
     * match range in each title.
     */
    private var keyword:String = ""
    /**
     * Height of the first measured visible frame; zero means it has not been measured yet.
     */
    private var lastWindowHeight = 0
    private var keyboardVisible = false
    private var searchJob: Job? = null


    private val adapter = SearchInfoAdapter({ item, _ ->
            PingbackReporter.sendBlockShow("starsdramaworks", "search", "0", "select",
                s2 = arguments?.getString(ARG_PAGE_S2))

            // Rows carry only text, so the production is found by exact title match. The first
            // match wins when titles repeat, and a row with no matching title, such as the
            // fallback row showing the keyword, does nothing.
            val selected = viewModel.productionsLive.value?.firstOrNull { it.title == item.string }
            selected?.let {
                binding.searchView.hideKeyboard()
                movieCallBack?.invoke(it)
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        },{
            // The second callback opens feedback with the search text after a fixed prefix, tagged
            // with key_from 1.
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra("intent_string", "\u3010\u6211\u60f3\u641c\u4f5c\u54c1\u3011$it")
            intent.putExtra("key_from", 1)
            context?.startActivity(intent)
        })

    private val keyboardListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayout() }

    /**
     * Compares the visible frame height with the first height recorded. Any difference marks the
     * keyboard as visible, and the first layout back at that height hides it and resets the flag.
     * Example: 2000 is recorded first, 1200 sets keyboardVisible, and a later 2000 calls
     * hideKeyboard.
     */
    private fun onGlobalLayout() {
        val rect = Rect()
        view?.run {
            getWindowVisibleDisplayFrame(rect);
            val screenHeight = rect.height();
            if( lastWindowHeight == 0 ){
                lastWindowHeight = screenHeight
            }else if( lastWindowHeight != screenHeight ){
                keyboardVisible = true
            }else if( keyboardVisible ){
                binding.searchView.hideKeyboard()
                keyboardVisible = false
            }
        }
    }

    /**
     * Shows or hides the history heading and its clear icon together.
     */
    fun setResultVisibility(visible:Int){
        binding.historyText.visibility = visible
        binding.clearImg.visibility = visible
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // Animations are off because rows are cleared and re-added on every change.
            itemAnimator = null
            adapter = this@StarSearchFragment.adapter
        }
        binding.starSearchHistoryTagView.run {
            textCallBack = { binding.searchView.setSearchInfo(it) }
        }
        binding.clearImg.run {
            // Empties the tags, so the next onStop saves an empty history.
            setOnClickListener { setResultVisibility(View.GONE);binding.starSearchHistoryTagView.clear();  }
        }
        // The empty listener makes the parent consume taps so they do not reach the views beneath
        // it.
        binding.parent.run { setOnClickListener{} }
        binding.searchView.run {
            setEditTextEditAble(true);
            setBackClick{ activity?.supportFragmentManager?.popBackStackImmediate() }
            addTextChangeListener{
                // Every edit clears the rows and cancels the previous search before any new one
                // starts.
                adapter.clear(true)
                searchJob?.cancel()
                val searchKey = it.trim()
                if(searchKey.isNotEmpty()){
                    keyword = searchKey
                    // Runs in viewModelScope, so the search outlives the view but ends with the
                    // view model.
                    searchJob = viewModel.viewModelScope.launch(Dispatchers.IO){
                        SearchProductionsCoroutine(productions, viewModel, searchKey, null).invokeSuspend(Unit)
                    }
                }else{
                    // Empty input only hides the list; keyword keeps its previous value.
                    binding.recyclerView.visibility = View.GONE
                }
            }
            setSearchClick{
                // When there are no rows, a type-2 row with the raw search text is added, even
                // before the blank check below.
                if(adapter.isEmpty()){
                    adapter.add(SearchInfoAdapterItemInfo(search, 0, 0, 2), true)
                }
                // Blank text stops here, so it never becomes a history tag.
                val text = search.takeIf { it.trim().isNotEmpty() } ?: return@setSearchClick
                setResultVisibility(View.VISIBLE)
                adapter.notifyDataSetChanged()
                binding.starSearchHistoryTagView.addTag(text)
            }
            setClearClick{
                adapter.clear(true)
            }
            setSearchHintText(requireContext().getString(R.string.search_movie_hint))
        }
        // This listener is removed again in onDestroyView.
        this@StarSearchFragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
        activity?.window?.setStatusBarColor(0xFF121212.toInt())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory is set only for these two host activities. With any other host the lateinit
        // field stays unset, and the first access to viewModel throws.
        when (context) {
            is ObraVexMaterialSelectActivity -> {
                val component = context.getQuickCreationComponent() as AppComponent2.ViewComponentImpl
                viewModelFactory = component.appComponent.viewModelFactoryProvider.get()
            }
            is ObraVexActivity -> {
                val component = context.getQuickCreationComponent() as AppComponent2.ViewComponentImpl
                viewModelFactory = component.appComponent.viewModelFactoryProvider.get()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationType(-1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // the binding's static inflate factory is looked up by reflection
        val method = StarSearchBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        binding = method.invoke(null, inflater, container, false) as StarSearchBinding
        return binding.rootLayout
    }

    override fun onDestroyView() {
        // The listener is removed before super, while the view is still available.
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        activity?.window?.setStatusBarColor(0xFF1E1E1E.toInt())
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport("starsworkssearch", "22",
            s2 = arguments?.getString(ARG_PAGE_S2))
    }

    override fun onStart() {
        super.onStart()
        // Fetched history arrives through historyLive, which is observed in onViewCreated.
        viewModel.viewModelScope.launch {
            SearchHistoryFetcher(viewModel)
        }
    }

    override fun onStop() {
        // Tags are read before super.onStop. They are saved in GlobalScope, so the write is not
        // tied to this fragment's lifecycle.
        val tags = binding.starSearchHistoryTagView.dataList
        GlobalScope.launch {
            SearchHistoryInserter(viewModel,tags)
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each delivery appends every history entry as a tag; an empty list hides the heading.
        viewModel.historyLive.observe(viewLifecycleOwner){
            for (history in it) {
                binding.starSearchHistoryTagView.addTag(history)
            }
            if(it.isEmpty()){
                setResultVisibility(View.GONE)
            }
        }

        viewModel.productionsLive.observe(viewLifecycleOwner){
            // The search never suspends, so a cancelled older search may still deliver; each
            // delivery replaces the rows rather than adding to them.
            adapter.clear(true)
            val newModels = ArrayList<SearchInfoAdapterItemInfo>()

            for (production in it) {
                // Titles without the keyword are dropped. Example: keyword "star" and title "Lone
                // star" give index 5 and the range 5 to 9, as a type-1 row.
                val index = production.title.indexOf(keyword)
                if (index >= 0) {
                    val item = SearchInfoAdapterItemInfo(production.title, index, index + keyword.length, 1)
                    newModels.add(item)
                }
            }
            if(newModels.isEmpty()){
                // If nothing matched, a single type-2 row carrying the keyword is shown instead.
                adapter.add(SearchInfoAdapterItemInfo(keyword,0,0, 2), true)
            }
            adapter.addAll(newModels, true)
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    companion object{
        private const val ARG_PAGE_S2 = "pingbackS2"

        @JvmStatic
        fun newInstance(
            productions: List<RelationProductions>,
            movieCallBack: ((RelationProductions) -> Unit),
            pingbackS2: String?
        ) = StarSearchFragment().apply {
            // Only the pingback value goes into the arguments; the callback and productions are
            // set directly on the instance.
            arguments = Bundle().apply {
                putString(ARG_PAGE_S2, pingbackS2)
            }
            this.movieCallBack = movieCallBack
            this.productions = productions
        }
    }

}
