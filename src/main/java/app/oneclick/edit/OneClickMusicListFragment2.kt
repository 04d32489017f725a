/*
 * Lists the music of one category for the one-click creation flow, auditions a tapped track once
 * it is downloaded, and hands the chosen track to the host activity's shared
 * ObraVexSelectViewModel. A tap goes through markPlaying, a download in the view model,
 * onDownloadResult and then playItem; the egg button takes the same path through onRandomMusic
 * with position -1, which makes playItem open a result dialog. The current audition lives in
 * mediaPlayer and playingItem, and stopPlayback clears both. MusicCategoryHolder posts on EventBus
 * make list fragments of other categories stop their own audition. onAttach must run before
 * viewModel is read, because injection supplies its factory.
 */
package app.oneclick.edit

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent2
import app.settings.ViewModelFactory
import app.chat.net.LoadStatus
import app.chat.net.NetworkState
import app.chat.net.Resource
import app.obravex.viewmodel.ObraVexSelectViewModel
import app.clip.widget.MusicDownloadSuccessDialog
import app.clip.widget.TwistingEggsDialog
import app.clip.editor.event.IndexHolder
import app.clip.editor.event.MusicCategoryHolder
import app.repository.user.UserManager
import app.editor.GsonUtils
import app.analytics.PingbackReporter
import app.ui.dialog.ProgressDialog2
import com.iqiyi.fry.mediapicker.internal.entity.AudioItem
import com.iqiyi.fry.quick.JDMediaPlayer
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.MusicSearchActivity
import com.iqiyi.fry.quick.localmusic.JDOKLocalMusicActivity
import com.iqiyi.fry.quick.widget.BtnTwistingEggsView
import com.iqiyi.fry.repository.dorvavik.vo.MusicCategoryVO
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.ui.JDPageErrorLayout
import com.iqiyi.fry.widget.JDSearchView
import com.iqiyi.fry.widget.JDVerticalLayout
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.FragmentMusicListBinding
import core.common.android.extras.ViewUtils2
import app.android.showToast
import app.android.dipToPx
import app.android.dpToPx
import app.android.runWhenIdle
import app.android.setDebouncedClickListener
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 扭蛋机音乐列表页：列出当前分类下的音乐，点击条目试听，选中后带走音乐。
 */
open class OneClickMusicListFragment2 : BaseMusicFragment<OneClickMusicViewModel>(), MediaPlayer.OnCompletionListener {

    /**
     * musicDialog sits in the companion, so every instance of this fragment shares one result
     * dialog and checks whether it is already showing before building another.
     */
    companion object {
        private const val KEY_PARAM_CATEGORY = "com.iqiyi.fry.quick.OneClickMusicListFragment.CATEGORY"

        var musicDialog: MusicDownloadSuccessDialog? = null

        /**
         * Packs the arguments that onCreate reads back, so the keys here must stay the same as the
         * keys read there.
         */
        fun newInstance(categoryVO: MusicCategoryVO, videoId: String?, starId: String?, groupId: String?, subjectId: String?, collectionIds: String?): OneClickMusicListFragment2 {
            return OneClickMusicListFragment2().apply {
                arguments = Bundle().also {
                    it.putParcelable(KEY_PARAM_CATEGORY, categoryVO)
                    it.putString("com.iqiyi.fry.quick.MusicFragment.VIDEO_ID", videoId)
                    it.putString("com.iqiyi.fry.quick.MusicFragment.STAR_ID", starId)
                    it.putString("com.iqiyi.fry.quick.MusicFragment.GROUP_ID", groupId)
                    it.putString("com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID", subjectId)
                    it.putString("com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS", collectionIds)
                }
            }
        }
    }

    /**
     * Set in onCreate from the arguments; it picks the list to load and lets onReceiveStopPlay
     * ignore posts from the same category.
     */
    lateinit var category: MusicCategoryVO
    private var starId: String? = null
    private var videoId: String? = null
    /**
     * starId, videoId and collectionIds only decide whether the egg button is shown; see
     * createContentView.
     */
    private var collectionIds: String? = null

