/*
 * Runs a media picker page where the user narrows a grid of clips by picking stars and
 * productions. Creation reads the fragment arguments into the page's own view model and the
 * activity-wide picker view model. The view then links a horizontal star list, a horizontal
 * production list and a four-column clip grid to adapters, whose click callbacks come back here
 * and go on into the view model. The view model's LiveData streams send lists, counts, loading
 * state and mode back into the UI handlers. Selection screens and the advanced search fragment get
 * copies of the current selections, and their results return through onActivityResult to be merged
 * into the view model.
 */
package app.mediapicker.select

import app.di.AppComponent2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.GsonHolder
import app.feed.share.BaseNotchFragment
import app.helpers.Helpers
import app.search.advanced.AdvancedSearchFragment
import app.settings.ViewModelFactory
import app.mediapicker.databinding.FragmentAiMediaLibBinding
import app.ui.decoration.GridSpacingDecoration
import app.editor.menu.SpacingItemDecoration
import app.android.setDebouncedClickListener as setOnSingleClickListener
import app.mediapicker.select.adapter.ClipMovieAdapter
import app.mediapicker.select.adapter.MediaAdapter
import app.mediapicker.select.adapter.StarAdapter
import app.search.material.DataChangeEvent
import app.search.material.DataRefreshEvent
import com.google.gson.reflect.TypeToken
import app.media.source.SelectableProvider
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.interfaces.IMediaPicker
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity
import com.iqiyi.fry.quick.advance.SearchRequest
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.bean.ObraVexSelectBean
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.template.TemplatePreviewActivity
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager
import com.iqiyi.jiandan.R
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Relation-based media picker page. The host activity must implement
 * SelectableProvider and IMediaPicker, and the template branch of onActivityResult
 * also requires it to be a MediaPickerSelectActivity. Otherwise the casts throw
 * ClassCastException.
 */
