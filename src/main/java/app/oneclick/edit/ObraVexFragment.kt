/*
 * Runs the screen where the user fills two star slots, three movie slots and one music slot before
 * a mixed clip is generated, with every choice held in ObraVexFragmentViewModel LiveData and the
 * views redrawn only from its observers. onCreateView wires the views and observers, then loads
 * the recommended star, movie and music lists 300 ms later. Taps in the recommendation lists come
 * back through the SelectionListener callbacks, and the picker and search activities return JSON
 * through onActivityResult into handleSelectResult. Both routes rewrite the selected lists. The
 * selection observers then copy the choices into the shared base view model's oneClick, re-query
 * the other lists and use starFirst/movieFirst to record which category drives the query. The
 * start and trial buttons hand the choices to the base view model and push SyntheticVideoFragment,
 * and music rows are downloaded and then played through the view model.
 */
package app.oneclick.edit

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
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import common.view.ViewUtils2
import app.helpers.Helpers
import app.android.showToast
import file.download.manager.FileDownloadApi
import app.fry.AppHolder
import app.settings.ViewModelFactory
import app.clip.music.adapter.DefaultAdapter
import app.clip.music.adapter.ObraVexSelectionAdapter
import app.clip.music.adapter.MovieAdapter
import app.clip.music.adapter.MusicAdapter
import app.clip.widget.TryToSeeDialog
import app.clip.widget.TutorialDialogFragment
import app.obravex.viewmodel.ObraVexFragmentViewModel
import app.obravex.viewmodel.MusicDownloadListener
import app.editor.GsonHolder
import app.editor.ScreenDimensions
import app.analytics.PingbackReporter
import app.editor.menu.SpacingItemDecoration
import app.ui.binding.ObraVexBinding3
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.quick.ObraVexActivity
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.bean.ObraVexBaseBean
import com.iqiyi.fry.quick.bean.ObraVexMovieBean
import com.iqiyi.fry.quick.bean.ObraVexMusicBean
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.quick.bean.ObraVexStarBean
import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.widget.ObraVexSelectItemView
import com.iqiyi.fry.repository.dorvavik.vo.CartoonId
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar
import com.iqiyi.jiandan.R
import javax.inject.Inject
import app.android.postDelayedOnMainThread
import org.velreren.context.QyContext
import org.velreren.video.module.download.exbean.FileDownloadObject

/**
 * Also serves as the SelectionListener of the three recommendation adapters, so row taps and mask
 * taps land in onItemSelected, onItemDeselected and onSelectMaskClicked below.
 */