    open val viewModel: OneClickMusicViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var userManager: UserManager
    /**
     * Holds the last track passed to markPlaying. onDownloadResult starts playback only for a
     * result equal to it, so a download that finishes after the user has tapped another row does
     * not start playing. playItem clears it.
     */
    private var pendingItem: MusicMaterialVO? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set in onAttach from the host activity; onItemTapped writes the chosen track into it.
     */
    lateinit var mCreationVM: ObraVexSelectViewModel
    /**
     * A new player is made for each audition in playItem and released in stopPlayback, so at most
     * one is held at a time.
     */
    private var mediaPlayer: JDMediaPlayer? = null
    @JvmField
    var playingItem: OneClickMusicViewModel.PositionalItem? = null

    @JvmField
    protected var eggView: BtnTwistingEggsView? = null

    /**
     * Cancelled before each relaunch, so repeated upload taps while logged out leave only one
     * login check running.
     */
    private var uploadJob: Job? = null

    /**
     * Built in onViewCreated. Both move the egg button 120dp along Y over 200 ms, one sliding it
     * in and one sliding it out.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    /**
     * Created on first use; onProgressVisibilityChanged shows and hides it as isLoadingLive
     * changes.
     */
    private val progressDialog: ProgressDialog2 by lazy {
        ProgressDialog2.Factory.newInstance(ProgressDialog2.FACTORY, 0, null, true, false, false, 75.dipToPx(), false, null, null, 0)
    }

    /**
     * Shown while an egg pick downloads; the loaded callback on its eggsView opens the result
     * dialog in playItem.
     */
    val loadingDialog: TwistingEggsDialog by lazy {
        TwistingEggsDialog(requireContext())
    }

    /**
     * Records the state asked for last, so a run of scroll events starts each animation only once.
     */
    private var isEggButtonShown = true