class AiMediaLibFragment : BaseNotchFragment(),
    StarAdapter.OnStarClickListener,
    ClipMovieAdapter.OnItemSelectListener,
    MediaAdapter.MediaClickListener {

    /**
     * Set in onCreateView, so as a lateinit it throws UninitializedPropertyAccessException if any
     * handler reads it before the view exists.
     */
    lateinit var mViewBinding: FragmentAiMediaLibBinding
    /**
     * Read from the arguments in onCreate; it turns on index display in the clip grid and is
     * handed to every AdvancedSearchFragment this page opens.
     */
    private var pickPipClip = false

    /**
     * Filled by the inject call in onAttach; both view model delegates below read it on first
     * access, so neither may be touched before onAttach runs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to this fragment, so it holds this page's selections and lists and survives
     * configuration changes but not removal of the fragment.
     */
    private val relationViewModel by viewModels<AiMediaLibViewModel> { viewModelFactory }
    /**
     * Scoped to the host activity, so its template mode, retry state and result parameters are
     * shared with everything else that uses that activity's store.
     */
    internal val mediaViewModel by activityViewModels<MediaPickerSelectViewModel> { viewModelFactory }

    /**
     * The adapters are created on first use; onCreate touches mediaAdapter first, before any view
     * exists.
     */
    private val starAdapter by lazy { StarAdapter() }
    private val workAdapter by lazy { ClipMovieAdapter() }
    private val mediaAdapter by lazy { MediaAdapter() }

    /**
     * Injection runs before super.onAttach so that viewModelFactory is set before anything in the
     * fragment lifecycle can reach the view model delegates; the cast fails unless the activity
     * provides that subcomponent.
     */
    override fun onAttach(context: Context) {
        ((activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl).inject(this)
        super.onAttach(context)
        // Registered for the whole attached span and paired with the unregister in onDetach;
        // EventBus throws if the same subscriber is registered twice, so the two calls must stay
        // balanced.
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a bundle present, a missing boolean key reads as false; the elvis default only
        // applies when there are no arguments at all.
        pickPipClip = arguments?.getBoolean("key_pick_pip_clip") ?: false
        relationViewModel.rankingMode = arguments?.getBoolean("isOperate") ?: false
        // getInt returns 0 for a missing key in an existing bundle, so page becomes -1 only when
        // the arguments are null; the value goes out as subjectId in launchMaterialSelect.
        relationViewModel.page = arguments?.getInt("subject_id") ?: -1
        // Has to be set here, before the grid adapter is bound in onViewCreated.
        mediaAdapter.showIndex = pickPipClip
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and no attach, and the binding is taken from that root, so every
        // later view access goes through mViewBinding.
        val view = inflater.inflate(R.layout.fragment_ai_media_lib, null, false)
        mViewBinding = FragmentAiMediaLibBinding.bind(view)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both subscribers redraw the whole clip grid on the main thread. Selection state lives
     * outside the adapter, so a full refresh is how item check marks catch up with outside
     * changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataChangeEventMessage(event: DataChangeEvent) {
        mediaAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataChangeEventMessage(event: DataRefreshEvent) {
        mediaAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In ranking mode the header title, "more" text and arrow over the production section are
        // hidden together.
        mViewBinding.aiTitle.visibility = if (!relationViewModel.rankingMode) View.VISIBLE else View.GONE
        mViewBinding.moreWorkTv.visibility = if (!relationViewModel.rankingMode) View.VISIBLE else View.GONE
        mViewBinding.aiWorkArrow.visibility = if (!relationViewModel.rankingMode) View.VISIBLE else View.GONE

        relationAdapterSetup()

        mViewBinding.recommendStarList.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = starAdapter
            addItemDecoration(
                SpacingItemDecoration(15, 10, 15)
            )
        }
        // A retry shows the loading state again and reloads; the result comes back through
        // starResultsLive, and onStarListChanged hides the loading state.
        mViewBinding.starStateView.onErrorRetry = {
            mViewBinding.starStateView.showLoading()
            relationViewModel.loadRankingStars()
        }
        // Select type 0 is used for the star header, 1 for the production header and 2 for the
        // media library icon; all three go out under request code 1.
        mViewBinding.recommendStar.setOnSingleClickListener {
            launchMaterialSelect(0)
        }

        workAdapter.listener = this
        mViewBinding.recommendWorkList.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = workAdapter
            addItemDecoration(
                SpacingItemDecoration(15, 10, 15)
            )
        }
        mViewBinding.movieStateView.onErrorRetry = {
            mViewBinding.movieStateView.showLoading()
            relationViewModel.loadRankingProductions()
        }
        // In ranking mode the production header gets no click listener at all, to match its hidden
        // arrow and "more" text.
        if (!relationViewModel.rankingMode) {
            mViewBinding.recommendWork.setOnSingleClickListener {
                launchMaterialSelect(1)
            }
        }

        // Both flags default to false; isTemplateReplace makes the grid single-choice.
        val isTemplete = arguments?.getBoolean("isTemplete") ?: false
        val isTemplateReplace = arguments?.getBoolean("isTemplateReplace") ?: false
        mediaAdapter.isTemplete = isTemplete
        mediaAdapter.singleChoice = isTemplateReplace
        mediaAdapter.clickListener = this
        // The activity serves as the grid's selection store; this cast throws if the activity does
        // not implement IMediaPicker.
        mediaAdapter.selector = activity as IMediaPicker
        mViewBinding.statePtrList.apply {
            val columnCount = 4
            val gridLayoutManager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)
            // With no item animator, the frequent notifyDataSetChanged calls redraw cells without
            // change animations.
            itemAnimator = null
            layoutManager = gridLayoutManager
            isNestedScrollingEnabled = false
            adapter = mediaAdapter
            setHasFixedSize(true)
            addItemDecoration(GridSpacingDecoration(columnCount, Helpers.dipToPx(15), true, false))
        }
        // This opens the search fragment over R.id.frameLayout with fresh lists built from the
        // current selections, with productions turned into EpisodeVO. It goes on the back stack so
        // Back returns here. Nothing happens if the fragment is no longer attached to an activity.
        mViewBinding.relationSlice.setOnSingleClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(
                    R.id.frameLayout,
                    AdvancedSearchFragment.newInstance(
                        SearchRequest(
                            1,
                            ArrayList<Star>().apply {
                                relationViewModel.selectedStars.forEach {
                                    add(it)
                                }
                            },
                            ArrayList<EpisodeVO>().apply {
                                relationViewModel.selectedProductions.forEach {
                                    add(EpisodeVO.fromRelationProductions(it))
                                }
                            },
                            null, 0, null, 56
                        ),
                        true,
                        true,
                        null,
                        mediaViewModel.isTemplateMode(),
                        pickPipClip
                    ),
                )
            }?.addToBackStack(AdvancedSearchFragment::class.simpleName)?.commit()
        }
        // Builds the same request as the relation slice but passes false for both boolean flags
        // and no clip.
        mViewBinding.searchBar.setOnSingleClickListener {
            activity?.supportFragmentManager?.beginTransaction()?.apply {
                add(
                    R.id.frameLayout,
                    AdvancedSearchFragment.newInstance(
                        SearchRequest(
                            1,
                            ArrayList<Star>().apply {
                                relationViewModel.selectedStars.forEach {
                                    add(it)
                                }
                            },
                            ArrayList<EpisodeVO>().apply {
                                relationViewModel.selectedProductions.forEach {
                                    add(EpisodeVO.fromRelationProductions(it))
                                }
                            },
                            null, 0, null, 56
                        ),
                        false,
                        false,
                        null,
                        mediaViewModel.isTemplateMode(),
                        pickPipClip
                    ),
                )
            }?.addToBackStack(AdvancedSearchFragment::class.simpleName)?.commit()
        }

        // Both sections start in the loading state until their first list arrives through the
        // observers below.
        mViewBinding.starStateView.showLoading()
        mViewBinding.movieStateView.showLoading()
        // Uses an 800 ms debounce instead of the default interval of the other buttons.
        mViewBinding.mediaLibIconBtn.setOnSingleClickListener(800L) {
            launchMaterialSelect(2)
        }

        // The observers are bound to the view lifecycle, so they detach when the view is destroyed
        // and are added again if the view is recreated.
        relationViewModel.statusMessageLive.observe(viewLifecycleOwner, Observer {
            updateSubjectTitle(it)
        })
        relationViewModel.modeStateLive.observe(viewLifecycleOwner, Observer {
            updateTitleVisibility(it)
        })
        // A null list is treated as empty, so the handler shows the empty or error state instead
        // of failing.
        relationViewModel.starResultsLive.observe(viewLifecycleOwner, Observer {
            onStarListChanged(it ?: ArrayList())
        })
        relationViewModel.productionResultsLive.observe(viewLifecycleOwner, Observer {
            onWorkListChanged(it ?: ArrayList())
        })
        relationViewModel.clipLoadingLive.observe(viewLifecycleOwner, Observer {
            onLoadingChanged(it)
        })
        relationViewModel.clipResultsLive.observe(viewLifecycleOwner, Observer {
            onMediaListChanged(it ?: ArrayList())
        })
        relationViewModel.starCountLive.observe(viewLifecycleOwner, Observer {
            onStarDataChanged(it)
        })
        relationViewModel.productionCountLive.observe(viewLifecycleOwner, Observer {
            onWorkDataChanged(it)
        })

        // When retrying outside ranking mode, sortKey holds JSON and maxCount chooses how to read
        // it. For example, maxCount 1 restores a production list and maxCount 0 a star list. Any
        // other count restores nothing, and no ranking lists are loaded in this branch.
        if (mediaViewModel.isRetrying && !relationViewModel.rankingMode) {
            when (mediaViewModel.maxCount) {
                1 -> {
                    val type = object : TypeToken<ArrayList<RelationProductions>>() {}.type
                    val list = GsonHolder.GsonUtils.gson.fromJson<ArrayList<RelationProductions>>(mediaViewModel.sortKey, type)
                    relationViewModel.mergeProductions(list, true)
                }
                0 -> {
                    val type = object : TypeToken<ArrayList<Star>>() {}.type
                    val list = GsonHolder.GsonUtils.gson.fromJson<ArrayList<Star>>(mediaViewModel.sortKey, type)
                    relationViewModel.mergeStars(list, true)
                }
            }
        } else {
            // This is the normal path: both ranking lists load, and their results arrive through
            // starResultsLive and productionResultsLive.
            relationViewModel.loadRankingStars()
            relationViewModel.loadRankingProductions()
        }
        if (!relationViewModel.rankingMode) {
            // Runs after the retry restore above, so any restored selection is already merged when
            // this starts.
            relationViewModel.launchCoroutine()
        }
    }

    /**
     * The grid and the empty view are shown one at a time; passing true hides the grid.
     */
    private fun setEmptyVisible(visible: Boolean) {
        mViewBinding.statePtrList.visibility = if (!visible) View.VISIBLE else View.GONE
        mViewBinding.dataEmpty.visibility = if (!visible) View.GONE else View.VISIBLE
    }

    private fun relationAdapterSetup() {
        starAdapter.listener = this
    }

    /**
     * This hides the loading state first. An empty list keeps the state view visible, and
     * clipLoadFailed picks between the retryable network error and the plain error display. A
     * non-empty list also passes the current selected productions so that checked cells render.
     */
    private fun onWorkListChanged(list: ArrayList<RelationProductions>) {
        mViewBinding.movieStateView.hideLoading()
        mViewBinding.recommendWorkList.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        if (list.size <= 0) {
            mViewBinding.movieStateView.visibility = View.VISIBLE
            if (relationViewModel.clipLoadFailed) {
                mViewBinding.movieStateView.showNetworkError(true)
            } else {
                mViewBinding.movieStateView.setNetworkErrorVisible(true)
            }
        } else {
            mViewBinding.movieStateView.visibility = View.GONE
            workAdapter.setData(list, relationViewModel.selectedProductions)
        }
    }

    /**
     * The count value is ignored; any change just redraws the production list.
     */
    private fun onWorkDataChanged(integer: Int?) {
        workAdapter.notifyDataSetChanged()
    }

    /**
     * The relation arrow, the "more" text and the slice's enabled state all follow whether clips
     * exist, so the slice cannot open search from an empty grid.
     */
    private fun onMediaListChanged(list: ArrayList<VideoClipVO>) {
        mViewBinding.aiRelationArrow.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        mViewBinding.moreRelationTv.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        mViewBinding.relationSlice.isEnabled = list.size > 0
        if (list.size > 0) {
            setEmptyVisible(false)
            mediaAdapter.setData(list)
        } else {
            setEmptyVisible(true)
        }
    }

    /**
     * This mirrors onWorkListChanged for stars, using starLoadFailed to choose the error display
     * and the selected stars for the checked state.
     */
    private fun onStarListChanged(list: ArrayList<Star>) {
        mViewBinding.starStateView.hideLoading()
        mViewBinding.recommendStarList.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        if (list.size <= 0) {
            mViewBinding.starStateView.visibility = View.VISIBLE
            if (relationViewModel.starLoadFailed) {
                mViewBinding.starStateView.showNetworkError(true)
            } else {
                mViewBinding.starStateView.setNetworkErrorVisible(true)
            }
        } else {
            mViewBinding.starStateView.visibility = View.GONE
            starAdapter.setData(list, relationViewModel.selectedStars)
        }
    }

    /**
     * A true value swaps the empty text for the progress only while the empty view is on screen. A
     * false value always restores the text and stops the progress, even if it never started.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // The progress only replaces the empty text while the empty view is shown
            if (mViewBinding.dataEmpty.visibility == View.VISIBLE) {
                mViewBinding.dataEmptyText.visibility = View.GONE
                mViewBinding.jdProgress.visibility = View.VISIBLE
                mViewBinding.jdProgress.start()
            }
        } else {
            mViewBinding.dataEmptyText.visibility = View.VISIBLE
            mViewBinding.jdProgress.stop()
            mViewBinding.jdProgress.visibility = View.GONE
        }
    }

    /**
     * The count value is ignored; any change redraws the star list.
     */
    private fun onStarDataChanged(integer: Int?) {
        starAdapter.notifyDataSetChanged()
    }

    /**
     * STAR and NONE show either the subject title or the "more" text, depending on whether a
     * subject name has been set. Only STAR also shows the tip built from the selected star names.
     * Every other mode hides the subject and shows the star-by-movie tip.
     */
    private fun updateTitleVisibility(state: AiMediaLibViewModel.ViewMode) {
        if (state == AiMediaLibViewModel.ViewMode.STAR || state == AiMediaLibViewModel.ViewMode.NONE) {
            if (TextUtils.isEmpty(mViewBinding.subjectName.text)) {
                mViewBinding.subject.visibility = View.GONE
                mViewBinding.moreTv.visibility = View.VISIBLE
            } else {
                mViewBinding.subject.visibility = View.VISIBLE
                mViewBinding.moreTv.visibility = View.GONE
            }

            if (state == AiMediaLibViewModel.ViewMode.STAR) {
                val list = relationViewModel.selectedStars.map { it.starName }
                // Names are joined with '、'. For example, A, B and C give "A、B、C". An empty first
                // name leaves the text empty, so the next name is not prefixed.
                var names = ""
                for (name in list) {
                    names = if (TextUtils.isEmpty(names)) {
                        name
                    } else {
                        names + '、' + name
                    }
                }
                mViewBinding.starsByMovieTip.visibility = View.GONE
                mViewBinding.moviesByStarTip.visibility = View.VISIBLE
                mViewBinding.moviesByStarTip.text = requireContext().getString(R.string.movie_by_stars_tip, names)
            } else {
                mViewBinding.starsByMovieTip.visibility = View.GONE
                mViewBinding.moviesByStarTip.visibility = View.GONE
            }
        } else {
            mViewBinding.subject.visibility = View.GONE
            mViewBinding.moreTv.visibility = View.VISIBLE
            mViewBinding.starsByMovieTip.visibility = View.VISIBLE
            mViewBinding.moviesByStarTip.visibility = View.GONE
        }
    }

    /**
     * Null or empty titles are ignored. When retrying outside ranking mode with maxCount 1, the
     * name is stored but stays hidden behind the "more" text.
     */
    private fun updateSubjectTitle(str: String?) {
        if (!TextUtils.isEmpty(str)) {
            if (mediaViewModel.isRetrying && !relationViewModel.rankingMode &&
                mediaViewModel.maxCount == 1) {
                mViewBinding.subject.visibility = View.GONE
                mViewBinding.subjectName.text = str
                mViewBinding.moreTv.visibility = View.VISIBLE
            } else {
                mViewBinding.subject.visibility = View.VISIBLE
                mViewBinding.subjectName.text = str
                mViewBinding.moreTv.visibility = View.GONE
            }
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 1 comes from launchMaterialSelect, and requests
     * 1 and 2 both merge a selection, differing only in the flag passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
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
                4 -> {
                    // result is null when data is null, so a missing intent falls into the else
                    // branch below.
                    val result = data?.getIntExtra("key_activity_back", 0)
                    if (result != null && result == 17) {
                        if (mediaViewModel.isTemplateMode()) {
                            // data is non-null here, because result can only equal 17 when data
                            // exists.
                            val par = data!!.getParcelableArrayListExtra<TempleteData>("key_param_materials")
                            val choicePosition = data.getIntExtra("choicePosition", -1)
                            val mediaPickerSelectActivity = activity as MediaPickerSelectActivity
                            mediaPickerSelectActivity.choicePosition = choicePosition
                            par?.let {
                                // Each returned slot is copied into the template item with the
                                // same index. Only the slot at choicePosition is marked selected;
                                // for example, choicePosition 2 with three items marks only the
                                // third. An empty list copies nothing.
                                for (i in 0..par.size - 1) {
                                    mediaPickerSelectActivity.pickerModel.templeteItems[i].item = par[i].item
                                    mediaPickerSelectActivity.pickerModel.templeteItems[i].isSelect = mediaPickerSelectActivity.choicePosition == i
                                    // Local items take their path and thumbnail from localPath.
                                    // Remote items take them only once downloaded and are always
                                    // marked as cloud videos.
                                    if (par[i].item?.isLocal == true) {
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.path = par[i].item?.localPath
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.thumbnail = par[i].item?.localPath
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.isYunVideo = false
                                    } else {
                                        if (par[i].item?.downloadStatus == Item.DownloadStatus.STATUS_FINISH) {
                                            mediaPickerSelectActivity.pickerModel.templeteItems[i].video.path = par[i].item?.localPath
                                            mediaPickerSelectActivity.pickerModel.templeteItems[i].video.thumbnail = par[i].item?.localPath
                                        }
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.isYunVideo = true
                                    }
                                    // itemType is 1 for videos and 0 for everything else.
                                    if (par[i].item?.isVideo() == true) {
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.itemType = 1
                                    } else {
                                        mediaPickerSelectActivity.pickerModel.templeteItems[i].video.itemType = 0
                                    }
                                }
                            }
                            // -1 is the default when choicePosition is missing, and in that case
                            // the next button is enabled.
                            if (mediaPickerSelectActivity.choicePosition == -1) {
                                mediaPickerSelectActivity.binding.templeteBottomView.setNextEnabled(true)
                            }
                            // 如果当前模板为可编辑模版,显示【替换】按钮
                            if (mediaPickerSelectActivity.pickerModel.isEditable) {
                                mediaPickerSelectActivity.binding.templeteBottomView.setNextText("替换")
                            }
                            // The bottom bar is refreshed from the updated template items so the
                            // selection tip reflects the copied slots.
                            mediaPickerSelectActivity.binding.templeteBottomView.setAblum(mediaPickerSelectActivity.pickerModel.isAlbumTemplate)
                            mediaPickerSelectActivity.binding.templeteBottomView.setStartForResult(mediaPickerSelectActivity.pickerModel.isEditable)
                            mediaPickerSelectActivity.binding.templeteBottomView.updateSelectionTip(mediaPickerSelectActivity.pickerModel.templeteItems,
                                    mediaPickerSelectActivity.pickerModel.isEditable,
                                    mediaPickerSelectActivity.pickerModel.isAlbumTemplate,
                                    mediaPickerSelectActivity.pickerModel.getMutableCount())
                        } else {
                            (activity as IMediaPicker).refresh()
                            // In normal mode the activity refreshes first, then each returned item
                            // is passed to isDisabled.
                            val items = data!!.getParcelableArrayListExtra<Item>("key_param_materials")
                            items?.let {
                                for (elem in it) {
                                    (activity as IMediaPicker).isDisabled(elem)
                                }
                            }
                        }
                    } else {
                        // This covers any other return value. Template mode reopens the template
                        // preview, editable templates forward the video and position, and others
                        // forward the description, id, name, cover and path list. Normal mode
                        // either returns the materials as this activity's result or starts a VIEW
                        // intent to the editor with the picker parameters.
                        if (mediaViewModel.isTemplateMode()) {
                            /*
                             * 返回到模板指导界面
                             */
                            if (mediaViewModel.isEditable) {
                                context?.let {
                                    val intent = Intent(it, TemplatePreviewActivity::class.java)
                                    intent.putExtra("template_video", data?.getSerializableExtra("template_video"))
                                    intent.putExtra("template_position", data?.getIntExtra("template_position", 0))
                                    /**
                                     * 所有用户选择的视频素材
                                     */
                                    intent.putParcelableArrayListExtra("key_param_materials", data?.getParcelableArrayListExtra("key_param_materials")
                                    )
                                    startActivity(intent)
                                }
                            } else {
                                context?.let {
                                    val intent = Intent(it, TemplatePreviewActivity::class.java)
                                    intent.putExtra("template_desc", data?.getStringExtra("template_desc"))
                                    intent.putExtra("template_type", 0)
                                    intent.putExtra("template_id", data?.getStringExtra("template_id"))
                                    intent.putExtra("template_name", data?.getStringExtra("template_name"))
                                    intent.putExtra("template_cover_url", data?.getStringExtra("template_cover_url"))
                                    intent.putExtra("template_path_list", data?.getSerializableExtra("template_path_list"))
                                    /**
                                     * 所有用户选择的视频素材
                                     */
                                    intent.putParcelableArrayListExtra("key_param_materials", data?.getParcelableArrayListExtra("key_param_materials"))
                                    startActivity(intent)
                                }
                            }
                        } else {
                            val items = data?.getParcelableArrayListExtra<Item>("key_param_materials")
                            val intent = Intent().putParcelableArrayListExtra("key_param_materials", items)
                            if (mediaViewModel.isEditable) {
                                activity?.setResult(Activity.RESULT_OK, intent)
                            } else {
                                intent.action = "android.intent.action.VIEW"
                                intent.addCategory("android.intent.category.BROWSABLE")
                                intent.data = Uri.parse("iqiyi://com.iqiyi.fry/editvideo")
                                intent.putExtra("key_hash_tags", mediaViewModel.keyword)
                                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key",
                                    mediaViewModel.activityParam)
                                intent.putExtra("key_activity_id", mediaViewModel.startTime)
                                startActivity(intent)
                            }
                        }
                        // The activity finishes after every branch of this path, even when no
                        // context was available to start the preview.
                        activity?.finish()
                    }
                }
            }
        }
    }

    /**
     * "mix_clip_select" chooses how to parse the JSON payload. 0 reads stars and is also the
     * default when the extra is missing, 1 reads productions, and any other value is ignored. The
     * isStar flag is passed through unchanged as the merge's second argument.
     */
    private fun handleSelectResult(data: Intent, isStar: Boolean) {
        when (data.getIntExtra("mix_clip_select", 0)) {
            0 -> {
                val list = data.getStringExtra("mix_clip_select_data")
                val type = object : TypeToken<List<Star>>() {}.type
                val parsed = GsonHolder.GsonUtils.gson.fromJson<ArrayList<Star>>(list, type)
                relationViewModel.mergeStars(parsed, isStar)
            }
            1 -> {
                val list = data.getStringExtra("mix_clip_select_data")
                val type = object : TypeToken<List<RelationProductions>>() {}.type
                val parsed = GsonHolder.GsonUtils.gson.fromJson<ArrayList<RelationProductions>>(list, type)
                relationViewModel.mergeProductions(parsed, isStar)
            }
            else -> {}
        }
    }

    /**
     * Both selection callbacks only forward to the view model; its count LiveData then triggers
     * the list redraw.
     */
    override fun onStarClick(item: Star, remove: Boolean) {
        relationViewModel.onStarChecked(item, remove)
    }

    override fun onSelected(item: RelationProductions, remove: Boolean) {
        relationViewModel.onProductionChecked(item, remove)
    }

    /**
     * The bean carries the select type, the subject id and copies of both selections, so later
     * changes here do not affect it. For example, mode PRODUCTION sets only isMovieFirst and NONE
     * sets neither flag. The result returns under request code 1, and nothing starts when the
     * fragment is detached.
     */
    fun launchMaterialSelect(selectType: Int) {
        context?.let {
            val intent = Intent(it, ObraVexMaterialSelectActivity::class.java)
            val bean = ObraVexSelectBean()
            bean.selectType = selectType
            bean.subjectId = relationViewModel.page
            bean.starList = ArrayList<Star>().apply {
                relationViewModel.selectedStars.forEach {
                    add(it)
                }
            }
            bean.movieList = ArrayList<RelationProductions>().apply {
                relationViewModel.selectedProductions.forEach {
                    add(it)
                }
            }
            bean.isMovieFirst = relationViewModel.mode == AiMediaLibViewModel.ViewMode.PRODUCTION
            bean.isStarFirst = relationViewModel.mode == AiMediaLibViewModel.ViewMode.STAR
            intent.putExtra("mix_clip_select_data", bean)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * This opens the same search as the relation slice, but also passes the tapped clip.
     */
    override fun onMediaClick(item: VideoClipVO) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            add(
                R.id.frameLayout,
                AdvancedSearchFragment.newInstance(
                    SearchRequest(
                        1,
                        ArrayList<Star>().apply {
                            relationViewModel.selectedStars.forEach {
                                add(it)
                            }
                        },
                        ArrayList<EpisodeVO>().apply {
                            relationViewModel.selectedProductions.forEach {
                                add(EpisodeVO.fromRelationProductions(it))
                            }
                        },
                        null, 0, null, 56
                    ),
                    true,
                    true,
                    item,
                    mediaViewModel.isTemplateMode(),
                    pickPipClip
                ),
            )
        }?.addToBackStack(AdvancedSearchFragment::class.simpleName)?.commit()
    }
}
