/*
 * Lets the user search for music materials, shows the results from MusicSearchViewModel in a list,
 * downloads an item the user taps and plays it as a preview through a JDMediaPlayer. Intent extras
 * set the view model's selected music, search prefix and source page before any view listener is
 * attached. Two LiveData streams drive the screen: results replace the whole list and stop any
 * preview, while status refreshes one row and starts playback once the item the user last chose
 * has finished downloading. At most one preview exists at a time; playingItem tracks it and
 * stopPlayback tears it down. The companion's static functions take the activity explicitly and
 * act on its adapter, view model and selection state.
 */
package com.iqiyi.fry.quick

import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.jiandan.R
import app.fry.JDAppDelegate
import app.settings.ViewModelFactory
import app.oneclick.edit.MusicSearchCallback
import app.oneclick.edit.MusicSearchViewModel
import app.oneclick.edit.SearchEditorActionListener
import app.oneclick.edit.SearchGuideClickHandler
import app.oneclick.edit.SearchKeywordWatcher
import app.clip.music.adapter.MusicMaterialAdapter
import app.analytics.PingbackReporter
import app.feed.share.BaseActivity
import app.ui.binding.PageEmptyBinding
import app.android.setDebouncedClickListener
import app.android.showToast
import javax.inject.Inject

/**
 * Implements OnCompletionListener so that the player created in playItem can reset the playing row
 * when a preview ends.
 */
