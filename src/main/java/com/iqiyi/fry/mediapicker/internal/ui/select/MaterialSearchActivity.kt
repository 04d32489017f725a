/*
 * Drives a media material search screen that finishes with a search request for the caller. As the
 * user types, the trimmed text goes into searchKeyword and fetches fuzzy hints through
 * searchHelper. With no text, the screen shows hot tags (loaded once at start) and search history
 * (loaded on a worker thread, posted through viewModel.historyLiveData, then drawn by the
 * observer). updateSearchViewState switches between these two modes. A typed keyword, hint, hot
 * tag or history entry becomes a result Intent under one of three extra keys, and every such path
 * except the star path also queues a history row before finish().
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.fry.JDAppDelegate
import app.editor.GsonHolder
import app.analytics.PingbackReporter
import app.draft.db.SearchMaterialHistoryDbItem
import app.material.search.HotSearchInfo
import app.material.search.MaterialServiceHolder
import app.material.search.getHotSearchList
import app.material.search.getSearchHints
import app.mediapicker.select.HotSearchAdapter
import app.mediapicker.select.SearchHintAdapter
import app.mediapicker.select.SearchHistoryAdapter
import app.mediapicker.select.StarSearchHandler
import app.mediapicker.select.SubjectContentFragment
import app.search.material.HintData
import app.search.material.SearchHistoryViewModel
import app.android.hideSoftKeyboard
import app.settings.ViewModelFactory
import app.base.ui.databinding.MaterialSearchActivityLayoutBinding
import fingerprint.core.PreferenceUtils
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import com.iqiyi.jiandan.R
import app.android.showToast
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.velreren.video.module.utils.ThreadUtils
import org.json.JSONArray
import org.velreren.context.QyContext

/**
 * Implements the text watcher and click callbacks itself, so the search input, both adapters and
 * the four buttons all report back into this one instance.
 */