class ObraVexFragment : ClipBaseFragment(), ObraVexSelectionAdapter.SelectionListener {
    /**
     * Set in onCreateView and read by every handler, so no handler may run before the view exists.
     */
    lateinit var mViewBinding: ObraVexBinding3
    /**
     * Adapters for the three horizontal recommendation lists. Their selected ids are pushed in
     * from the selection observers rather than kept by the adapters themselves.
     */
    lateinit var mStarListAdapter: DefaultAdapter
    lateinit var mMovieListAdapter: MovieAdapter
    lateinit var mMusicListAdapter: MusicAdapter
    /**
     * Filled by the injection in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The viewModels delegate is lazy and calls the factory on first access, so mViewModel must
     * not be touched before onAttach has injected viewModelFactory.
     */
    val mViewModel: ObraVexFragmentViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // The host must be an ObraVexActivity whose quickCreationComponent is an
        // AppComponent2.ViewComponentImpl; otherwise the casts throw ClassCastException while the
        // fragment is attaching.
        super.onAttach(context)
        ((context as ObraVexActivity).quickCreationComponent as AppComponent2.ViewComponentImpl).inject(this)
    }

    /**
     * Wires every view and observer first and only then schedules the first network loads, so each
     * LiveData result finds its observer already registered.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // viewModel (without the m prefix) is the shared base view model from ClipBaseFragment; it
        // supplies typeLabel and isStarType for the labels and for which star-only controls are
        // shown.
        mViewBinding = ObraVexBinding3.inflate(inflater)
        mViewBinding.title.text = QyContext.getAppContext().getString(R.string.mix_clip)
        mViewBinding.choseMovieTitle.text = "" + viewModel.typeLabel
        mViewBinding.tips.text = requireContext().getString(R.string.mix_clip_tips, viewModel.typeLabel)
        mViewBinding.starsByMovieTip.text =
            requireContext().getString(R.string.star_by_movie_tip, viewModel.typeLabel)
        mViewBinding.backBtn.setOnClickListener { v: View? -> onBackClick(v) }
        // The help bar defaults to visible and stays hidden once onTutorialTipClose has stored
        // false under this key.
        mViewBinding.tipsBar.visibility =
            if (mViewModel.kvStorage.getBoolean("mix_clip_help_tips_key", true)) View.VISIBLE else View.GONE
        mViewBinding.tipCloseBtn.setOnClickListener { v: View? -> onTutorialTipClose(v) }
        mViewBinding.filmMode.setOnClickListener { v: View? -> onProModeClick(v) }
        mViewBinding.starListTitle.text = if (viewModel.isStarType) "" else ""
        mViewBinding.tutorialBtn.visibility = if (viewModel.isStarType) View.VISIBLE else View.GONE
        mViewBinding.tutorialBtn.setOnClickListener { v: View? -> onTutorialClick(v) }
        mViewBinding.searchBtn.visibility = if (viewModel.isStarType) View.VISIBLE else View.GONE
        mViewBinding.searchBtn.setOnClickListener { v: View? -> onSearchClick(v) }
        // Bottom padding is 3% of the real screen height, truncated to pixels, and all three lists
        // use it; a 2400 px screen gives 72 px.
        val priorBottomPadding = (ScreenDimensions.realScreenHeight * 0.03f).toInt()
        mViewBinding.recommendStarList.setPadding(0, 0, 0, priorBottomPadding)
        // Each list pairs its adapter with 15-unit spacing and a horizontal LinearLayoutManager.
        // The music adapter also gets a MusicClickHandler bound to this fragment, which presumably
        // reaches downloadMusic, playMusic and pauseMusic.
        mStarListAdapter = DefaultAdapter(this)
        mViewBinding.recommendStarList.adapter = mStarListAdapter
        mViewBinding.recommendStarList.addItemDecoration(SpacingItemDecoration(15, 15, 15))
        mViewBinding.recommendStarList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding.recommendMovieList.setPadding(0, 0, 0, priorBottomPadding)
        mMovieListAdapter = MovieAdapter(this)
        mViewBinding.recommendMovieList.adapter = mMovieListAdapter
        mViewBinding.recommendMovieList.addItemDecoration(SpacingItemDecoration(15, 15, 15))
        mViewBinding.recommendMovieList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mMusicListAdapter = MusicAdapter(this, MusicClickHandler(this))
        mViewBinding.recommendMusicList.setPadding(0, 0, 0, priorBottomPadding)
        mViewBinding.recommendMusicList.adapter = mMusicListAdapter
        mViewBinding.recommendMusicList.addItemDecoration(SpacingItemDecoration(15, 15, 15))
        mViewBinding.recommendMusicList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The "more" buttons open the picker activity with type 0 for stars, 1 for movies and 2
        // for music; handleSelectResult and openSelectPage use the same numbering.
        mViewBinding.starMore.setOnClickListener { openSelectPage(0) }
        mViewBinding.movieMore.setOnClickListener { openSelectPage(1) }
        mViewBinding.musicMore.setOnClickListener { openSelectPage(2) }
        mViewBinding.startBtn.setOnClickListener { v: View? -> onStarsPreClick(v) }
        mViewBinding.tryBtn.setOnClickListener { v: View? -> onTryClick(v) }
        // Retry shows the spinner again before re-requesting, because the failure handlers below
        // hide it and show the error view.
        mViewBinding.musicStateView.setOnErrorRetry {
            mViewBinding.musicStateView.showLoading()
            mViewModel.getMusicList()
        }
        mViewBinding.starStateView.setOnErrorRetry {
            mViewBinding.starStateView.showLoading()
            mViewModel.getRecommendStarList()
        }
        mViewBinding.movieStateView.setOnErrorRetry {
            mViewBinding.movieStateView.showLoading()
            mViewModel.getRecommendMovieList()
        }

        // bind baseViewModel
        mViewModel.baseViewModel = viewModel

        //bind live data
        mViewModel.starListLive.observe(viewLifecycleOwner) { starList -> this.updateStarList(starList) }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again the next time onCreateView runs.
        mViewModel.movieListLive.observe(viewLifecycleOwner) { movieList -> this.updateMovieList(movieList) }
        mViewModel.musicListLive.observe(viewLifecycleOwner) { musicList -> this.updateMusicList(musicList) }
        mViewModel.musicLoadSuccessLive.observe(viewLifecycleOwner) { success -> this.onMusicLoadingChanged(success) }
        mViewModel.starsLoadSuccessLive.observe(viewLifecycleOwner) { success -> this.onStarLoadingChanged(success) }
        mViewModel.moviesLoadSuccessLive.observe(viewLifecycleOwner) { success -> this.onMovieLoadingChanged(success) }
        // Each slot stores its position as the view tag, 0 and 1 for stars and 0 to 2 for movies,
        // which the click handlers read back to find the matching entry in the selected list.
        val stars = arrayListOf(mViewBinding.selectStar1, mViewBinding.selectStar2)
        stars.forEachIndexed { i, view ->
            view.tag = i
            view.setOnClickListener { onStarItemClick(it) }
        }
        // selectedStars redraws the slots and triggers re-queries, while confirmedStars only
        // refreshes the highlighted ids in the recommendation list.
        mViewModel.selectedStars.observe(viewLifecycleOwner) { starList -> this.updateStarSelection(starList) }
        mViewModel.confirmedStars.observe(viewLifecycleOwner) { starList -> this.updateStarSelectedIds(starList) }
        mViewModel.confirmedMovies.observe(viewLifecycleOwner) { movieList -> this.updateMovieSelectedIds(movieList) }
        val movies = arrayListOf(mViewBinding.selectMovie1, mViewBinding.selectMovie2, mViewBinding.selectMovie3)
        movies.forEachIndexed { i, view ->
            view.tag = i
            view.setOnClickListener { onMovieItemClick(it) }
        }
        mViewModel.selectedMovies.observe(viewLifecycleOwner) { movieList -> this.updateMovieSelection(movieList) }
        mViewModel.movieFirstEvent.observe(viewLifecycleOwner) { movieFirst -> this.onMovieFirstChanged(movieFirst) }
        mViewModel.starFirstEvent.observe(viewLifecycleOwner) { starFirst -> this.onStarFirstChanged(starFirst) }
        // The single music slot has no tag because only one track can be selected.
        mViewBinding.selectMusic.setOnClickListener { onMusicItemClick(it) }
        mViewModel.selectMusic.observe(viewLifecycleOwner) { music -> this.onSelectMusicChanged(music) }
        // The subject star header exists only for the star content type, so its observer is
        // registered only then.
        if (viewModel.isStarType) {
            mViewModel.subjectStar.observe(viewLifecycleOwner) { star -> this.onSubjectStarChanged(star) }
        }
        // These three download and playback events all carry a PositionalItem, so the matching
        // music row can be redrawn by position.
        mViewModel.downloadFinishedLiveData.observe(viewLifecycleOwner) { item -> this.onMusicDownloaded(item) }
        mViewModel.stoppedItemLiveData.observe(viewLifecycleOwner) { item -> this.onMusicStopped(item) }
        mViewModel.completedItemLiveData.observe(viewLifecycleOwner) { item -> this.onMusicFinished(item) }
        // In star mode, tutorial info arriving from loadData's getTutorialInfo call opens the star
        // picker dialog automatically.
        if (viewModel.isStarType) {
            mViewModel.tutorialInfoLive.observe(viewLifecycleOwner) { showStarPicker() }
        }
        // Any bean emitted on itemAddedLive is treated as a removal request, which the slot click
        // handlers below trigger through addItem.
        mViewModel.itemAddedLive.observe(viewLifecycleOwner) { bean -> this.onRemoveItemEvent(bean) }

        // Loading waits 300 ms after the view is created rather than starting inside onCreateView.
        postDelayedOnMainThread(300L) {
            loadData()
        }

        return mViewBinding.root
    }

    /**
     * Sends a page-view report each time the fragment resumes, including returns from the picker
     * and search activities.
     */
    override fun onResume() {
        super.onResume()
        PingbackReporter.sendActionReport(
            "starspreoption",
            "22",
            null,
            null,
            null,
            null,
            null,
            viewModel.getContentTypeName(),
            null,
            null
        )
    }

    /**
     * The dark background is set on the inflated root, which overrides any background the layout
     * declares.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.root.setBackgroundResource(R.color.background_dark_5)
    }

    private fun onBackClick(view: View?) {
        activity?.onBackPressed()
    }

    /**
     * Persisting false means onCreateView keeps the tips bar hidden on later visits.
     */
    private fun onTutorialTipClose(view: View?) {
        mViewBinding.tipsBar.visibility = View.GONE
        mViewModel.kvStorage.putBoolean("mix_clip_help_tips_key", false)
    }

    /**
     * Opens the same tutorial dialog that loadData may show automatically in star mode.
     */
    private fun onTutorialClick(view: View?) {
        showStarPicker()
    }

    //搜索icon
    private fun onSearchClick(v: View?) {
        // The fragment may already be detached when the tap is handled, so nothing happens without
        // a context.
        val context = context ?: return
        val intent = Intent(context, ObraVexMaterialSearchActivity::class.java)
        // The request tells the search page which categories are already full: exactly two stars,
        // exactly three movies, and whether a music track is chosen.
        intent.putExtra(
            "com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key",
            ObraVexMaterialSearchRequestData(
                mViewModel.selectedStars.value?.size == 2,
                mViewModel.selectedMovies.value?.size == 3,
                mViewModel.selectMusic.value != null
            )
        )
        // Request code 2 routes the result to handleSelectResult with isFullUpdate false, so
        // search results are added to the current selection instead of replacing it.
        startActivityForResult(intent, 2)
    }

    // shows the stars, movies and music loading when the page opens
    private fun loadData() {
        val vm = mViewModel
        // The tutorial is requested only for the star content type and only while its stored flag
        // keeps its default of true.
        if (vm.baseViewModel.isStarType && vm.kvStorage.getBoolean("mix_clip_tutorial_key", true)) {
            vm.getTutorialInfo()
        }
        mViewBinding.starStateView.showLoading()
        mViewModel.getRecommendStarList()
        mViewBinding.movieStateView.showLoading()
        mViewModel.getRecommendMovieList()
        mViewBinding.musicStateView.showLoading()
        mViewModel.getMusicList()
        // Each fresh load clears the base view model's match strategy, so a film mode picked
        // earlier does not carry into this session.
        viewModel.oneClick.matchStrategy = ""
    }

    //开始按钮
    private fun onStarsPreClick(v: View?) {
        // Reports the tap, then builds the generation input from the current selection.
        PingbackReporter.sendBlockShow(
            "starspreoption",
            "bottom",
            "0",
            "product",
            null,
            null,
            null,
            viewModel.getContentTypeName(),
            null,
            null
        )
        // Any music preview is stopped before the next fragment covers this one.
        mViewModel.stopPlaying()
        val vm = mViewModel
        // Only beans that carry their star VO are passed on; recommendation beans without one are
        // skipped.
        val stars = ArrayList<Star>()
        vm.selectedStars.value?.forEach { bean ->
            bean.starVO?.let { stars.add(it) }
        }
        vm.baseViewModel.applyStars(stars)
        val movies = ArrayList<RelationProductions>()
        vm.selectedMovies.value?.forEach { bean ->
            bean.movieVO?.let { movies.add(it) }
        }
        vm.baseViewModel.applyProductions(movies)
        // Music is optional, so a null selection leaves the base view model's music untouched.
        val musicVO = vm.selectMusic.value?.musicVO
        if (musicVO != null) {
            vm.baseViewModel.applyMusic(musicVO)
        }
        // The SyntheticVideoFragment is added on top of android.R.id.content with its class name
        // as both tag and back-stack name, so pressing back returns to this screen.
        val supportFragmentManager = requireActivity().supportFragmentManager
        val fragmentTag = SyntheticVideoFragment::class.java.name
        // A second tap finds the tag and only logs a warning instead of stacking another copy.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) is SyntheticVideoFragment) {
            Log.w("FragmentExtensions", "There is already a fragment instance.")
        } else {
            supportFragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, SyntheticVideoFragment(), fragmentTag)
                .addToBackStack(fragmentTag)
                .commit()
            // Running the transaction at once registers the tag before another tap can arrive,
            // which keeps the duplicate check above reliable.
            supportFragmentManager.executePendingTransactions()
        }
    }

    //试看
    private fun onTryClick(v: View?) {
        // The trial dialog works from the view model's own clip, star and movie collections rather
        // than from the selections built here.
        PingbackReporter.sendBlockShow(
            "starspreoption",
            "bottom",
            "0",
            "trysee",
            null,
            null,
            null,
            viewModel.getContentTypeName(),
            null,
            null
        )
        // Clearing pendingPlayMusic stops a download that is still running from starting playback
        // when it finishes.
        mViewModel.pendingPlayMusic = null
        mViewModel.stopPlaying(true)
        // The chosen music VO is kept aside so the dialog's product callback can apply it later.
        mViewModel.selectedMusic = mViewModel.selectMusic.value?.musicVO
        val dialog = TryToSeeDialog()
        // Closing the dialog drops the snapshot music, the clip list, the base clips and the
        // gathered stars and movies, so the next trial starts empty.
        dialog.closeCallback = {
            val vm = mViewModel
            vm.selectedMusic = null
            vm.clipList.clear()
            vm.baseViewModel.clips = null
            vm.allStars.clear()
            vm.allMovies.clear()
        }
        // The product callback applies the snapshot music, allMovies and allStars and then opens
        // SyntheticVideoFragment with the same single-instance guard as the start button.
        dialog.productCallback = {
            val vm = mViewModel
            val music = vm.selectedMusic
            if (music != null) {
                vm.baseViewModel.applyMusic(music)
            }
            vm.baseViewModel.applyProductions(vm.allMovies)
            vm.baseViewModel.applyStars(vm.allStars)
            val supportFragmentManager = requireActivity().supportFragmentManager
            val fragmentTag = SyntheticVideoFragment::class.java.name
            if (supportFragmentManager.findFragmentByTag(fragmentTag) is SyntheticVideoFragment) {
                Log.w("FragmentExtensions", "There is already a fragment instance.")
            } else {
                supportFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(android.R.id.content, SyntheticVideoFragment(), fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit()
                supportFragmentManager.executePendingTransactions()
            }
        }
        // The dialog shares this fragment's view model and is shown on the child fragment manager,
        // so it goes away together with this fragment.
        dialog.viewModel = mViewModel
        dialog.showSafelyByClassName(childFragmentManager)
    }

    /**
     * Shows the tutorial dialog with this screen's view model; the dismiss callback is empty, so
     * closing it changes no state here.
     */
    fun showStarPicker() {
        val fragment = TutorialDialogFragment()
        fragment.viewModel = mViewModel
        fragment.onDismissCallback = { }
        fragment.showSafelyByClassName(childFragmentManager)
    }

    /**
     * Reports the tap, may reset the match strategy, then opens a dialog with three film modes
     * whose choice is stored as oneClick.matchStrategy.
     */
    private fun onProModeClick(v: View?) {
        PingbackReporter.sendBlockShow(
            "starspreoption",
            "bottom",
            "0",
            "promode",
            null,
            null,
            null,
            viewModel.getContentTypeName(),
            null,
            null
        )
        // With fewer than two stars only a toast is shown; the dialog still opens afterwards.
        if ((mViewModel.selectedStars.value?.size ?: 0) < 2) {
            showToast("" + (if (viewModel.isStarType) "" else "") + "，成片模式才生效哦")
        }
        val vm = mViewModel
        // Strategy "1" stays valid only with at least one together movie. With exactly two stars
        // the recommendation list is scanned for isTogether; with any other count hasTogetherMovie
        // stays true. When the flag ends up false the strategy is cleared.
        if (vm.baseViewModel.oneClick.matchStrategy == "1") {
            vm.hasTogetherMovie = true
            // Example: two stars and movies whose isTogether flags are all false leave together
            // false, so matchStrategy becomes "" and the mode 1 item below is not clickable.
            if ((vm.selectedStars.value?.size ?: 0) == 2) {
                var together = false
                vm.movieList.value?.forEach { movie ->
                    if (movie.isTogether) {
                        together = true
                    }
                }
                vm.hasTogetherMovie = together
            }
            if (!vm.hasTogetherMovie) {
                vm.baseViewModel.oneClick.matchStrategy = ""
            }
        }
        // Each item carries an icon and a mix type, 1, 3 and 2 in list order. updateSelected
        // receives the current strategy string, presumably to mark the matching item.
        val createData = ArrayList<FilmModeDialog.FilmModeItem>()
        val typeLabel = vm.baseViewModel.typeLabel
        // clickAble follows hasTogetherMovie; when matchStrategy was not "1" it keeps whatever
        // value the view model already held.
        val single = FilmModeDialog.FilmModeItem(
            "" + typeLabel + "",
            R.drawable.export_icon_abab,
            1,
            clickAble = vm.hasTogetherMovie
        )
        single.updateSelected(vm.baseViewModel.oneClick.matchStrategy)
        createData.add(single)
        val together = FilmModeDialog.FilmModeItem(
            if (vm.baseViewModel.isStarType) "多明星人物聚合" else "多角色各自聚合",
            R.drawable.export_icon_aaabbb,
            3
        )
        together.updateSelected(vm.baseViewModel.oneClick.matchStrategy)
        createData.add(together)
        val recouple = FilmModeDialog.FilmModeItem(
            if (vm.baseViewModel.isStarType) "多明星人物穿插" else "多角色相互穿插",
            R.drawable.export_icon_ababab,
            2
        )
        recouple.updateSelected(vm.baseViewModel.oneClick.matchStrategy)
        createData.add(recouple)
        // The callback stores the chosen mixType as a string; picking the item built with 3 sets
        // matchStrategy to "3".
        val dialog = FilmModeDialog.create(createData, { item ->
            viewModel.oneClick.matchStrategy = item.mixType.toString()
        }, viewModel.getContentTypeName())
        dialog.showSafelyByClassName(childFragmentManager)
    }

    /**
     * type is 0 for stars, 1 for movies and 2 for music; any other value sends no report but still
     * opens the picker with that type.
     */
    fun openSelectPage(type: Int) {
        when (type) {
            0 -> {
                PingbackReporter.sendBlockShow(
                    "starspreoption",
                    "stars",
                    "0",
                    "more",
                    null,
                    null,
                    null,
                    viewModel.getContentTypeName(),
                    null,
                    null
                )
            }
            1 -> {
                PingbackReporter.sendBlockShow(
                    "starspreoption",
                    "works",
                    "0",
                    "more",
                    null,
                    null,
                    null,
                    viewModel.getContentTypeName(),
                    null,
                    null
                )
            }
            2 -> {
                PingbackReporter.sendBlockShow(
                    "starspreoption",
                    "music",
                    "0",
                    "more",
                    null,
                    null,
                    null,
                    viewModel.getContentTypeName(),
                    null,
                    null
                )
            }
        }
        // Stops music preview before leaving for the picker.
        mViewModel.stopPlaying(true)
        // A detached fragment returns here, after the report has already been sent.
        val context = context ?: return
        val i = Intent(context, ObraVexMaterialSelectActivity::class.java)
        // The bean passes the picker the mode, the requested tab, the order flags and copies of
        // the current selection as VOs, so the picker opens with them preselected.
        val bean = ObraVexSelectBean()
        bean.obraVexMode = viewModel.oneClick.obraVexMode
        bean.selectType = type
        bean.isMovieFirst = mViewModel.movieFirst
        bean.isStarFirst = mViewModel.starFirst
        // cartoonIpId is set only when the base view model has one, and it is wrapped as a Long in
        // a CartoonId.
        viewModel.oneClick.cartoonIpId?.let { cartoonId ->
            bean.extra = CartoonId(cartoonId.toLong())
        }
        mViewModel.selectMusic.value?.musicVO?.let { musicVO ->
            bean.musicSelected = musicVO
        }
        // Beans without a VO are left out, so the picker may receive fewer items than the slots
        // show.
        val stars = ArrayList<Star>()
        mViewModel.selectedStars.value?.forEach { starVo ->
            starVo.starVO?.let { stars.add(it) }
        }
        bean.starList = stars
        val movies = ArrayList<RelationProductions>()
        mViewModel.selectedMovies.value?.forEach {
            it.movieVO?.let { it1 -> movies.add(it1) }
        }
        bean.movieList = movies
        bean.obraVexMode = viewModel.oneClick.obraVexMode
        // The bean travels as a single intent extra under "mix_clip_select_data", the same key the
        // picker uses for its JSON reply.
        i.putExtra("mix_clip_select_data", bean)
        // Request code 1 means the returned list replaces the current selection in
        // handleSelectResult.
        startActivityForResult(i, 1)
    }

    /**
     * Cancelled or failed results are ignored, so the current selection is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Code 1 (picker) replaces the selection and code 2 (search) appends to it; a null intent
        // or any other code changes nothing.
        when (requestCode) {
            1 -> {
                if (data != null) {
                    handleSelectResult(data, true)
                }
            }
            2 -> {
                if (data != null) {
                    handleSelectResult(data, false)
                }
            }
        }
    }

    /**
     * Merges JSON returned by the picker or search page into the selected and recommended lists.
     * The category comes from "mix_clip_select" (0 stars, 1 movies, 2 music), the data is read
     * from "mix_clip_select_data", and isFullUpdate chooses between replacing the selection and
     * extending it.
     */
    fun handleSelectResult(data: Intent, isFullUpdate: Boolean) {
        val selectType = data.getIntExtra("mix_clip_select", 0)
        // recommended lists longer than this are cut and end with a placeholder item of type 1
        var maxSize = 30
        // A missing "mix_clip_select" extra reads as 0 and is handled as stars.
        when (selectType) {
            0 -> {
                // The star reply is a JSON array of Star objects parsed with the shared Gson
                // instance.
                val starData = data.getStringExtra("mix_clip_select_data")
                val starList: List<Star> =
                    GsonHolder.mGson.fromJson(starData, object : TypeToken<List<Star>>() {}.type)
                val vm = mViewModel
                // With isFullUpdate the selection starts empty; otherwise the live selection list
                // is extended in place.
                val list: ArrayList<ObraVexStarBean> =
                    if (isFullUpdate) ArrayList() else vm.selectedStars.value ?: ArrayList()
                // recommendList is the live recommendation list, so items inserted below also
                // change the object the LiveData already holds.
                var recommendList = vm.starList.value
                // With no recommendation list yet every star is skipped, and the selection is
                // still replaced by the possibly empty list built above.
                for (star in starList) {
                    if (recommendList == null) {
                        continue
                    }
                    // Stars not in the recommendations get a new bean that is selected and
                    // inserted at the head of the recommendation list. Known stars reuse the
                    // existing bean and get the freshly returned VO. The id checks on list keep
                    // duplicates out of the selection.
                    val index = vm.indexOfId(recommendList, star.starId)
                    if (index == -1) {
                        val bean = ObraVexStarBean()
                        bean.name = star.starName
                        bean.imgUrl = star.picture
                        bean.id = star.starId
                        bean.starVO = star
                        if (vm.indexOfId(list, star.starId) == -1) {
                            list.add(bean)
                        }
                        recommendList.add(0, bean)
                        continue
                    }
                    val bean = recommendList[index]
                    bean.starVO = star
                    if (vm.indexOfId(list, star.starId) == -1) {
                        list.add(bean)
                    }
                }
                // selectedStars drives the slots and re-queries while confirmedStars only
                // refreshes highlights; both receive the same list instance.
                vm.selectedStars.value = list
                vm.confirmedStars.value = list
                // Stars become the driving category only when no movie is selected yet.
                if ((vm.selectedMovies.value?.size ?: 0) == 0) {
                    vm.starFirst = true
                }
                if (recommendList != null) {
                    val recommendStars = vm.starList
                    // Both sides name the same class, so star lists keep the 30-item limit.
                    if (ObraVexStarBean::class.java.name != ObraVexStarBean::class.java.name) {
                        maxSize = 20
                    }
                    // Lists over the limit keep their first maxSize items plus one placeholder; 35
                    // stars with a limit of 30 become 30 stars and a placeholder, 31 items in all.
                    if (recommendList.size > maxSize) {
                        val trimmedList = ArrayList<ObraVexStarBean>()
                        trimmedList.addAll(recommendList.subList(0, maxSize))
                        // The placeholder comes from the no-arg constructor made accessible by
                        // reflection, so this works even when that constructor is not public;
                        // itemType 1 marks it apart from real entries.
                        val declaredConstructor = ObraVexStarBean::class.java.getDeclaredConstructor()
                        declaredConstructor.isAccessible = true
                        val placeholder = declaredConstructor.newInstance()
                        placeholder.itemType = 1
                        trimmedList.add(placeholder)
                        recommendList = trimmedList
                    }
                    recommendStars.value = recommendList
                }
            }
            // Movies follow the star path: new productions become beans at the head of the
            // recommendations, known ones reuse the recommended bean, and duplicates are kept out
            // of the selection.
            1 -> {
                val string = data.getStringExtra("mix_clip_select_data")
                val videoList: List<RelationProductions> =
                    GsonHolder.mGson.fromJson(string, object : TypeToken<List<RelationProductions>>() {}.type)
                val vm = mViewModel
                // As for stars, a picker result starts from an empty list and a search result
                // extends the live selection.
                val list: ArrayList<ObraVexMovieBean> =
                    if (isFullUpdate) ArrayList() else vm.selectedMovies.value ?: ArrayList()
                var recommendList = vm.movieList.value
                for (productions in videoList) {
                    if (recommendList == null) {
                        continue
                    }
                    // Movies are matched by identifier. Unlike the star path, a movie that is
                    // already recommended keeps its old bean without copying in the returned VO.
                    val index = vm.indexOfId(recommendList, productions.identifier)
                    if (index == -1) {
                        val bean = ObraVexMovieBean()
                        bean.name = productions.title
                        bean.imgUrl = productions.coverImage
                        bean.id = productions.identifier
                        bean.movieVO = productions
                        bean.isTogether = productions.starName.contains("")
                        bean.starName = productions.starName ?: ""
                        if (-1 == vm.indexOfId(list, productions.identifier)) {
                            list.add(bean)
                        }
                        recommendList.add(0, bean)
                        continue
                    }
                    if (-1 == vm.indexOfId(list, productions.identifier)) {
                        list.add(recommendList[index])
                    }
                }
                // Both LiveData receive the same list, so the slots and the adapter highlights
                // stay in step.
                vm.selectedMovies.value = list
                vm.confirmedMovies.value = list
                // Movies become the driving category only when no star is selected yet.
                if ((vm.selectedStars.value?.size ?: 0) == 0) {
                    vm.movieFirst = true
                }
                if (recommendList != null) {
                    val recommendMovies = vm.movieList
                    // The class names differ, so movie lists are cut at 20 items plus the
                    // placeholder.
                    if (ObraVexMovieBean::class.java.name != ObraVexStarBean::class.java.name) {
                        maxSize = 20
                    }
                    if (recommendList.size > maxSize) {
                        val trimmedList = ArrayList<ObraVexMovieBean>()
                        trimmedList.addAll(recommendList.subList(0, maxSize))
                        val declaredConstructor = ObraVexMovieBean::class.java.getDeclaredConstructor()
                        declaredConstructor.isAccessible = true
                        val placeholder = declaredConstructor.newInstance()
                        placeholder.itemType = 1
                        trimmedList.add(placeholder)
                        recommendList = trimmedList
                    }
                    recommendMovies.value = recommendList
                }
                // Only the movie branch calls resumeLoading after updating its lists.
                vm.resumeLoading()
            }
            // The music reply is one MusicMaterialVO, and a null parse result clears the selected
            // music.
            2 -> {
                val musicData = data.getStringExtra("mix_clip_select_data")
                // selectMusic is updated with postValue, so its observer runs on a later
                // main-thread pass, after the list assignment below has already been delivered.
                val music: MusicMaterialVO? =
                    GsonHolder.mGson.fromJson(musicData, object : TypeToken<MusicMaterialVO>() {}.type)
                val vm = mViewModel
                if (music == null) {
                    vm.selectMusic.postValue(null)
                } else {
                    // Without a loaded music source the returned track is dropped and the
                    // selection is not changed.
                    var list = vm.musicListSource.value
                    if (list != null) {
                        // An unknown track becomes a new bean at the head of the source list; a
                        // known one selects the existing bean.
                        val index = vm.indexOfId(list, music.musicId)
                        if (index == -1) {
                            val bean = ObraVexMusicBean()
                            bean.name = music.name
                            bean.id = music.musicId
                            bean.imgUrl = music.coverUrl
                            bean.musicVO = music
                            list.add(0, bean)
                            vm.selectMusic.postValue(bean)
                        } else {
                            vm.selectMusic.postValue(list[index])
                        }
                        val recommendMusics = vm.musicListSource
                        // The class names differ, so music lists are cut at 20 items plus the
                        // placeholder, which means a track just inserted at the head is kept.
                        if (ObraVexMusicBean::class.java.name != ObraVexStarBean::class.java.name) {
                            maxSize = 20
                        }
                        if (list.size > maxSize) {
                            val trimmedList = ArrayList<ObraVexMusicBean>()
                            trimmedList.addAll(list.subList(0, maxSize))
                            val declaredConstructor = ObraVexMusicBean::class.java.getDeclaredConstructor()
                            declaredConstructor.isAccessible = true
                            val placeholder = declaredConstructor.newInstance()
                            placeholder.itemType = 1
                            trimmedList.add(placeholder)
                            list = trimmedList
                        }
                        // The music result writes musicListSource rather than a recommendation
                        // LiveData used by the other two branches.
                        recommendMusics.value = list
                    }
                }
            }
        }
    }

    /**
     * A tap on an adapter's select mask opens the picker, with the mask type used directly as the
     * picker type.
     */
    override fun onSelectMaskClicked(selectMaskType: Int) {
        openSelectPage(selectMaskType)
    }

    /**
     * Called by the adapters when a recommendation row is ticked. Stars and movies are appended to
     * the live selection list and the list is reassigned to notify observers; music replaces the
     * single selection. position is used only in the report.
     */
    override fun onItemSelected(position: Int, bean: ObraVexBaseBean) {
        if (bean is ObraVexStarBean) {
            val vm = mViewModel
            // The same list instance is changed and then set again, so observers see the update
            // through the reassignment.
            val list = vm.selectedStars.value ?: ArrayList()
            list.add(bean)
            // The first star chosen while no movie is selected makes stars the driving category.
            if ((vm.selectedMovies.value?.size ?: 0) == 0) {
                vm.starFirst = true
            }
            // Setting the value runs updateStarSelection synchronously, which copies the selection
            // into oneClick and may trigger a movie query.
            vm.selectedStars.value = list
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "stars",
                position.toString(),
                "choose",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        } else if (bean is ObraVexMovieBean) {
            // Mirrors the star branch: the first movie chosen while no star is selected makes
            // movies the driving category.
            val vm = mViewModel
            val list = vm.selectedMovies.value ?: ArrayList()
            list.add(bean)
            if ((vm.selectedStars.value?.size ?: 0) == 0) {
                vm.movieFirst = true
            }
            vm.selectedMovies.value = list
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "works",
                position.toString(),
                "choose",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        } else if (bean is ObraVexMusicBean) {
            // Setting the music bean calls onSelectMusicChanged, which updates the slot, the
            // highlight and oneClick.musicId.
            mViewModel.selectMusic.value = bean
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "music",
                position.toString(),
                "choose",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        }
    }

    /**
     * Removes a bean from its selection by id rather than by reference, so a different bean
     * instance with the same id is also removed. position is used only in the report and may be -1
     * when called from onRemoveItemEvent.
     */
    override fun onItemDeselected(position: Int, bean: ObraVexBaseBean) {
        if (bean is ObraVexStarBean) {
            val vm = mViewModel
            // A missing list stays null and is set back as null, which still notifies observers.
            val list = vm.selectedStars.value
            if (list != null) {
                // An id not in the selection leaves the list unchanged, but it is still
                // reassigned.
                val index = vm.indexOfId(list, bean.id)
                if (index != -1) {
                    list.removeAt(index)
                }
            }
            vm.selectedStars.value = list
            // Emptying a category clears its first flag, so the next pick in either category can
            // take the lead.
            if ((vm.selectedStars.value?.size ?: 0) == 0) {
                vm.starFirst = false
            }
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "stars",
                position.toString(),
                "delete",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        } else if (bean is ObraVexMovieBean) {
            // Same removal as stars, done on the movie selection with the movieFirst flag.
            val vm = mViewModel
            val list = vm.selectedMovies.value
            if (list != null) {
                val index = vm.indexOfId(list, bean.id)
                if (index != -1) {
                    list.removeAt(index)
                }
            }
            vm.selectedMovies.value = list
            if ((vm.selectedMovies.value?.size ?: 0) == 0) {
                vm.movieFirst = false
            }
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "works",
                position.toString(),
                "delete",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        } else if (bean is ObraVexMusicBean) {
            // Music is cleared outright; onSelectMusicChanged then hides the slot and refreshes
            // the music list.
            mViewModel.selectMusic.value = null
            PingbackReporter.sendBlockShow(
                "starspreoption",
                "music",
                position.toString(),
                "delete",
                null,
                null,
                null,
                viewModel.getContentTypeName(),
                null,
                null
            )
        }
    }

    /**
     * Starts getting a track onto disk and marks it for playback when done. A file that already
     * exists finishes at once through the view model; otherwise a download task reports back
     * through MusicDownloadListener.
     */
    fun downloadMusic(bean: ObraVexMusicBean, position: Int) {
        // The flag is set before any checks, so the row shows as downloading even when the bean
        // has no VO.
        bean.isDownloading = true
        val vm = mViewModel
        val musicVO = bean.musicVO
        if (musicVO != null) {
            // Without a stored path the storage manager derives a file name from the music URL,
            // and later calls reuse that path.
            if (TextUtils.isEmpty(musicVO.filePath)) {
                musicVO.filePath = vm.storageManager.buildFileName(1, "", musicVO.musicUrl)
            }
            // Entries are keyed by music URL so the download callbacks can find the bean and its
            // row position again.
            vm.downloadingItems[musicVO.musicUrl] = ObraVexFragmentViewModel.PositionalItem(position, bean)
            // Marking the bean pending lets onMusicDownloaded start playback only for the most
            // recently requested track.
            vm.pendingPlayMusic = bean
            val localPath = musicVO.filePath
            if (localPath != null) {
                // An existing file skips the network and goes straight to the finished handler
                // with its local path.
                if (ViewUtils2.isFileExists(localPath)) {
                    vm.onDownloadFinished(musicVO.musicUrl, localPath)
                } else {
                    // The task downloads the music URL to the derived local path, and the listener
                    // is given the view model so finished, stopped and completed events reach the
                    // LiveData observed in onCreateView.
                    val builder = FileDownloadObject.Builder()
                    builder.url = musicVO.musicUrl
                    builder.downloadPath = localPath
                    Helpers.setDownloadFlags(builder, 100L, true, true)
                    builder.setOption(true)
                    val downloadObject = builder.build()
                    FileDownloadApi.addDownloadTask(AppHolder.getApplication(), downloadObject, MusicDownloadListener(vm))
                }
            }
        }
        // Redraws the row so the downloading state is visible.
        mMusicListAdapter.notifyItemChanged(position)
    }

    /**
     * The row is redrawn as playing before playback starts, and playback is tied to this
     * fragment's lifecycle.
     */
    fun playMusic(bean: ObraVexMusicBean, position: Int) {
        bean.isPlaying = true
        mMusicListAdapter.notifyItemChanged(position)
        mViewModel.playItem(lifecycle, bean, position)
    }

    /**
     * Stops playback and marks the bean paused rather than stopped, so the row can show a paused
     * state.
     */
    fun pauseMusic(bean: ObraVexMusicBean, position: Int) {
        mViewModel.stopPlaying(false)
        bean.isPlaying = false
        bean.isPaused = true
        mMusicListAdapter.notifyItemChanged(position)
    }

    /**
     * Only failures are handled here: the spinner gives way to the error view and the adapter is
     * cleared. Successes are drawn when the list LiveData delivers.
     */
    private fun onMusicLoadingChanged(success: Boolean) {
        if (!success) {
            mViewBinding.musicStateView.hideLoading()
            mViewBinding.musicStateView.showNetworkError(true)
            mMusicListAdapter.clear(true)
        }
    }

    private fun onStarLoadingChanged(success: Boolean) {
        if (!success) {
            mViewBinding.starStateView.hideLoading()
            mViewBinding.starStateView.showNetworkError(true)
            mStarListAdapter.clear(true)
        }
    }

    private fun onMovieLoadingChanged(success: Boolean) {
        if (!success) {
            mViewBinding.movieStateView.hideLoading()
            mViewBinding.movieStateView.showNetworkError(true)
            mMovieListAdapter.clear(true)
        }
    }

    /**
     * Replaces the star recommendations, shows the error view for an empty list, and then prunes
     * selected stars missing from the new recommendations.
     */
    private fun updateStarList(starList: ArrayList<ObraVexStarBean>) {
        mViewBinding.starStateView.hideLoading()
        // The list is cleared and refilled rather than diffed.
        mStarListAdapter.clear(false)
        mStarListAdapter.addAll(starList, true)
        if (starList.size > 0) {
            mViewBinding.starStateView.showNetworkError(false)
        }
        // An empty result is shown as a network error even when the request succeeded.
        mViewBinding.starStateView.setNetworkErrorVisible(starList.size == 0)
        // selected stars that are no longer recommended are dropped
        val vm = mViewModel
        val selectedStars = vm.selectedStars.value
        // Indexes to remove are collected in descending order. Example: with selection [A, B, C]
        // where B and C are gone, the list becomes [2, 1], so removing 2 first keeps index 1
        // pointing at B.
        val deleteStarIndex = ArrayList<Int>()
        selectedStars?.forEachIndexed { index, star ->
            val recommendStars = vm.starList.value
            if (recommendStars != null && vm.indexOfId(recommendStars, star.id) == -1) {
                // Inserting at the front reverses the ascending loop order.
                deleteStarIndex.add(0, index)
            }
        }
        // Removal changes the live selection list in place.
        deleteStarIndex.forEach { item ->
            selectedStars?.removeAt(item)
        }
        // The list is reassigned only when something was removed, which runs updateStarSelection
        // once more.
        if (deleteStarIndex.size > 0) {
            vm.selectedStars.value = selectedStars
        }
    }

    /**
     * Refreshes the music list while keeping the current preview in step with it.
     */
    private fun updateMusicList(musicList: ArrayList<ObraVexMusicBean>) {
        mViewBinding.musicStateView.hideLoading()
        // A playing track that is absent from the new list is stopped. If present, its new bean is
        // marked as playing and playingItem is re-pointed to the new bean and position, because
        // the new list may be ordered differently.
        mViewModel.playingItem?.let { playingItem ->
            val findingMusicSource = mViewModel.indexOfId(musicList, playingItem.item.id)
            if (findingMusicSource == -1) {
                mViewModel.stopPlaying()
            } else {
                musicList[findingMusicSource].isPlaying = true
                mViewModel.playingItem = ObraVexFragmentViewModel.PositionalItem(
                    findingMusicSource,
                    musicList[findingMusicSource]
                )
            }
        }

        // The adapter is refilled after the playing flag is moved, so the playing row draws
        // correctly.
        mMusicListAdapter.clear(false)
        mMusicListAdapter.addAll(musicList, true)
        mViewBinding.musicStateView.setNetworkErrorVisible(musicList.size == 0)
        if (musicList.size > 0) {
            mViewBinding.musicStateView.showNetworkError(false)
        }
    }

    /**
     * Same refresh and pruning as updateStarList, done on the movie recommendations and the movie
     * selection.
     */
    private fun updateMovieList(movieList: ArrayList<ObraVexMovieBean>) {
        mViewBinding.movieStateView.hideLoading()
        mViewBinding.movieStateView.setNetworkErrorVisible(movieList.size == 0)
        if (movieList.size > 0) {
            mViewBinding.movieStateView.showNetworkError(false)
        }
        mMovieListAdapter.clear(false)
        mMovieListAdapter.addAll(movieList, true)
        // selected movies that are no longer recommended are dropped
        val vm = mViewModel
        // Indexes are again collected in descending order so the in-place removals below do not
        // shift the ones still waiting.
        val selectedMovies = vm.selectedMovies.value
        val deleteMovieIndex = ArrayList<Int>()
        selectedMovies?.forEachIndexed { index, movie ->
            val recommendMovies = vm.movieList.value
            if (recommendMovies != null && vm.indexOfId(recommendMovies, movie.id) == -1) {
                deleteMovieIndex.add(0, index)
            }
        }

        deleteMovieIndex.forEach { item ->
            selectedMovies?.removeAt(item)
        }

        if (deleteMovieIndex.size > 0) {
            vm.selectedMovies.value = selectedMovies
        }
    }

    /**
     * Redraws the two star slots from the selection, mirrors it into oneClick.stars, and
     * re-queries lists depending on which category drives the search.
     */
    private fun updateStarSelection(starList: ArrayList<ObraVexStarBean>) {
        val starItems = arrayListOf(mViewBinding.selectStar1, mViewBinding.selectStar2)
        var shouldDelay = false
        // Slots past the end of the list, or whose shown URL differs from the new image, are
        // hidden. shouldDelay keeps the result of the last hide() call made.
        starItems.forEachIndexed { index, selectItem ->
            if (index >= starList.size) {
                shouldDelay = selectItem.hide()
            } else {
                val star = starList[index]
                if (!TextUtils.isEmpty(selectItem.url) && selectItem.url != star.imgUrl) {
                    shouldDelay = selectItem.hide()
                }
            }
        }
        // Images are bound 500 ms later when a hide() is waited on, otherwise on a later
        // main-thread pass.
        val priorDelay = if (shouldDelay) 500L else 0L
        mViewBinding.root.postDelayed({ bindStarImages(starList, starItems) }, priorDelay)
        // In star-first mode the tip lists the selected star names and is shown only when at least
        // one star is selected.
        if (mViewModel.starFirst) {
            val iterator = starList.iterator()
            var names = ""
            while (iterator.hasNext()) {
                names += iterator.next().name
                if (iterator.hasNext()) {
                    names += ""
                }
            }
            mViewBinding.moviesByStarTip.visibility = if (starList.size > 0) View.VISIBLE else View.GONE
            mViewBinding.moviesByStarTip.text = requireContext().getString(R.string.movie_by_stars_tip, names)
        }
        // oneClick.stars is rebuilt from scratch, and beans without a VO are left out.
        viewModel.oneClick.stars.clear()
        starList.forEach { star ->
            val vo = star.starVO ?: return@forEach
            viewModel.oneClick.stars.add(vo)
        }
        // After loadInitialData, no selection at all reloads the recommended stars. Stars without
        // movies while movieFirst is still set switches the lead to stars, posts starFirstEvent
        // and fetches movies for the chosen stars.
        mViewModel.loadInitialData()
        val vm = mViewModel
        if ((vm.selectedStars.value?.size ?: 0) == 0 && (vm.selectedMovies.value?.size ?: 0) == 0) {
            vm.getRecommendStarList()
        } else if ((vm.selectedMovies.value?.size ?: 0) == 0 &&
            (vm.selectedStars.value?.size ?: 0) > 0 && vm.movieFirst
        ) {
            // This case happens when movies were picked first and then all removed, leaving only
            // stars to drive the query.
            vm.movieFirst = false
            vm.starFirst = true
            vm.starFirstEvent.postValue(true)
            vm.selectedStars.value?.let { vm.getMovieListBySelectedStars(it) }
        }
        // Music recommendations are refreshed on each star change, after the list queries above
        // are issued.
        mViewModel.refreshMusicList()
        // The adapter highlights follow the ids of the current selection.
        val ids = ArrayList<Long>()
        starList.forEach { ids.add(it.id) }
        mStarListAdapter.setSelectedIds(ids)
    }

    /**
     * Binds each selected star to the slot with the same index and shows it. A star without an
     * image URL is still shown, without loading a picture.
     */
    private fun bindStarImages(starList: ArrayList<ObraVexStarBean>, starItems: ArrayList<ObraVexSelectItemView>) {
        starList.forEachIndexed { index, star ->
            val imgUrl = star.imgUrl
            if (imgUrl != null) {
                // The fallback drawable is shown while loading or on failure.
                starItems[index].load2(imgUrl, R.drawable.zhanwei_logo3)
            }
            // Showing happens even when no URL was bound.
            starItems[index].show()
        }
    }

    /**
     * Counterpart of updateStarSelection for the three movie slots. It also decides whether the
     * subject header or the more text is shown in star mode.
     */
    private fun updateMovieSelection(info: ArrayList<ObraVexMovieBean>) {
        val movieItems = arrayListOf(mViewBinding.selectMovie1, mViewBinding.selectMovie2, mViewBinding.selectMovie3)
        var shouldDelay = false
        movieItems.forEachIndexed { index, selectItem ->
            if (index >= info.size) {
                shouldDelay = selectItem.hide()
            } else {
                val movie = info[index]
                if (!TextUtils.isEmpty(selectItem.url) && selectItem.url != movie.imgUrl) {
                    shouldDelay = selectItem.hide()
                }
            }
        }
        // Same hide-then-bind delay as the star slots.
        val priorDelay = if (shouldDelay) 500L else 0L
        mViewBinding.root.postDelayed(
            {
                bindMovieImages(info, movieItems)
            },
            priorDelay
        )
        // oneClick.productions is rebuilt from the movie VOs, skipping beans without one.
        viewModel.oneClick.productions.clear()
        info.forEach { movie ->
            val vo = movie.movieVO ?: return@forEach
            viewModel.oneClick.productions.add(vo)
        }
        // The stars-by-movie tip follows the selection only while movies lead.
        if (mViewModel.movieFirst) {
            mViewBinding.starsByMovieTip.visibility = if (info.size > 0) View.VISIBLE else View.GONE
        }
        val vm = mViewModel
        // No selection at all reloads the recommended movies. Movies without stars make movies
        // lead, post movieFirstEvent and fetch stars for the chosen movies.
        if ((vm.selectedMovies.value?.size ?: 0) == 0 && (vm.selectedStars.value?.size ?: 0) == 0) {
            vm.getRecommendMovieList()
        } else if ((vm.selectedStars.value?.size ?: 0) == 0 && (vm.selectedMovies.value?.size ?: 0) > 0) {
            // Unlike the star branch, this one does not check the previous lead flag or clear
            // starFirst.
            vm.movieFirst = true
            vm.movieFirstEvent.postValue(true)
            vm.getStarListBySelectMovies()
        }
        // The together flag is recomputed from the new movie selection before music is refreshed.
        mViewModel.updateTogetherFlag()
        mViewModel.refreshMusicList()
        // The subject header stays visible unless movies lead and at least one is selected; the
        // more text takes its place otherwise.
        val showSubject = !mViewModel.movieFirst || info.size == 0
        if (viewModel.isStarType) {
            mViewBinding.subject.visibility = if (showSubject) View.VISIBLE else View.GONE
            mViewBinding.moreTv.visibility = if (showSubject) View.GONE else View.VISIBLE
        }
        val ids = ArrayList<Long>()
        info.forEach { ids.add(it.id) }
        mMovieListAdapter.setSelectedIds(ids)
    }

    /**
     * Binds movie images slot by slot. A movie without an image URL leaves its slot in the state
     * updateMovieSelection left it.
     */
    private fun bindMovieImages(info: ArrayList<ObraVexMovieBean>, movieItems: ArrayList<ObraVexSelectItemView>) {
        info.forEachIndexed { index, movie ->
            val imgUrl = movie.imgUrl
            if (imgUrl != null) {
                movieItems[index].load2(imgUrl, R.drawable.zhanwei_logo2)
                movieItems[index].show()
            }
        }
    }

    /**
     * Used by confirmedStars: it only moves the adapter highlight and triggers no queries.
     */
    private fun updateStarSelectedIds(starList: ArrayList<ObraVexStarBean>) {
        val ids = ArrayList<Long>()
        starList.forEach { ids.add(it.id) }
        mStarListAdapter.setSelectedIds(ids)
    }

    /**
     * Movie counterpart of updateStarSelectedIds for confirmedMovies.
     */
    private fun updateMovieSelectedIds(movieList: ArrayList<ObraVexMovieBean>) {
        val ids = ArrayList<Long>()
        movieList.forEach { ids.add(it.id) }
        mMovieListAdapter.setSelectedIds(ids)
    }

    /**
     * Handles movieFirstEvent: it refreshes the tip and the subject area when movies still lead,
     * then clears star names and together flags on every recommended movie.
     */
    private fun onMovieFirstChanged(movieFirst: Boolean) {
        if (movieFirst) {
            // The event can arrive after the flag has changed, so the current flag is checked
            // again.
            if (mViewModel.movieFirst) {
                val hasMovies = (mViewModel.selectedMovies.value?.size ?: 0) > 0
                mViewBinding.starsByMovieTip.visibility = if (hasMovies) View.VISIBLE else View.GONE
                if (viewModel.isStarType) {
                    mViewBinding.subject.visibility = if (!hasMovies) View.VISIBLE else View.GONE
                    mViewBinding.moreTv.visibility = if (hasMovies) View.VISIBLE else View.GONE
                }
            }
            // Every adapter item is cast to ObraVexMovieBean and reset, and then the whole list is
            // redrawn.
            val adapter = mMovieListAdapter
            for (item in adapter.items) {
                val movie = item as ObraVexMovieBean
                movie.starName = ""
                movie.isTogether = false
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles starFirstEvent by rebuilding the star-name tip, but only when stars still lead and a
     * selection exists.
     */
    private fun onStarFirstChanged(starFirst: Boolean) {
        if (starFirst) {
            val starList = mViewModel.selectedStars.value
            if (starList != null && mViewModel.starFirst) {
                val iterator = starList.iterator()
                var names = ""
                while (iterator.hasNext()) {
                    names += iterator.next().name
                    if (iterator.hasNext()) {
                        names += ""
                    }
                }
                mViewBinding.moviesByStarTip.visibility = if (starList.size > 0) View.VISIBLE else View.GONE
                mViewBinding.moviesByStarTip.text = requireContext().getString(R.string.movie_by_stars_tip, names)
            }
        }
    }

    /**
     * Keeps the music slot, the adapter highlight, oneClick.musicId and the view model's
     * selectedMusic in step with the selected bean; a null bean clears all of them.
     */
    private fun onSelectMusicChanged(music: ObraVexMusicBean?) {
        if (music != null) {
            val imgUrl = music.imgUrl
            // The slot is shown even when the bean has no image URL.
            if (imgUrl != null) {
                mViewBinding.selectMusic.load2(imgUrl, R.drawable.defualt_music_single)
            }
            mViewBinding.selectMusic.show()
        } else {
            mViewBinding.selectMusic.hide()
        }
        // The highlight list holds at most one id.
        val ids = ArrayList<Long>()
        if (music != null) {
            ids.add(music.id)
        }
        mMusicListAdapter.setSelectedIds(ids)
        val oneClick = viewModel.oneClick
        // The id is passed as a string; it becomes null when there is no selection or no VO.
        oneClick.musicId = music?.musicVO?.musicId?.toString()
        mViewModel.selectedMusic = music?.musicVO
        // Clearing the music refreshes the recommendations.
        if (music == null) {
            mViewModel.refreshMusicList()
        }
    }

    /**
     * In star mode the subject header replaces the more text and shows the subject star's name.
     */
    private fun onSubjectStarChanged(star: SubjectStar) {
        mViewBinding.moreTv.visibility = View.GONE
        mViewBinding.subject.visibility = View.VISIBLE
        mViewBinding.subjectName.text = star.name
    }

    /**
     * Handles the end of a download. The row is redrawn; if the finished bean is the one awaiting
     * playback and is marked downloaded, it plays at its position. If it is neither downloading
     * nor downloaded, a toast is shown.
     */
    private fun onMusicDownloaded(item: ObraVexFragmentViewModel.PositionalItem?) {
        if (item == null) {
            return
        }
        mMusicListAdapter.notifyItemChanged(item.position)
        if (item.item == mViewModel.pendingPlayMusic && item.item.isDownloaded) {
            mViewModel.playItem(lifecycle, item.item, item.position)
        } else if (!item.item.isDownloading && !item.item.isDownloaded) {
            // A pending bean that has not yet finished downloading falls through both checks and
            // shows nothing.
            showToast("")
        }
    }

    /**
     * Playback was stopped, so both the playing and paused flags are cleared and the row is
     * redrawn.
     */
    private fun onMusicStopped(item: ObraVexFragmentViewModel.PositionalItem) {
        val music = item.item
        music.isPlaying = false
        music.isPaused = false
        mMusicListAdapter.notifyItemChanged(item.position)
    }

    /**
     * Playback reached the end; the flags are cleared just as for a stop.
     */
    private fun onMusicFinished(item: ObraVexFragmentViewModel.PositionalItem) {
        item.item.isPaused = false
        item.item.isPlaying = false
        mMusicListAdapter.notifyItemChanged(item.position)
    }

    /**
     * Removes the emitted bean from its selection via onItemDeselected and then resets that
     * adapter's highlights from what remains.
     */
    private fun onRemoveItemEvent(bean: ObraVexBaseBean?) {
        if (bean is ObraVexStarBean) {
            // The index is found in the recommendation list only for reporting, and may be -1.
            val index = mViewModel.indexOfId(mViewModel.starList.value, bean.id)
            onItemDeselected(index, bean)
            // Highlights are rebuilt from the updated selection instead of removing a single id.
            val ids = ArrayList<Long>()
            mViewModel.selectedStars.value?.forEach { ids.add(it.id) }
            mStarListAdapter.setSelectedIds(ids)
        } else if (bean is ObraVexMusicBean) {
            val index = mViewModel.indexOfId(mViewModel.musicListSource.value, bean.id)
            onItemDeselected(index, bean)
            val ids = ArrayList<Long>()
            val music = mViewModel.selectMusic.value
            if (music != null) {
                ids.add(music.id)
            }
            mMusicListAdapter.setSelectedIds(ids)
        } else if (bean is ObraVexMovieBean) {
            val index = mViewModel.indexOfId(mViewModel.movieList.value, bean.id)
            onItemDeselected(index, bean)
            val ids = ArrayList<Long>()
            mViewModel.selectedMovies.value?.forEach { ids.add(it.id) }
            mMovieListAdapter.setSelectedIds(ids)
        }
    }

    /**
     * A slot holding a movie hands that bean to addItem, whose emission onRemoveItemEvent treats
     * as a removal; an empty slot opens the movie picker.
     */
    private fun onMovieItemClick(view: View) {
        val index = view.tag as Int
        val list = mViewModel.selectedMovies.value
        // A missing selection or an index past its end counts as an empty slot.
        if (index >= 0 && (list != null && index < list.size)) {
            mViewModel.addItem(list[index])
        } else {
            openSelectPage(1)
        }
    }

    /**
     * Same slot logic as movies, applied to the two star slots and the star picker.
     */
    private fun onStarItemClick(view: View) {
        val index = view.tag as Int
        val list = mViewModel.selectedStars.value
        if (index >= 0 && (list != null && index < list.size)) {
            mViewModel.addItem(list[index])
        } else {
            openSelectPage(0)
        }
    }

    /**
     * A selected track goes to addItem; with nothing selected the music picker opens.
     */
    private fun onMusicItemClick(view: View?) {
        if (mViewModel.selectMusic.value != null) {
            // The value is read a second time here; only the earlier null check protects the
            // non-null assertion.
            mViewModel.addItem(mViewModel.selectMusic.value!!)
        } else {
            openSelectPage(2)
        }
    }
}