class MusicSearchActivity : BaseActivity(), MediaPlayer.OnCompletionListener {
    @JvmField
    val adapter = MusicMaterialAdapter()
    lateinit var binding: PageEmptyBinding
    @JvmField
    var searchKeyword = ""
    private var mediaPlayer: JDMediaPlayer? = null
    /**
     * The item whose download was started last. The status observer plays only this item, and
     * playItem clears it.
     */
    private var selectedItem: MusicMaterialVO? = null
    /**
     * Row position and item of the current preview, or null when nothing is playing.
     */
    private var playingItem: MusicSearchViewModel.PositionalItem? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: MusicSearchViewModel by viewModels(factoryProducer = { viewModelFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the first read of viewModel, because the lazy delegate calls
        // the factory producer and needs viewModelFactory to be set.
        JDAppDelegate.getInstance(application).lazyService.inject(this)
        super.onCreate(savedInstanceState)
        binding = PageEmptyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.selectedMusic = intent.extras?.getParcelable("select_item_music")
        // The default 2 applies only when extras exist but lack the key. With no extras clipMode
        // is null, no branch below matches, and searchPrefix keeps its default.
        val clipMode = intent.extras?.getInt("mix_clip_mode", 2)
        // A missing key reads as 0, so sourcePage stays unchanged unless the value is exactly 3.
        if (intent.extras?.getInt("source_from") == 3) {
            viewModel.sourcePage = "starsedit"
        }
        when (clipMode) {
            2 -> viewModel.searchPrefix = "stars"
            1 -> viewModel.searchPrefix = "comic"
            3 -> viewModel.searchPrefix = "drama"
        }
        setSearchVisible(false)
        binding.searchGuide.addTextChangedListener(SearchKeywordWatcher(this))
        binding.searchGuide.setOnEditorActionListener(SearchEditorActionListener(this))
        binding.searchGuide.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean -> toggleKeyboard(v, hasFocus) }
        binding.searchGuide.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.searchGuide.inputType = InputType.TYPE_CLASS_TEXT
        // Requesting focus fires the focus listener above, which shows the soft keyboard.
        Handler().postDelayed({ binding.searchGuide.requestFocus() }, 200)
        binding.backBtn.setOnClickListener { v: View? -> finish() }
        binding.search.setDebouncedClickListener { SearchGuideClickHandler(this).invoke(it) }
        // Clearing only empties the field and hides the button. Anything watching the text sees
        // the change through the watcher.
        binding.clearBtn.setOnClickListener { v: View? ->
            binding.clearBtn.visibility = View.GONE
            binding.searchGuide.setText("")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        val itemAnimator = binding.recyclerView.itemAnimator
        // With change animations off, the payload-based notifyItemChanged calls redraw a row
        // without a cross-fade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.setSupportsChangeAnimations(false)
        }
        adapter.actionListener = MusicSearchCallback(this)
        viewModel.results.observe(this, { result: ArrayList<MusicMaterialVO> ->
            stopPlayback()
            adapter.dataList.clear()
            adapter.dataList.addAll(result)
            adapter.keyword = searchKeyword
            adapter.notifyDataSetChanged()
            binding.emptyLayout.visibility = if (result.isEmpty()) View.VISIBLE else View.GONE
        })

        // For example, a download the user did not select last only refreshes its row. An item
        // that is neither downloading nor downloaded is treated as a failed download.
        viewModel.status.observe(this, { result: MusicSearchViewModel.PositionalItem ->
            val item = result.item
            adapter.notifyItemChanged(result.position, MusicMaterialVO.buildChangePayload(item))
            if (selectedItem == item && item.isDownloaded) {
                playItem(item, result.position)
            } else if (!item.isDownloading && !item.isDownloaded) {
                showToast("下载失败")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Any exception from reporting is swallowed, so onResume always completes.
        runCatching {
            PingbackReporter.sendPageShow(
                "starsmusicsearch",
                mode = viewModel.searchPrefix,
                source = viewModel.sourcePage
            )
        }
    }

    /**
     * Releases the player and resets the playing row. When nothing is playing, it only sets both
     * fields to null.
     */
    fun stopPlayback() {
        val playingItem = this.playingItem
        mediaPlayer?.release()
        mediaPlayer = null
        if (playingItem != null) {
            playingItem.item.isPlaying = false
            adapter.notifyItemChanged(
                playingItem.position,
                MusicMaterialVO.buildChangePayload(playingItem.item)
            )
        }
        this.playingItem = null
    }

    /**
     * A null or blank filePath logs a warning and changes nothing. Otherwise the previous preview
     * is stopped first, so only one player and one playing row exist.
     */
    fun playItem(item: MusicMaterialVO, position: Int) {
        val playPath = item.filePath
        if (!playPath.isNullOrBlank()) {
            stopPlayback()
            mediaPlayer = JDMediaPlayer(this.lifecycle).apply {
                addOnCompletionListener(this@MusicSearchActivity)
                loadAndPlay(playPath)
            }
            item.isPlaying = true
            adapter.notifyItemRangeChanged(position, 1, MusicMaterialVO.buildChangePayload(item))
            // Cleared so that a later status event for this item does not start playback again.
            selectedItem = null
            playingItem = MusicSearchViewModel.PositionalItem(position, item.apply { isPlaying = true })
            Log.d("OneClickMusicList", "playItem: ")
            playingItem?.run {
                adapter.notifyItemChanged(this.position, MusicMaterialVO.buildChangePayload(this.item))
            }
        } else {
            Log.w(TAG, "playItem: item$item is not downloaded")
        }
    }

    companion object {
        private const val TAG = "MusicSearchActivity"

        /**
         * stopPlayback resets only the tracked playingItem. This also resets the given item and
         * its row, in case it is not the tracked one.
         */
        @JvmStatic
        fun stopItem(
            act: MusicSearchActivity,
            item: MusicMaterialVO,
            position: Int
        ) {
            act.stopPlayback()
            item.isPlaying = false
            act.adapter.notifyItemRangeChanged(position, 1, MusicMaterialVO.buildChangePayload(item))
        }

        /**
         * Records the material as selectedItem so the status observer plays it after a successful
         * download. A second call replaces the selection, so only the latest material auto-plays.
         */
        @JvmStatic
        fun downloadItem(
            act: MusicSearchActivity,
            material: MusicMaterialVO,
            position: Int
        ) {
            material.isDownloading = true
            act.adapter.notifyItemRangeChanged(position, 1, MusicMaterialVO.buildChangePayload(material))
            act.selectedItem = material
            act.viewModel.download(material, position)
        }

        /**
         * Accepts search, send, next and done actions. An empty keyword shows a toast; otherwise
         * only the keyboard is hidden. It returns true for every action, so the editor event is
         * always consumed.
         */
        @JvmStatic
        fun onSearchAction(
            act: MusicSearchActivity,
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
            ) {
                if (TextUtils.isEmpty(act.searchKeyword)) {
                    act.showToast(R.string.search_empty_tips)
                } else {
                    act.toggleKeyboard(act.binding.searchGuide, false)
                }
            }
            return true
        }
    }

    /**
     * Resets the row and clears playingItem. The mediaPlayer field keeps its reference until the
     * next stopPlayback.
     */
    override fun onCompletion(mp: MediaPlayer) {
        playingItem?.run {
            item.isPlaying = false
            adapter.notifyItemChanged(position, MusicMaterialVO.buildChangePayload(item))
        }
        playingItem = null
    }

    /**
     * The clear button and the search button are always shown or enabled together.
     */
    fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.clearBtn.visibility = View.VISIBLE
            binding.search.isEnabled = true
        } else {
            binding.clearBtn.visibility = View.GONE
            binding.search.isEnabled = false
        }
    }

    /**
     * Showing needs the view itself, while hiding uses the view's window token.
     */
    fun toggleKeyboard(view: View, isFocus: Boolean) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (isFocus) {
            imm.showSoftInput(view, 0)
        } else {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