class MaterialSearchActivity : AppCompatActivity(), TextWatcher,
    HotSearchAdapter.HotSearchItemClickListener, SearchHintAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * Created lazily from the injected factory, so nothing may touch viewModel before the inject
     * call at the start of onCreate.
     */
    private val viewModel: SearchHistoryViewModel by viewModels { viewModelFactory }

    lateinit var hotSearchAdapter: HotSearchAdapter

    @Inject
    lateinit var searchHelper: MaterialServiceHolder

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var searchHintAdapter: SearchHintAdapter

    lateinit var binding: MaterialSearchActivityLayoutBinding

    /**
     * Trimmed input text that the search button and the IME action search with. afterTextChanged
     * compares against it to skip repeat work.
     */
    var searchKeyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before anything in onCreate reads searchHelper or viewModel, because both depend on
        // injected fields.
        JDAppDelegate.getInstance(application).appComponent().inject(this)
        super.onCreate(savedInstanceState)
        binding = MaterialSearchActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.setBackgroundDrawable(null)

        binding.searchInput.addTextChangedListener(this)
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        binding.searchInput.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> toggleSoftKeyboard(v, hasFocus) }

        binding.searchInput.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchInput.inputType = InputType.TYPE_CLASS_TEXT
        // Focusing the input after 200 ms fires the focus listener, which opens the soft keyboard.
        Handler().postDelayed(
            { requestSearchFocus() },
            200
        )

        // Fires again after every postHistory, so each load or clear rebuilds the history view. An
        // empty list leaves the view as it was.
        viewModel.historyLiveData.observe(this) {
            showSearchSubjectList(it)
        }
        hotSearchAdapter = HotSearchAdapter(this)
        binding.hotTagsRecyclerview.adapter = hotSearchAdapter
        binding.hotTagsRecyclerview.layoutManager = GridLayoutManager(this, 2)

        searchHintAdapter = SearchHintAdapter(this)
        binding.searchHintList.adapter = searchHintAdapter
        binding.searchHintList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        binding.backBtn.setOnClickListener(this)
        binding.clearBtn.setOnClickListener(this)
        binding.searchBtn.setOnClickListener(this)
        binding.clearHistory.setOnClickListener(this)
        // Starts in idle mode. History and hot tags are usually still empty here, so their layouts
        // stay hidden until the later callbacks call this again or show them.
        updateSearchViewState(false)

        // Runs off the main thread because it reads preferences and writes to the database.
        ThreadUtils.execute({ loadSearchHistory() }, "getHistory")

        // Load the hot search tags
        GlobalScope.launch(Dispatchers.Main) {
            // Launched on the main dispatcher, so the runOnUiThread block below runs at once on
            // the same thread.
            val hotSearchList = searchHelper.getHotSearchList()
            runOnUiThread {
                hotSearchAdapter.items = hotSearchList
                hotSearchAdapter.notifyDataSetChanged()
                // Re-applies the current mode so the hot tag layout can appear now that items
                // exist. If the user has already typed, search mode is kept.
                updateSearchViewState(!TextUtils.isEmpty(searchKeyword))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport("Mediasearch", "22")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backBtn -> {
                finish()
            }
            R.id.searchBtn -> {
                PingbackReporter.sendBlockShow("Mediasearch", "block", "0", "search")
                searchAndReturn(searchKeyword)
            }
            // searchKeyword is reset before setText(""), so the resulting afterTextChanged sees ""
            // equal to "" and does nothing. The idle state is then set explicitly.
            R.id.clearBtn -> {
                searchKeyword = ""

                binding.searchInput.setText("")
                searchHintAdapter.searchKeyword = ""
                searchHintAdapter.items = null
                searchHintAdapter.notifyDataSetChanged()
                updateSearchViewState(false)
            }
            R.id.clearHistory -> {
                PingbackReporter.sendBlockShow("Mediasearch", "block", "0", "clear")
                // The view is cleared at once and the database is cleared later. The empty list
                // that clearHistoryData posts is ignored by showSearchSubjectList.
                binding.searchHistoryContainer.clearViews()
                binding.searchHistoryLayout.visibility = View.GONE
                ThreadUtils.execute({ clearHistoryData() }, "doClearSearchHistory")
            }
        }
    }

    //模糊搜索项点击事件分发
    override fun onItemClick(item: HintData) {
        // Writes the hint word into the hint's own body. launchSearchResult therefore keeps it as
        // hotWord instead of defaulting it.
        val searchBody = item.searchBody
        searchBody.hotWord = item.word
        launchSearchResult(item.word, searchBody)
        PingbackReporter.sendBlockShow("Mediasearch", "block", "0", "searchmatch")
    }

    override fun onItemClick(item: HotSearchInfo) {
        // Type 2 opens a star list over the screen. The activity stays open until returnStarResult
        // is called. Any other type returns its body at once.
        if (item.type == 2) {
            hideSoftKeyboard(binding.searchInput)
            val fragment = SubjectContentFragment().apply {
                arguments = Bundle().apply {
                    putString("subject_content_by_id", item.id.toString())
                    putString("subject_content_by_word", item.hotWord)
                }
                // The tapped star comes back as a star body through returnStarResult.
                val handler = StarSearchHandler(this@MaterialSearchActivity, item)
                onStarSelected = { star -> handler.invoke(star) }
            }
            // Added on top of android.R.id.content without addToBackStack, under the tag
            // "startListFragment".
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, "startListFragment")
                .commit()
        } else {
            launchSearchResult(item.hotWord, item.searchBody)
        }
        PingbackReporter.sendBlockShow("Mediasearch", "block", "0", "searchrecommend")
    }

    override fun afterTextChanged(s: Editable?) {
        // Drops leading and trailing characters up to the space code. For example, "  cat\n"
        // becomes "cat".
        val keyword = s.toString().trim { it <= ' ' }
        // A change that only touches surrounding whitespace yields the same keyword and starts no
        // new hint request.
        if (keyword != searchKeyword) {
            searchKeyword = keyword
            if (searchKeyword.isEmpty()) {
                updateSearchViewState(false)
                return
            }
            // Query the hints for the current keyword
            GlobalScope.launch(Dispatchers.Main) {
                // Captures the keyword so the response can be matched to it. If "ca" is answered
                // after the user has typed "cat", the check below drops that answer.
                val hintKeyword = searchKeyword
                val hintList = searchHelper.getSearchHints(hintKeyword)
                runOnUiThread {
                    if (hintKeyword != searchKeyword) return@runOnUiThread
                    searchHintAdapter.searchKeyword = hintKeyword
                    searchHintAdapter.items = hintList
                    searchHintAdapter.notifyDataSetChanged()
                    updateSearchViewState(true)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * true shows only the hint list and enables the search and clear buttons. false hides the
     * hints, disables the search button (alpha 0.26) and shows history or hot tags only when they
     * hold data. It never hides those layouts when they are empty.
     */
    private fun updateSearchViewState(isSearching: Boolean) {
        if (isSearching) {
            binding.searchHintList.visibility = View.VISIBLE
            binding.searchHistoryLayout.visibility = View.GONE
            binding.hotSearchLayout.visibility = View.GONE
            binding.clearBtn.visibility = View.VISIBLE
            binding.searchBtn.isClickable = true
            binding.searchBtn.alpha = 1f
        } else {
            binding.searchHintList.visibility = View.GONE
            // Parsed as (size ?: 0) > 0, so a null history value counts as none.
            if (viewModel.historyLiveData.value?.size ?: 0 > 0) {
                binding.searchHistoryLayout.visibility = View.VISIBLE
            }
            if (hotSearchAdapter.itemCount > 0) {
                binding.hotSearchLayout.visibility = View.VISIBLE
            }
            binding.clearBtn.visibility = View.GONE
            binding.searchBtn.isClickable = false
            binding.searchBtn.alpha = 0.26f
        }
    }

    private fun searchAndReturn(searchKeyword: String) {
        // A typed keyword is stored as history type 1 with an empty body. onHistoryItemClick
        // relies on this: 1 (isFuzzySearch) re-runs a plain keyword search, any other value
        // parses searchBody.
        ThreadUtils.execute({ addHistoryEntry(searchKeyword) }, "insertOrUpdateSearchHistory")

        // Returned under the fuzzy body key, which differs from the key launchSearchResult uses.
        // The history insert queued above may finish after the activity does.
        val body = SearchFuzzyBody(0, searchKeyword, 20, null, false)
        val intent = Intent()
        intent.putExtra("com.iqiyi.fry.mediapicker.common.search_fuzzy_body_key", body)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Stores type 1 with an empty body, the form that onHistoryItemClick replays as a plain
     * keyword search.
     */
    private fun addHistoryEntry(searchWord: String) {
        viewModel.addHistory(
            SearchMaterialHistoryDbItem(
                0,
                searchWord,
                1,
                ""
            )
        )
    }

    /**
     * A null or empty keyword returns without setting a result, and the screen stays open.
     */
    private fun launchSearchResult(keyword: String?, searchBody: SearchBody) {
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        ThreadUtils.execute({ persistSearchBody(keyword!!, searchBody) }, "insertOrUpdateSearchHistory")

        if (TextUtils.isEmpty(searchBody.hotWord)) {
            searchBody.hotWord = keyword!!
        }
        // Every returned body starts from index 0, whatever index it arrived with.
        searchBody.index = 0
        val intent = Intent()
        intent.putExtra("com.iqiyi.fry.mediapicker.common.search_body_key", searchBody)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Public so the star flow can deliver its result. Unlike the other exits, this one records no
     * history.
     */
    fun returnStarResult(starBody: SearchStarBody) {
        val intent = Intent()
        intent.putExtra("com.iqiyi.fry.mediapicker.common.search_star_body_key", starBody)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Stores type 0 with the body as Gson JSON. onHistoryItemClick reads this JSON back as
     * SearchBody.
     */
    private fun persistSearchBody(keyword: String, searchBody: SearchBody) {
        viewModel.addHistory(
            SearchMaterialHistoryDbItem(
                0,
                keyword,
                0,
                GsonHolder.mGson.toJson(
                    searchBody
                )
            )
        )
    }

    private fun showSearchSubjectList(subjectModels: List<SearchMaterialHistoryDbItem>) {
        if (subjectModels.isNotEmpty()) {
            // Builds a new adapter from the whole list each time the observer fires.
            binding.searchHistoryContainer.setAdapter(
                SearchHistoryAdapter(
                    this,
                    subjectModels
                )
            )
            binding.searchHistoryContainer.setOnItemClickListener { position, view ->
                onHistoryItemClick(position, view)
            }
            // History is shown collapsed to 3 lines.
            binding.searchHistoryContainer.setCollapseLines(3)
            binding.searchHistoryLayout.visibility = View.VISIBLE
        }
    }

    private fun onHistoryItemClick(position: Int, clickedView: View?) {
        // position indexes the list currently held by historyLiveData, which is the same list the
        // observer used to build the adapter.
        val subjectItem = viewModel.historyLiveData.value?.get(position)
        subjectItem?.let {
            // Type 1 goes back through searchAndReturn, which writes its history row again. Every
            // other type rebuilds the stored body.
            if (it.isFuzzySearch == 1) {
                (it.keyWord)?.let { it1 -> searchAndReturn(it1) }
            } else {
                val searchBody: SearchBody =
                    GsonHolder.mGson.fromJson(it.searchBody,
                        SearchBody::class.java
                    )
                launchSearchResult(it.keyWord, searchBody)
            }

            // Sent after finish() has been requested. finish does not stop this method, so the
            // report still goes out.
            PingbackReporter.sendBlockShow(
                "Mediasearch",
                "block",
                "0", "searchhistory", keyword = it.keyWord
            )
        }
    }

    // Moves the history kept in shared preferences into the database
    private fun loadSearchHistory() {
        // Runs on a ThreadUtils worker. It expects a JSON array of objects whose "HistoryText"
        // values become type 1 rows, with a missing value stored as "".
        var context = QyContext.getAppContext()
        val keyName = "SearchHistory"
        val oldHistoryContent = PreferenceUtils.get(context, keyName, "")

        if (!TextUtils.isEmpty(oldHistoryContent)) {
            try {
                val oldHistoryArray = JSONArray(oldHistoryContent)
                val size = oldHistoryArray.length()

                for (i in 0 until size) {
                    var historyText = oldHistoryArray.getJSONObject(i).optString("HistoryText", "")
                    var material = SearchMaterialHistoryDbItem(0, historyText, 1, "")
                    viewModel.historyDao.insert(material)
                }
                if (context != null && !TextUtils.isEmpty(keyName)) {
                    // Removed only after every entry is inserted, using a synchronous commit. If
                    // an exception occurs, the key stays and the move runs again on the next open.
                    context.getSharedPreferences(PreferenceUtils.DEFAULT_FILE, Context.MODE_PRIVATE)
                        .edit().remove(keyName).commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Called even when there was nothing to move, so the observer always receives the current
        // database contents.
        viewModel.postHistory()
    }

    private fun clearHistoryData() {
        // Runs on a worker. It posts the now empty list afterwards.
        viewModel.historyDao.clear()
        viewModel.postHistory()
    }

    private fun requestSearchFocus() {
        binding.searchInput.requestFocus()
    }

    private fun toggleSoftKeyboard(view: View, hasFocus: Boolean) {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus gained shows the keyboard for this view. Focus lost hides it using the view's
        // window token.
        if (hasFocus) manager.showSoftInput(view, 0) else manager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    /**
     * DONE, SEND, NEXT and SEARCH are all treated as a search. The method returns true for every
     * action, so the editor never handles any action itself.
     */
    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
            || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH
        ) {
            // An empty keyword shows a toast and keeps the screen open instead of returning an
            // empty search.
            if (TextUtils.isEmpty(searchKeyword)) {
                showToast(R.string.search_empty_tips)
                return true
            }
            PingbackReporter.sendBlockShow("Mediasearch", "block", "0", "search")
            searchAndReturn(searchKeyword)
        }
        return true
    }

    companion object {
        @JvmStatic
        fun returnStarResult(activity: MaterialSearchActivity, starBody: SearchStarBody) = activity.returnStarResult(starBody)
    }
}