    override fun onRetry() {
        viewModel.retryInitialList()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMusicListBinding.inflate(inflater, container, false)

        recyclerView = binding.recyclerView
        addSearchHeader(inflater, binding.headerContainer)

        this.eggView = binding.btnTwistingEggsView
        // mode 3 只需要视频或合集，其他模式还需要明星
        val canShowEgg = if (mCreationVM.oneClick.obraVexMode == 3) (!videoId.isNullOrEmpty() || !collectionIds.isNullOrEmpty()) else (!starId.isNullOrEmpty() && (!videoId.isNullOrEmpty() || !collectionIds.isNullOrEmpty()))
        // Example: in mode 3, with only collectionIds set, the button shows; in any other mode
        // with the same arguments it stays gone, because starId is empty.
        binding.btnTwistingEggsView.visibility = if (canShowEgg) View.VISIBLE else View.GONE

        eggView?.setDebouncedClickListener {
            PingbackReporter.sendBlockShow("starsmusic", "egg", "0", "enter", fromType = mCreationVM.contentTypeName, topicId = mCreationVM.topicId)
            // Playback stops before the egg animation. After the 550 ms passed to runWhenIdle the
            // button hides and a random music is requested (onRandomMusic shows it again on failure).
            stopPlayback()
            eggView?.binding?.animView?.playAnimation()
            runWhenIdle(550L, StarListRefresher(this) as () -> Unit)
        }

        // Only moves of at least 20 px in one callback toggle the button: dy = -25 shows it, dy =
        // 30 hides it, dy = 10 does nothing. A button already GONE is never animated.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val isFirstShow = eggView?.visibility == View.GONE
                if (!isFirstShow && abs(dy) >= 20) {
                    if (dy < 0) { // scrolling towards the list top
                        showEggButton()
                    } else if (dy > 0) { // scrolling towards the list end
                        hideEggButton()
                    }
                }
            }
        })

        return binding.root
    }

    /**
     * The empty page gets the same search header, added to the error layout's constraint
     * container, so search stays reachable when the category has no music.
     */
    override fun createEmptyView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val emptyView = super.createEmptyView(inflater, container, savedInstanceState)
        val headerContainer = (emptyView as JDPageErrorLayout).constraintContainer
        addSearchHeader(inflater, headerContainer)
        return emptyView
    }

    /**
     * After a reload, finds the first entry with the musicId being played, flags it as playing and
     * points playingItem at its new index. Example: musicId 7 playing at position 4 and found at
     * index 2 in the new list gives PositionalItem(2, newItem). If it is not found, playingItem
     * keeps its old position.
     */
    override fun onListLoaded(newList: List<MusicMaterialVO>) {
        val key = playingItem?.item?.musicId ?: return
        // 在新列表中重新定位正在播放的条目
        var found: Pair<Int, MusicMaterialVO?> = Pair(-1, null)
        for ((index, item) in newList.withIndex()) {
            if (key == item.musicId) {
                found = Pair(index, item)
                break
            }
        }
        val item = found.second
        item?.isPlaying = true
        if (found.first != -1) {
            playingItem = OneClickMusicViewModel.PositionalItem(found.first, item!!)
        }
    }

    /**
     * Starts the download; the result comes back through positionalItemsLive to onDownloadResult,
     * which plays the item if it is still pendingItem.
     */
    override fun markPlaying(item: MusicMaterialVO, position: Int) {
        super.markPlaying(item, position)
        viewModel.download(item, position)
        pendingItem = item
    }

    /**
     * Plays at once without a download step; if the item has no file path, playItem only logs a
     * warning.
     */
    override fun markSelected(item: MusicMaterialVO, position: Int) {
        super.markSelected(item, position)
        playItem(position, item)
    }

    /**
     * Confirms the choice. Playback stops, other categories are told to stop, and the music id is
     * stored as both musicId and musicKey together with the file path before selectMusic.
     */
    override fun onItemTapped(item: MusicMaterialVO, position: Int) {
        stopPlayback()
        EventBus.getDefault().post(MusicCategoryHolder(category))
        PingbackReporter.sendBlockShow("starsmusic", "block", position.toString(), "choose", itemId = item.musicId.toString(), fromType = mCreationVM.contentTypeName, topicId = mCreationVM.topicId)
        mCreationVM.musicRecord.musicId = item.musicId.toString()
        mCreationVM.musicRecord.musicKey = item.musicId.toString()
        mCreationVM.musicRecord.musicPath = item.filePath
        mCreationVM.selectMusic(item)
    }

    override fun markDeselected(item: MusicMaterialVO, position: Int) {
        super.markDeselected(item, position)
        stopPlayback()
    }

    /**
     * Codes 1000 and 3000 come from handleUploadClick, and 2000 comes from openSearch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1000 -> { // 本地音乐
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val resultData = data.getParcelableExtra<AudioItem>("com.iqiyi.fry.quick.localmusic.JDOKLocalMusicFragment.RETURN_DATA")
                    resultData?.let {
                        (parentFragment as? MusicFragment)?.binding?.vPager2?.setCurrentItem(0, false)
                        EventBus.getDefault().post(resultData)
                    }
                }
            }

            2000 -> { // 搜索
                // Passes the search screen's result unchanged to the caller of the host activity,
                // then closes it.
                if (resultCode == Activity.RESULT_OK) {
                    activity?.apply {
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }

            3000 -> { // 本地音乐
                // Converts the picked file to a MusicMaterialVO and serializes it before starting
                // the upload. It is returned with mix_clip_select set to 2 and the activity
                // finishes; only the presence of data is checked here, not resultCode.
                if (data != null) {
                    val resultData = data.getParcelableExtra<AudioItem>("com.iqiyi.fry.quick.localmusic.JDOKLocalMusicFragment.RETURN_DATA")
                    resultData?.let {
                        val musicMaterialVO = MusicMaterialVO.COMPANION.fromAudioItem(it)
                        val materialJson = GsonUtils.getGson().toJson(musicMaterialVO)
                        viewModel.uploadLocalMusic(musicMaterialVO)
                        activity?.let { sourceActivity ->
                            val intent = Intent().apply {
                                putExtra("mix_clip_select", 2)
                                putExtra("mix_clip_select_data", materialJson)
                            }
                            sourceActivity.setResult(Activity.RESULT_OK, intent)
                        }
                        activity?.finish()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be ObraVexMaterialSelectActivity or this cast throws. Injection runs
        // before anything reads viewModel, because that lazy delegate needs viewModelFactory.
        val activity = context as ObraVexMaterialSelectActivity
        // 注入 userManager 与 viewModelFactory
        (activity.quickCreationComponent as AppComponent2.ViewComponentImpl).inject(this)
        mCreationVM = activity.viewModel
        EventBus.getDefault().register(this@OneClickMusicListFragment2)
    }

    /**
     * Called when a track plays to its end. The row loses its playing flag, but the player is not
     * released here; an open result dialog is told playback finished.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        playingItem?.let {
            it.item.isPlaying = false
            refreshAuditionItem(it)
        }
        playingItem = null
        if (musicDialog != null && musicDialog!!.isShowing) {
            musicDialog?.onPlayComplete()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The double-bang throws if the arguments lack a category, so the fragment must be created
        // through newInstance.
        category = arguments?.getParcelable<MusicCategoryVO>(KEY_PARAM_CATEGORY)!!
        arguments?.apply {
            videoId = ViewUtils2.getString(this, "com.iqiyi.fry.quick.MusicFragment.VIDEO_ID")
            starId = ViewUtils2.getString(this, "com.iqiyi.fry.quick.MusicFragment.STAR_ID")
            ViewUtils2.getString(this, "com.iqiyi.fry.quick.MusicFragment.GROUP_ID")
            ViewUtils2.getString(this, "com.iqiyi.fry.quick.MusicFragment.SUBJECT_ID")
            collectionIds = ViewUtils2.getString(this, "com.iqiyi.fry.quick.MusicFragment.COLLECTION_IDS")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Matches the register call in onAttach.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared result dialog holds its activity, so it is dropped once that activity finishes.
        if (activity?.isFinishing == true) {
            musicDialog?.dismiss()
            musicDialog = null
        }
    }

    /**
     * This fragment's own posts from playItem and onItemTapped carry its own category and return
     * early, so only a post from another category stops the audition here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStopPlay(stopPlayEvent: MusicCategoryHolder) {
        if (stopPlayEvent.category == category) {
            return
        }
        stopPlayback()

    }

    /**
     * Every registered list fragment receives the event, but only a resumed one opens the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUploadClick(uploadEvent: IndexHolder) {
        if (isResumed) {
            handleUploadClick(uploadEvent.value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleBarOverlap(false)
        setState(0)

        // Both animators target eggView as it is when the view is created, so createContentView
        // must have assigned it first.
        showAnimator = ObjectAnimator.ofFloat(eggView, "translationY", 120f.dpToPx(), 0f).also {
            it.duration = 200
        }
        hideAnimator = ObjectAnimator.ofFloat(eggView, "translationY", 0f, 120f.dpToPx()).also {
            it.duration = 200
        }

        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // attached again when it is recreated.
        viewModel.pageState.observe(viewLifecycleOwner, Observer(::onPageStateChanged))
        viewModel.refreshState.observe(viewLifecycleOwner, Observer(::onListStateChanged))

        viewModel.positionalItemsLive.observe(viewLifecycleOwner, Observer(::onDownloadResult))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, Observer(::onErrorToast))
        viewModel.isLoadingLive.observe(viewLifecycleOwner, Observer(::onProgressVisibilityChanged))
        viewModel.randomMusicResult.observe(viewLifecycleOwner, Observer(::onRandomMusic))

        // hasPendingState is set once the first load reaches a final state, so recreating the view
        // reuses the loaded list instead of loading it again.
        if (!hasPendingState) {
            viewModel.loadList(mCreationVM.oneClick.cartoonIpId, category.id.toString(), mCreationVM.selectBean?.starList,
                    mCreationVM.selectBean?.movieList, mCreationVM.selectBean?.musicSelected)
        }
    }

    override fun createHeaderView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.createHeaderView(inflater, container, savedInstanceState)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
    }

    /**
     * Builds a search bar with 20dp side margins and pins it to the top of the container. It is
     * added only when the container is a ConstraintLayout and is dropped otherwise.
     */
    fun addSearchHeader(inflater: LayoutInflater, container: ViewGroup?) {
        val searchContainer = JDVerticalLayout(requireContext())
        val searchView = JDSearchView(requireContext())
        searchView.setHint(R.string.music_search_guide)
        searchView.setOnClickListener(::openSearch)
        searchView.setGuideMode(true)

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 56.dipToPx()).apply {
            val margin = 20.dipToPx()
            marginStart = margin
            marginEnd = margin
        }
        searchContainer.addView(searchView, layoutParams)

        if (container is ConstraintLayout) {
            val containerParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }

            container.addView(searchContainer, containerParams)
        }
    }

    /**
     * Passes the creation mode, the source and the current selection to the search screen; its
     * result comes back under request code 2000.
     */
    private fun openSearch(view: View) {
        val context = context ?: return
        val intent = Intent(context, MusicSearchActivity::class.java)
        intent.putExtra("mix_clip_mode", mCreationVM.oneClick.obraVexMode)
        mCreationVM.selectBean?.let {
            intent.putExtra("source_from", it.sourceFrom)
        }
        intent.putExtra("select_item_music", mCreationVM.selectBean?.musicSelected)
        startActivityForResult(intent, 2000)
    }

    /**
     * Can be called when nothing is playing: each step is skipped on null.
     */
    fun stopPlayback() {
        mediaPlayer?.release()
        mediaPlayer = null
        playingItem?.let {
            // The row of the track marked playing is redrawn with the flag cleared.
            it.item.isPlaying = false
            refreshItem(it)
        }
        playingItem = null
    }

    /**
     * refreshAuditionItem, refreshCurrentItem and refreshItem each redraw one row with a change
     * payload at the stored position; all three are open so a subclass can change each case on its
     * own.
     */
    open fun refreshAuditionItem(item: OneClickMusicViewModel.PositionalItem) {
        materialAdapter.updateItem(item.position, MusicMaterialVO.buildChangePayload(item.item))
    }

    /**
     * Cancelling the animator going the other way keeps the two from running on the same property
     * at once.
     */
    fun hideEggButton() {
        if (isEggButtonShown) {
            isEggButtonShown = false
            showAnimator?.cancel()
            hideAnimator?.start()
        }
    }

    fun showEggButton() {
        if (isEggButtonShown) return
        isEggButtonShown = true
        hideAnimator?.cancel()
        showAnimator?.start()
    }

    /**
     * Type 3 opens the local picker under code 3000, which uploads the file and returns it to the
     * caller; any other type uses 1000, which broadcasts it. When logged out, it fetches user info
     * and reloads the list, and any failure is only logged.
     */
    open fun handleUploadClick(type: Int) {
        if (userManager.isLoggedIn) {
            stopPlayback()
            if (type == 3) {
                startActivityForResult(Intent(context, JDOKLocalMusicActivity::class.java), 3000)
            } else {
                startActivityForResult(Intent(context, JDOKLocalMusicActivity::class.java), 1000)
            }
        } else {
            uploadJob?.cancel()
            uploadJob = lifecycleScope.launch {
                try {
                    userManager.checkAndGetUserInfo()
                    viewModel.refresh()
                } catch (e: Throwable) {
                    Log.i("OneClickMusicList", "onClickUploadMusic: $e")
                }
            }
        }
    }

    open fun refreshCurrentItem(item: OneClickMusicViewModel.PositionalItem) {
        materialAdapter.updateItem(item.position, MusicMaterialVO.buildChangePayload(item.item))
    }

    open fun refreshItem(item: OneClickMusicViewModel.PositionalItem) {
        materialAdapter.updateItem(item.position, MusicMaterialVO.buildChangePayload(item.item))
    }

    /**
     * Logs an audition ping, opens the egg result dialog for negative positions, then starts
     * playback if the file is on disk.
     */
    fun playItem(position: Int, item: MusicMaterialVO) {
        PingbackReporter.sendBlockShow("starsmusic", "block", position.toString(), "audition", itemId = item.musicId.toString(), fromType = mCreationVM.contentTypeName, topicId = mCreationVM.topicId)
        // 负数位置表示来自扭蛋，加载动画结束后弹出结果弹窗
        if (position < 0) {
            // The dialog is built inside the loaded callback, which runs when finishLoading below
            // ends the egg animation; no new dialog is built while one is showing.
            if (musicDialog == null || !musicDialog!!.isShowing) {
                loadingDialog.eggsView?.setLoadedCallBack {
                    loadingDialog.eggsView?.visibility = View.GONE
                    musicDialog = MusicDownloadSuccessDialog(requireContext(), R.style.MusicDownloadSuccessStyle).apply {
                        musicMaterialVO = item
                        // Clicking the egg again requests another random track through the same
                        // click handler.
                        againCallback = {
                            this@OneClickMusicListFragment2.eggView?.performClick()
                        }
                        // Confirming selects the track exactly as a tap on its row would.
                        confirmCallback = {
                            onItemTapped(item, position)
                        }
                        // The egg comes back unless "again" closed the dialog; the loading
                        // dialog closes and the audition stops either way.
                        dismissCallback = DismissProgressCallback(this@OneClickMusicListFragment2) as (Boolean) -> Unit
                        // The dialog can start and stop the audition with the same position it was
                        // opened for.
                        playCallback = {
                            playItem(position, item)
                        }
                        stopCallback = {
                            stopPlayback()
                        }
                    }
                    musicDialog?.show()
                }
                loadingDialog.eggsView?.finishLoading()
            }
        }
        // Posted even when no file exists, so other categories stop their audition in either case.
        EventBus.getDefault().post(MusicCategoryHolder(category))

        // A blank or null path skips playback and logs instead. The old player is released before
        // the new one is made; the new one is tied to this fragment's lifecycle and reports its
        // end to onCompletion.
        item.filePath.takeIf { !it.isNullOrBlank() }?.also { path ->
            stopPlayback()
            mediaPlayer = JDMediaPlayer(lifecycle).also {
                it.addOnCompletionListener(this)
                it.loadAndPlay(path)
            }
            playingItem = OneClickMusicViewModel.PositionalItem(position, item)

            playingItem!!.item.isPlaying = true
            Log.d("OneClickMusicList", "playItem: ")
            pendingItem = null
            playingItem?.let { refreshCurrentItem(it) }
        } ?: Log.w("OneClickMusicList", "playItem: item$item is not downloaded")
    }

    /**
     * hasPendingState latches on the first SUCCESS, NO_MORE or EMPTY; after that, LOADING no
     * longer resets the page state. ERROR and EMPTY are applied every time, and NO_MORE also turns
     * off load-more.
     */
    private fun onPageStateChanged(networkState: NetworkState) {
        if (isLoadingShown()) {
            hideLoading()
        }
        when (networkState.status) {
            LoadStatus.LOADING -> {
                if (!hasPendingState) {
                    setState(0)
                }
            }
            LoadStatus.ERROR -> setState(2)

            LoadStatus.NO_MORE -> {
                ptrBinding.ptrLayout.setNoMoreData(true)
                if (!hasPendingState) {
                    hasPendingState = true
                    setState(1)

                }
            }
            LoadStatus.SUCCESS -> {
                if (!hasPendingState) {
                    hasPendingState = true
                    setState(1)
                }
            }
            LoadStatus.EMPTY -> {
                if (!hasPendingState) {
                    hasPendingState = true
                }
                setState(3)
            }
        }
    }

    /**
     * Ends any running pull-to-refresh, and turns off further loading when the list is empty or
     * complete.
     */
    private fun onListStateChanged(networkState: NetworkState) {
        if (ptrBinding.ptrLayout.isRefreshing) {
            finishRefresh()
        }
        when (networkState.status) {
            LoadStatus.EMPTY -> ptrBinding.ptrLayout.setNoMoreData(true)
            LoadStatus.NO_MORE -> ptrBinding.ptrLayout.setNoMoreData(true)
            else -> {
            }
        }
    }

    /**
     * Every download update redraws its row. A finished download of pendingItem plays it and
     * returns. Any item that is neither downloading nor downloaded is treated as failed: the egg
     * loading dialog closes and a toast appears.
     */
    private fun onDownloadResult(result: OneClickMusicViewModel.PositionalItem) {
        materialAdapter.updateItem(result.position, MusicMaterialVO.buildChangePayload(result.item))
        if (result.item == pendingItem) {
            val item = result.item
            if (item.isDownloaded) {
                playItem(result.position, item)
                return
            }
        }
        val item = result.item
        if (!item.isDownloading && !item.isDownloaded) {
            loadingDialog.dismiss()
            showToast("下载失败")
        }
    }

    private fun onErrorToast(message: String) {
        showToast(message, 0)
    }

    /**
     * Exceptions thrown while showing or dismissing the progress dialog are swallowed, so a late
     * update cannot crash the page.
     */
    private fun onProgressVisibilityChanged(visible: Boolean) {
        if (visible) {
            runCatching { progressDialog.showSafely(childFragmentManager, "progressDialog") }
        } else {
            runCatching { progressDialog.dismissAllowingStateLoss() }
        }
    }

    /**
     * On success, the spinning-egg dialog appears and the track goes through markPlaying with
     * position -1, so its download result reaches the dialog branch of playItem. On failure, the
     * hidden egg button slides back and a network toast shows.
     */
    private fun onRandomMusic(resource: Resource<*>) {
        if (resource.isSuccess() && resource.data != null) {
            loadingDialog.show()
            loadingDialog.eggsView?.startLoading()
            markPlaying(resource.data as MusicMaterialVO, -1)
        } else {
            showEggButton()
            showToast("网络错误")
        }
    }
}
