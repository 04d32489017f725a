/*
 * Drives the publish screen that follows video editing. It reads a draft and the launch flags from
 * its arguments into VideoPublishViewModel, then shows the cover, title, topics, related-film and
 * privacy controls and sends the final publish request. Once a cover bitmap arrives,
 * onCoverBitmapReady takes one of three paths: a video that is already combined, a single source
 * file reused without encoding, or a full encode in the main editor followed by an optional
 * watermark pass in a second editor. Both passes write into originalEncode and watermarkEncode,
 * and updateEncodeProgress merges them into a shown value that only rises; reaching 100 allows
 * cover editing. Cover edits come back over EventBus, film picks come through onActivityResult,
 * and leaving the screen or saving a draft stops any pass that is marked running.
 */
package app.publish

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioGroup

import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.publish.cover.model.ImageRatioInfo
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.main.MainActivity
import com.iqiyi.fry.publish.JDCheckedLabel
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.publish.MediaPreviewActivity
import com.iqiyi.fry.publish.cover.JDCoverEditActivity
import com.iqiyi.fry.publish.cover.model.CoverInfo
import com.iqiyi.fry.publish.cover.model.CoverPath
import com.iqiyi.fry.relate.RelatedFilmActivity
import com.iqiyi.fry.relate.period.RelatedFilmPeriodActivity
import com.iqiyi.fry.repository.dorvavik.vo.OKStatistics
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.fry.template.TemplateEditVO
import com.iqiyi.jiandan.R
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.model.EditorInitParam
import com.iqiyi.muses.model.MuseMediaInfo
import com.iqiyi.muses.publish.MusesPublishManager
import com.permissionx.guolindev.PermissionX

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.File
import javax.inject.Inject
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.fry.JDAppDelegate
import app.analytics.PingbackReporter
import app.clip.config.MediaFileHelper
import app.common.info.MediaInfo
import app.switches.FeatureSwitch
import app.creation.download.PermissionDialog
import app.creation.download.StoragePermissionDialog
import app.device.hardware.MemoryInfo
import app.editor.MaxBytesInputFilter
import app.editor.MediaResolution
import app.editor.RegexInputFilter
import app.editor.SamplingMode
import app.editor.bridge.BaseMuseEditor
import app.feed.share.BasePageFragment
import app.logging.CrashUploader
import app.repository.user.UserManager
import app.repository.user.UserSession
import app.settings.Result
import app.settings.UserConfiguration
import app.settings.ViewModelFactory
import app.ui.binding.FragmentPublishBinding
import app.ui.dialog.PageState
import app.user.model.UserInfoVO
import app.util.computeMediaInfo
import app.android.loadImageRes
import app.helper.loadImageUrl
import app.helper.saveToAlbumAsync

import app.android.hasPermissions
import app.android.showToast
import app.android.dipToPx
import fingerprint.core.FingerPrintUtils

class VideoPublishFragment : BasePageFragment(), StoragePermissionDialog.PermissionDialogListener {
    /**
     * The viewModels delegate reads this factory lazily, the first time viewModel is accessed. So
     * the injection in onAttach must run before anything touches viewModel, or the lateinit read
     * throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Used here only for getDeviceMemory, which sets watermarkEnabled at the end of onAttach.
     */
    @Inject
    lateinit var appConfig: MediaInfo
    /**
     * 用户级配置
     */
    @Inject
    lateinit var mUserConfig: UserConfiguration

    @Inject
    lateinit var userManager: UserManager

    /**
     * Supplies the output directory and the new MP4 file for the full encode in
     * onCoverBitmapReady.
     */
    @Inject
    lateinit var mStoreManager: MediaFileHelper

    /**
     * Main editor that holds the edited timeline. It is stopped and its previewer cleared before
     * the full encode, and restarted on leaving; it supplies cover frames, the output clip span
     * and the template data for publish.
     */
    @Inject
    @get:JvmName("getMuseEditor")
    lateinit var mMuseEditor: BaseMuseEditor

    /**
     * Set in createContentView. Every handler reads its views through it, so none of them may run
     * before the view is created.
     */
    lateinit var mPublishBinding: FragmentPublishBinding

    /** The binding under the name the click and encode handlers read it by. */
    val publishBinding: FragmentPublishBinding
        get() = mPublishBinding

    /**
     * The video the album save uses. It comes from the watermark path argument, the reused source
     * file, the new encode target or the watermark result. It may stay unset, which
     * onStoragePermissionResult checks with isInitialized before saving.
     */
    lateinit var outputFile: File

    lateinit var outputMediaInfo: MuseMediaInfo

    /**
     * Fetched once in onResume and reused after that. While it is null, updateRelatedViews treats
     * the user as not pUgc and onPublishEnabledChanged takes the non-official branch.
     */
    var userInfo: UserInfoVO? = null

    @JvmField
    var encodeJob: Job? = null

    // 停止播放时视频的播放位置
    private var currentPosition = 0

    /**
     * Main encode progress in percent. It is set to 100 when a source file is reused and to 99
     * when that file is missing.
     */
    @JvmField
    var originalEncode = 0
    /**
     * Watermark pass progress in percent. progressSource feeds it, and any finished result,
     * success or error, forces it to 100.
     */
    @JvmField
    var watermarkEncode = 0

    // 已显示的合成进度
    private var displayedProgress = 0

    @JvmField
    @Volatile
    var compoundRunning = false

    /**
     * True only while errorSource holds a Result.Loading; cancelEncoding stops editEngine only in
     * that state.
     */
    @Volatile
    private var watermarkEncoding = false

    /**
     * True when the device memory passes the GigaByte check; a TemplateEditVO draft forces it to
     * false. It decides where saveOriginalDraft runs: right after editEngine is built in
     * onViewCreated, or in onCoverBitmapReady once a reused source file is found.
     */
    private var watermarkEnabled = false

    /**
     * Second editor, used for the watermark pass and the original draft. It stays null unless
     * onViewCreated builds it, and every use checks for null.
     */
    @JvmField
    var editEngine: IMuseEditor? = null

    /**
     * Scoped to this fragment and created by the injected factory on first access.
     */
    val viewModel: VideoPublishViewModel by viewModels {
        this.viewModelFactory
    }

    /**
     * Registering here and unregistering in onDestroy keeps the CoverPath subscription alive for
     * the fragment's whole life, including while the cover editor activity is in front.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setAnimationType(0)
    }

    /**
     * When the host activity is still alive, the main editor is restarted at the position saved in
     * onViewCreated, so the editing screen below resumes playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(activity != null && activity?.isDestroyed == false){
            mMuseEditor.start(currentPosition, true, false)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mPublishBinding = FragmentPublishBinding.inflate(inflater)
        // launch adds this fragment over android.R.id.content without replacing anything. The root
        // view therefore consumes clicks that would otherwise reach the views underneath.
        mPublishBinding.root.setOnClickListener {
            // Swallow clicks on the root view
        }
        return mPublishBinding.root
    }

    /**
     * Copies the draft and the launch flags into the view model before any view exists, so
     * onViewCreated can rely on them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must come first, because the viewModel delegate used below needs the injected factory.
        JDAppDelegate.get(context).component.also {
            it.inject(this)
        }

        viewModel.videoDraft = arguments?.getParcelable(KEY_PARAM_DRAFT)

        val oneClickVo = viewModel.videoDraft?.data

        // Everything in this block needs a draft; with no draft the holder keeps its defaults.
        if (viewModel.videoDraft != null) {
            viewModel.publishDataHolder.type = viewModel.videoDraft!!.type
            val picSize: Point = viewModel.videoDraft!!.videoSize
            viewModel.publishDataHolder.videoWidth = picSize.x
            viewModel.publishDataHolder.videoHeight = picSize.y

            viewModel.videoDraft!!.description?.also { tags ->
                viewModel.setHashTags(tags)
            }
            viewModel.videoDraft!!.imageRatios?.also { info ->
                viewModel.setImageRatios(info)
            }
            viewModel.videoDraft!!.filterId?.also { info ->
                viewModel.videoDraft?.filterId = info
            }
            viewModel.videoDraft!!.stickerList?.also { array ->
                viewModel.videoDraft?.stickerList = array
            }
            viewModel.videoDraft!!.textList?.also { array ->
                viewModel.videoDraft?.textList = array
            }

            // Only positive durations are stored, as a string. For example, 15000 becomes "15000",
            // while 0 leaves the holder unchanged.
            viewModel.videoDraft!!.duration?.also { duration ->
                duration.toLong().takeIf { it > 0 }?.also {
                    viewModel.publishDataHolder.duration = it.toString()
                }
            }

            viewModel.videoDraft!!.activityParam?.also { param ->
                viewModel.publishDataHolder.activityId = param.activityId
            }
            // A solicitation id is stored only when it is positive; for example, 42 becomes "42".
            viewModel.videoDraft!!.activityId?.takeIf { it > 0 }?.also {
                viewModel.publishDataHolder.solicitActivityId = it.toString()
            }

            // 发布上报参数
            if (oneClickVo is OneClickVO) {
                // A missing audioId is stored as an empty string, and local clips are left out of
                // the joined clip ids.
                viewModel.publishDataHolder.setAudioId(oneClickVo.musicId ?: "")
                viewModel.publishDataHolder.setClipsId(
                    oneClickVo.videos.asSequence()
                        .filter { !it.isLocal }
                        .joinToString { it.clipId.toString() }
                )
            }  else if (oneClickVo is VideoEditingVO) {
                // An audio id is set only when there is exactly one music clip. With none or
                // several, the holder keeps whatever it had.
                if(oneClickVo.musicClips.size == 1){
                    viewModel.publishDataHolder.setAudioId("${oneClickVo.musicClips[0].musicId}")
                }
                viewModel.publishDataHolder.setClipsId(oneClickVo.videoClips.joinToString { it.clipId.orEmpty() })
            } else if (oneClickVo is TemplateEditVO) {
                // A templateId that is not a number, such as an empty string, is stored as 0.
                viewModel.publishEntity.templateId = oneClickVo.templateId.toLongOrNull() ?: 0L
                viewModel.publishDataHolder.setClipsId(oneClickVo.mutableVideoList.joinToString { it.clipId.orEmpty() })
            }

            // Maps the draft kind to the reported type. A VideoEditingVO with sourceType 2 gives
            // 21. A OneClickVO gives 11 in obraVexMode 1 and 1 otherwise. Any other data falls
            // back to the draft type, keeping only 2 or 3 and turning everything else into 0.
            val isCombine = when (oneClickVo) {
                is VideoEditingVO -> {
                    when (oneClickVo.sourceType) {
                        1 -> 7
                        2 -> 21
                        3 -> 17
                        else -> 0
                    }

                }
                is OneClickVO -> {
                    if (oneClickVo.obraVexMode == 1) 11 else 1
                }
                else -> {
                    when (viewModel.videoDraft!!.type) {
                        2 -> 2
                        3 -> 3
                        else -> 0
                    }
                }
            }

            // Overwrites the raw draft type copied at the top of the block, so the holder ends up
            // with the mapped value.
            viewModel.publishDataHolder.type = isCombine

        }
        Log.d("VideoPublishViewModel", "zenvaroParam : ${viewModel.publishDataHolder}")

        // 上报参数
        viewModel.videoDraft?.also { draft ->
            val templateVO = draft.data
            var feedsSrc = ""

            // Picks the page name for every pingback on this screen. An editable VideoEditingVO
            // gives "starspublish"; a non-editable one gives "createpublish" for sourceType 0 and
            // "shootpublish" otherwise. A TemplateEditVO gives "smartpublish" for templateType 1
            // and "cutsamepublish" otherwise.
            val type1:String
            if (templateVO is VideoEditingVO) {
                if (!templateVO.isEditable) {
                    if (templateVO.sourceType == 0) {
                        type1 = "createpublish"
                    } else {
                        type1 = "shootpublish"
                    }
                } else {
                    type1 = "starspublish"
                }

            } else if (templateVO is OneClickVO) {
                // 一键成片
                type1 = "starspublish"
            } else if (templateVO is TemplateEditVO) {
                type1 = if (templateVO.templateType == 1) {
                    "smartpublish"
                } else {
                    "cutsamepublish"
                }
            } else {
                // A draft whose data is none of the three known types, null included, throws here.
                // The statistics and flags below are then never read.
                throw IllegalArgumentException("unknown draft type")
            }

            // The values put into PublishConstants are shared state that every later pingback call
            // on this screen reads.
            PublishConstants.rpage = type1

            val pTyep:String
            if (templateVO is VideoEditingVO || templateVO is OneClickVO) {
                pTyep = ""
            } else if (templateVO is TemplateEditVO) {
                pTyep = templateVO.templateId
            } else {
                throw IllegalArgumentException("unknown draft type")
            }
            PublishConstants.pType = pTyep

            // Only a OneClickVO in obraVexMode 1, 2 or 3, or an editable VideoEditingVO, gives a
            // non-empty feed source; every other case sends "".
            feedsSrc = when(templateVO) {
                is OneClickVO -> {
                    when (templateVO.obraVexMode) {
                        1 -> "comic"
                        2 -> "stars"
                        3 -> "drama"
                        else -> ""
                    }
                }
                is VideoEditingVO -> {
                    if (templateVO.isEditable) {
                        "drama"
                    } else {
                        ""
                    }}
                else -> {
                    ""
                }
            }
            PublishConstants.feedsSrc = feedsSrc

            // Set to "oneclick" only for a VideoEditingVO with sourceType 1.
            val feedSource = when (templateVO) {
                is VideoEditingVO ->
                    if (templateVO.sourceType == 1) "oneclick" else ""
                else -> ""
            }
            PublishConstants.feedSource = feedSource
        }

        // Statistics are optional; when present they overwrite the matching holder fields one by
        // one.
        val statistics: OKStatistics? = arguments?.getParcelable(KEY_PARAM_STATICS)
        statistics?.also { stats ->
            viewModel.okStatistics = stats
            viewModel.publishDataHolder.replaceMaterialCnt = stats.replaceMaterialCnt
            viewModel.publishDataHolder.ifMultiScore = stats.ifMultiScore
            viewModel.publishDataHolder.sectionEdited = stats.sectionEdited
            viewModel.publishDataHolder.outputRatio = stats.clipRatio
            viewModel.publishDataHolder.clipSubtitle = stats.clipSubtitle
            viewModel.publishDataHolder.originTrackEnabled = stats.originTrackEnabled
            viewModel.publishDataHolder.filterEnabled = stats.filterEnabled
        }

        viewModel.jdActivityParam = arguments?.getParcelable(KEY_PARAM_JDACTIVITY)

        // Comes from the encoded argument of launch and defaults to false; true means the caller
        // passes a video that is already combined.
        viewModel.isPublishing = arguments?.getBoolean(KEY_PARAM_PUBLISH_FLAG) ?: false
        // Comes from the encodingRequired argument of launch and defaults to true. When it is
        // false, onCoverBitmapReady skips the full encode.
        viewModel.isWatermarkEnabled = arguments?.getBoolean(KEY_PARAM_ENCODED_FLAG) ?: true

        // A combined video brings its own video path and cover path. A missing path becomes "",
        // and the cover is also written into the draft so a saved draft keeps it.
        if (viewModel.isPublishing) {
            viewModel.setVideoPath(arguments?.getString(KEY_PARAM_VIDEO_PATH) ?: "")
            viewModel.publishEntity.coverPath = arguments?.getString(KEY_PARAM_COVER_PATH) ?: ""
            viewModel.videoDraft?.apply { coverPath = viewModel.publishEntity.coverPath }
            // Only a non-empty watermark path sets outputFile; otherwise it stays uninitialized
            // until an encode path sets it.
            arguments?.getString(KEY_PARAM_WATERMARK_VIDEO_PATH)?.takeIf { !TextUtils.isEmpty(it) }
                ?.also { outputFile = File(it) }
        }

        val memoryInfo = appConfig.getDeviceMemory()
        watermarkEnabled = MemoryInfo.exceedsUnit(MemoryInfo.MemoryUnit.GigaByte, memoryInfo)
    }

    /**
     * Sends the show pingback on every resume. It then loads the user once and refreshes the
     * related-film views, which depend on the user's flags.
     */
    override fun onResume() {
        super.onResume()

        PingbackReporter.sendShow(
            PublishConstants.rpage, "22",
            feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
        )

        lifecycleScope.launch{
            if (userInfo == null) {
                userInfo = userManager.userInfo()
            }

            updateRelatedViews()
        }
    }

    /**
     * Works out the output media info, starts loading the cover, wires every control and observer,
     * and may build the second editor. It relies on the state onAttach put into the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set output media info
        outputMediaInfo = when (val extra = viewModel.videoDraft?.data) {
            is VideoEditingVO -> {
                // For edited drafts, the output size starts from the draft size sampled at the 480
                // level. It is then raised so the largest clip fits without shrinking.
                val size = computeMediaInfo(extra.videoWidth, extra.videoHeight, MediaResolution.MEDIA_480, SamplingMode.SAMPLING_UP)
                var maxWidth = size.videoSize.width
                var maxHeight = size.videoSize.height
                val first = extra.videoClips[0]//取第一段的大小
                // 获取最大尺寸clip
                val max = extra.videoClips.maxByOrNull { it.width * it.height }!!
                Log.d(TAG, "setUpMediaInfo, first:clipWidth=${first.width},clipHeight=${first.height}")
                Log.d(TAG, "setUpMediaInfo, max:width=${max.width},height=${max.height}")
                // Worked example: a sampled size of 480x854 and a largest clip of 1080x1920 give a
                // ratio of min(0.444, 0.444) = 0.444. Dividing by it brings the size to about
                // 1080x1920. A ratio of 1 or more leaves the sampled size unchanged.
                val reduceRatio = min(maxWidth.toFloat() / max.width, maxHeight.toFloat() / max.height)
                if (reduceRatio < 1.0f) {
                    maxWidth = (maxWidth.toFloat() / reduceRatio).toInt()
                    maxHeight = (maxHeight.toFloat() / reduceRatio).toInt()
                }
                Log.d(TAG, "setUpMediaInfo, sampledSize:width=$maxWidth,height=$maxHeight")
                // A missing definition counts as 1080. Because each test is strictly greater-than,
                // 720 maps to MEDIA_720 and anything at or below 480 maps to MEDIA_480.
                val definition = extra.videoParameter?.definition ?: 1080
                val resolution = when {
                    definition > 720 -> MediaResolution.MEDIA_1080
                    definition > 480 -> MediaResolution.MEDIA_720
                    else -> MediaResolution.MEDIA_480
                }
                computeMediaInfo(maxWidth, maxHeight, resolution).also {
                    // Unless isChange is true, the bitrate is fixed at 8 * 1024 * 1024 = 8388608.
                    // With isChange true, bitRate is in units of 1024 * 1024, so 8 gives the same
                    // 8388608, and the frame rate defaults to 60.
                    if(extra.videoParameter?.isChange != true){
                        it.bitrate = 8388608// 默认码率 8M
                    }else{
                        it.bitrate = (extra.videoParameter?.bitRate ?: 8) * 1024 * 1024
                        it.frameRate = extra.videoParameter?.frameRate ?: 60
                    }

                }
            }
            is TemplateEditVO -> {
                // Template drafts clear watermarkEnabled, so the early saveOriginalDraft below
                // never runs for them. Their bitrate is set to 15 * 1024 * 1024 = 15728640 on the
                // editor's media info.
                watermarkEnabled = false
                mMuseEditor.mediaInfo.apply {
                    this.bitrate = 15 * 1024 * 1024
                }
            }
            else -> {
                mMuseEditor.mediaInfo.apply {
                    this.bitrate = 8 * 1024 * 1024
                }
            }
        }

        Log.d(TAG, "setUpMediaInfo, finalSize:width=${outputMediaInfo.videoSize.width},height=${outputMediaInfo.videoSize.height}")

        //进度
        mPublishBinding.publishCoverProgress.setProgress(0)
        // The progress mask starts at 0 percent. It is hidden only when updateEncodeProgress
        // reaches 100 or when a combined video's cover is ready.
        mPublishBinding.publishProgressMask.visibility = View.VISIBLE
        mPublishBinding.publishProgressMask.text = "合成0%"

        val videoSize = outputMediaInfo.videoSize
        // The cover bitmap comes from one of three places: the combined cover for an already
        // combined video, the first clip's local file for a smart template (templateType 1), or a
        // frame from the main editor. A smart template with an empty clip list or no local path
        // starts no cover load at all.
        if (viewModel.isPublishing) {
            viewModel.viewModelScope.launch {
                viewModel.loadCombinedCover(videoSize)
            }
        } else {
            val extra = viewModel.videoDraft?.data
            // 智能拍取第一段视频解码封面
            if (extra is TemplateEditVO && extra.templateType == 1) {
                (extra.mutableVideoList?.takeIf { it.isNotEmpty() })?.get(0)?.localPath?.let { path ->
                    viewModel.viewModelScope.launch { viewModel.decodeCoverFromPath(path, videoSize) }
                }
            } else {
                val editor = mMuseEditor
                viewModel.viewModelScope.launch {
                    viewModel.encodeCoverFromEditor(editor, videoSize)
                }
            }
        }

        mPublishBinding.videoSelectCover.setOnClickListener (::onChangeCoverClick)
        mPublishBinding.publishBackBtn.setOnClickListener (::onBackClick)

        // Shows the tag row when a tag is added and hides it once the last one is removed, so its
        // visibility always follows its children.
        mPublishBinding.tagLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                mPublishBinding.tagLayout.visibility = View.VISIBLE
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {
                if (mPublishBinding.tagLayout.childCount == 0) {
                    mPublishBinding.tagLayout.visibility = View.GONE
                }
            }
        })

        // The draft description is also used as the comma-separated hashtag list. A null or blank
        // one shows the arrow hint and adds no tags.
        val hashTags = viewModel.videoDraft?.description
        mPublishBinding.publishTopic.setArrowHintVisible(TextUtils.isEmpty(hashTags))
        if (hashTags != null && hashTags.isNotBlank()) {
            // For example, "a,b" gives hashTagList ["a", "b"] and two TagViews. split always
            // returns at least one element, so the takeIf never blocks.
            hashTags.split(",").takeIf{ list -> list.isNotEmpty() }?.also { list ->
                // hash标签初值
                viewModel.hashTagList = ArrayList<String>().apply { addAll(list) }
                list.forEach {
                    // Each TagView is added with wrap-content width and a height of 18 dp.
                    mPublishBinding.tagLayout.addView(TagView(requireContext()).also {tv ->
                        tv.text = it }, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 18.dipToPx()))
                }
            }
        }
        mPublishBinding.publishTopic.setOnClickListener (::onTopicClick)

        mPublishBinding.publishRelate.setOnClickListener (::onRelatedFilmClick)
        mPublishBinding.relatedFilmTv.setOnClickListener (::onRelatedFilmClear)

        mPublishBinding.publishRelatePeriod.setOnClickListener (::onRelatedPeriodClick)
        mPublishBinding.relatedPeriodTv.setOnClickListener (::onRelatedPeriodClear)

        mPublishBinding.publishInputBox.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)

            // Order matters: the regex filter runs first, then MaxBytesInputFilter caps the title
            // at 60 bytes, tells so and moves the cursor to the end when the cap is hit.
            val filters = Array<InputFilter>(2) {
                when (it) {
                    0 -> RegexInputFilter(null, 1)
                    else -> MaxBytesInputFilter(60).apply {
                        onLimitReached = {
                            onTitleLimitReached()
                        }
                    }
                }
            }

            setFilters(filters)

            // Only afterTextChanged does work: it pushes the full title into the view model after
            // every change.
            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.setDescription(s?.toString() ?: "")
                }
            })
            // 初值 视频草稿
            if (viewModel.videoDraft?.hasDescription == true) {
                // The watcher is attached before this setText, so the draft text also reaches
                // setDescription once it has passed the input filters.
                setText(viewModel.videoDraft?.description)
            }
        }

        // Set up like the title box but without length filters. Its text goes to
        // setShortDisplayName, which publish overwrites with "" when no period is related.
        mPublishBinding.publishShortTitleInputBox.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)

            addTextChangedListener(object: TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                    Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Unit
                }

                override fun afterTextChanged(s: Editable?) {
                    viewModel.setShortDisplayName(s?.toString() ?: "")
                }
            })
        }

        // Saving a draft asks for the album permission first when needed; publishing saves the
        // tags and runs the publish checks (PublishClickCoroutine) before publishVideo.
        val clickListener = PublishClickHandler(this)

        // Topic items feed the tag dialog and the activity topic lookup in publishVideo.
        lifecycleScope.launch {
            viewModel.loadTopicItems()
        }

        // The radio group picks the content mode, and the switch picks privacy.
        mPublishBinding.publishType.setOnCheckedChangeListener { group, checkedId -> onPublishTypeChanged(group, checkedId) }
        mPublishBinding.scopeOptions.setOnCheckedChangeListener { buttonView, isChecked -> onPrivacyChanged(buttonView, isChecked) }

        // Builds a plain comma list of every clip id for the commercial check, local clips
        // included, for example "11,12,13". Other drafts skip the check and are marked as loaded,
        // with the original allowed.
        if (viewModel.videoDraft?.data is OneClickVO) {
            val builder = StringBuilder()
            (viewModel.videoDraft?.data as OneClickVO).videos.forEach {
                if(builder.isNotEmpty()){
                    builder.append(",")
                }
                builder.append(it.clipId)
            }
            viewModel.viewModelScope.launch {
                viewModel.checkClipsCommercial(builder)
            }
        } else {
            viewModel.loadingSource.value = true
            viewModel.isOriginalAllowed = true
        }

        // One listener serves both labels and tells them apart by view id.
        val labelListener = CheckedLabelListener(this)
        mPublishBinding.publishSaveAlbumBtn.onCheckedChangeListener = labelListener
        mPublishBinding.publishSyncBtn.onCheckedChangeListener = labelListener

        // Both buttons pass the clicked view to the same handler.
        mPublishBinding.publishSaveDraftBtn.setOnClickListener { clickListener(it) }
        mPublishBinding.publishPublishBtn.setOnClickListener { clickListener(it) }

        // Saved here so onDestroy can restart playback where the editor stood when this screen
        // opened.
        currentPosition = mMuseEditor.currentPosition

        // The second editor, editEngine, is set up when covers are saved or the watermark pass will
        // run (public posting allowed, see VideoEncodeCallback) and the video is not yet combined.
        // startWatermarkTask and cancelEncoding use it and accept it being null.
        if ((viewModel.isCoverSaving || viewModel.isPublicAllowed()) && !viewModel.isPublishing) {
            val editor = BaseMuseEditor.createEditor(lifecycle, 1, false, false)
            editor.initEditEngine(
                "NLE_UseIn_Muse",
                EditorInitParam(false, outputMediaInfo),
                null
            )
            editor.enableBackgroundMusic(0, true)
            editEngine = editor
            // When watermarkEnabled is false, saveOriginalDraft runs instead from
            // onCoverBitmapReady, once a reused source file is found and covers are being saved.
            // Exceptions here are discarded.
            if (watermarkEnabled) {
                try{
                    viewModel.saveOriginalDraft(requireContext().assets, mMuseEditor, editor)
                }catch (e: Exception){}
            }
        }

        // Each LiveData maps to one handler below; observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.privateFlag.observe(viewLifecycleOwner) { onPrivateStateChanged(it) }

        viewModel.loading.observe(viewLifecycleOwner) { onPublishEnabledChanged(it) }

        viewModel.firstRiskCheck.observe(viewLifecycleOwner) { onPublishChecked(it) }

        viewModel.secondRiskCheck.observe(viewLifecycleOwner) { onTitleRiskChecked(it) }

        viewModel.thirdRiskCheck.observe(viewLifecycleOwner) { onPublishCheckFailed(it) }

        CrashUploader.log("start encode video cover from nle")

        /**
         * 封面
         */
        viewModel.bitmapSource.observe(viewLifecycleOwner) { onCoverBitmapReady(it) }

        viewModel.progressSource.observe(viewLifecycleOwner) { onWatermarkProgressChanged(it) }

        viewModel.errorSource.observe(viewLifecycleOwner) { onWatermarkResult(it) }

        viewModel.saveAlbumEnabled.observe(viewLifecycleOwner) { onSaveAlbumVisibility(it) }

        // 进入页面时读权限的检测
        mPublishBinding.publishSaveAlbumBtn.setChecked(
            hasPermissions(requireContext(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        )

        // Asks about storage on entry only when the user configuration requests it.
        if (mUserConfig.shouldCheckStorage()) {
            checkStoragePermission()
        }

        // Activity type 27 loads its own topics, which publishVideo later matches against the
        // first tag.
        if (viewModel.jdActivityParam?.isType27 == true) {
            viewModel.viewModelScope.launch {
                viewModel.loadActivityTopics()
            }
        }
    }

    private fun onTitleLimitReached() {
        ShowExceedLimitToast(this).invoke()
        mPublishBinding.publishInputBox.setSelection(mPublishBinding.publishInputBox.length())
    }

    /**
     * 私密状态
     */
    private fun onPrivateStateChanged(isPrivate: Boolean) {
        // Going private also unchecks sync, so a private post is never left marked for sync. The
        // option title and icon follow the flag.
        mPublishBinding.scopeOptions.apply {
            if (isPrivate) {
                setOptionTitle(R.string.private_hint)
                if (mPublishBinding.publishSyncBtn.isChecked) {
                    mPublishBinding.publishSyncBtn.setChecked(false)
                }
                setOptionIcon(R.drawable.publish_icon_keepsecret)
            } else {
                setOptionTitle(R.string.public_hint)
                setOptionIcon(R.drawable.publish_icon_secret)
            }
        }
    }

    /**
     * For official accounts, with the publish type switch on, the button gets the Loading state
     * only when enabled is true and a type option is selected; otherwise it gets Idle. In every
     * other case the state follows enabled alone.
     */
    private fun onPublishEnabledChanged(enabled: Boolean) {
        if (FeatureSwitch.isPublishTypeEnabled()) {
            if (userInfo?.iqiyiOfficialAccount == true) {
                mPublishBinding.publishPublishBtn.setState(
                    if (enabled && !mPublishBinding.publishType.isNoneSelected()) PageState.Loading.INSTANCE else PageState.Idle.INSTANCE
                )
                mPublishBinding.publishPublishBtn.setInvalidClickListener { onInvalidPublishClick() }
            } else {
                mPublishBinding.publishPublishBtn.setState(if (enabled) PageState.Loading.INSTANCE else PageState.Idle.INSTANCE)
            }
        } else {
            mPublishBinding.publishPublishBtn.setState(if (enabled) PageState.Loading.INSTANCE else PageState.Idle.INSTANCE)
        }
    }

    /**
     * Shown when the button is clicked in its invalid state while no type is chosen.
     */
    private fun onInvalidPublishClick() {
        showToast("请选择类型", 0)
    }

    /**
     * 是否允许保存到相册
     */
    private fun onSaveAlbumVisibility(enable: Boolean) {
        // saveAlbumEnabled decides whether the album label is shown at all.
        mPublishBinding.publishSaveAlbumBtn.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Only a PASS result leaves the screen. For a combined video the cache is cleared first; then
     * the main activity opens on tab index 4 and the host activity finishes. Any other result does
     * nothing here.
     */
    private fun onPublishChecked(deferred: RiskCheckResultHolder) {
        if (deferred.result == MusesPublishManager.CheckRiskResult.PASS) {
            if (viewModel.isPublishing) {
                viewModel.clearCacheAsync()
            }
            MainActivity.startWithTabIndex(requireContext(), 4)

            activity?.finish()
        }
    }

    /**
     * 话题风控检查失败
     */
    private fun onPublishCheckFailed(deferred: RiskCheckResultHolder) {
        // REQUEST_FAILED shows the network toast; every other result is reported as a hashtag word
        // hit.
        mPublishBinding.publishPublishBtn.setState(PageState.Loading.INSTANCE)
        when (deferred.result) {
            MusesPublishManager.CheckRiskResult.REQUEST_FAILED -> showToast(R.string.network_problem)

            else -> showToast(R.string.publish_failed_hashtags_hit_illegal_words)
        }
    }

    /**
     * 标题风控检查失败
     */
    private fun onTitleRiskChecked(deferred: RiskCheckResultHolder) {
        // Same pattern as onPublishCheckFailed, but for the title check.
        mPublishBinding.publishPublishBtn.setState(PageState.Loading.INSTANCE)
        when (deferred.result) {
            MusesPublishManager.CheckRiskResult.REQUEST_FAILED ->
                showToast(R.string.network_problem)

            else ->
                showToast(R.string.publish_failed_title_hit_illegal_words)
        }
    }

    /**
     * An unchecked switch means private. The four privacy fields are set together so the entity
     * and the holder agree, then a "privacy" pingback is sent. Checking the switch delegates to
     * setPublicVisibility and sends "public".
     */
    private fun onPrivacyChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            showToast("已设为隐私")
            viewModel.privateFlagSource.value = true
            viewModel.contentPolicy = VideoPublishViewModel.PublishPolicy.PRIVATE

            viewModel.visibility = VideoPublishViewModel.Visibility.PRIVATE//私有

            viewModel.publishEntity.privatePolicy =
                viewModel.visibility.value

            viewModel.publishDataHolder.privacy =
                viewModel.contentPolicy.value
            PingbackReporter.sendClick(
                PublishConstants.rpage, KEY_K_BLOCK, "0", "privacy",
                feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
            )
        } else {
            showToast("已设为公开")
            viewModel.setPublicVisibility()

            PingbackReporter.sendClick(
                PublishConstants.rpage, KEY_K_BLOCK, "0", "public",
                feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
            )
        }
    }

    /**
     * option1 and option2 select the two content modes. Any other id, such as the -1 a cleared
     * RadioGroup reports, turns the mode off.
     */
    private fun onPublishTypeChanged(group: RadioGroup?, typeId: Int) {
        when (typeId) {
            R.id.option1 -> {
                Log.i(TAG, "publishType: 原创")
                viewModel.setContentMode(VideoPublishViewModel.ContentMode.ContentModeSingle)
            }
            R.id.option2 -> {
                Log.i(TAG, "publishType: 转载")
                viewModel.setContentMode(VideoPublishViewModel.ContentMode.ContentModeDouble)
            }
            else -> {
                Log.i(TAG, "publishType: 取消选中")
                viewModel.setContentMode(VideoPublishViewModel.ContentMode.ContentModeOff)
            }
        }

        // When loading is already true, the friend flag is enabled again after the mode changes.
        if (viewModel.loading.value == true) {
            viewModel.enableFriendFlag()
        }
    }

    /**
     * Handles leaving the screen. The overlay with id 4099 and its image file are removed first.
     * For videos not combined before this screen opened, the main editor resumes playback and any
     * running pass is stopped before the fragment is popped.
     */
    override fun isEnabled2(): Boolean {
        //删除编辑器时添加上去的图片
        val overlay = mMuseEditor.getOverlayInfoOf(4099)
        if(overlay != null){
            File(overlay.imagePath).delete()
            mMuseEditor.removeOverlay(overlay)
        }

        if(!viewModel.isPublishing){
            val draft = viewModel.videoDraft?.data
            mMuseEditor.start(mMuseEditor.currentPosition, true, false)
            cancelEncoding()

            if(draft is OneClickVO){
                mMuseEditor.getNativeEditor().setOutputClipTimeSpan(0,-1)
            }
        }

        this.parentFragmentManager.popBackStack()

        return true
    }

    /**
     * 预览视频
     */
    private fun onPreviewVideoClick(view: View) {
        // Builds the preview intent from the entity's video path; nothing opens when the fragment
        // is detached.
        val videoPath = viewModel.publishEntity.videoPath
        File(videoPath).also { videoUri ->
            context?.also { context ->
                val intent = Intent(context, MediaPreviewActivity::class.java)
                intent.putExtra("key_selection_mode", -1)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", videoUri.toString())
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", videoUri.path)
                startActivity(intent)
            }
        }
    }

    /**
     * Stops any running pass before the draft is saved. For a combined video, the cache is cleared
     * and the main activity opens on tab 0 before the host activity finishes.
     */
    fun onSaveDraftClick() {
        PingbackReporter.sendClick(
            PublishConstants.rpage, KEY_K_BLOCK, "0", "savedraft",
            feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
        )
        cancelEncoding()
        viewModel.saveDraft(viewModel.videoDraft)
        showToast(R.string.saved_to_draft)
        if (viewModel.isPublishing) {
            viewModel.clearCacheAsync()
            MainActivity.startWithTabIndex(requireContext(), 0)
        }
        activity?.finish()
    }

    /**
     * Resolves the activity topic, asks for storage when the original may be saved, publishes, and
     * reports the used clips.
     */
    fun publishVideo() {
        viewModel.jdActivityParam?.takeIf { it.isType27 }?.also {
            // For type 27, the first tag picks the topic. With hashTags "Summer, b", the item
            // titled "Summer" is looked up and its id becomes topicIds. An empty first tag or no
            // match leaves topicIds unchanged.
            val activityTopicPair: List<String> = viewModel.publishDataHolder.hashTags.split(",")
            if (!TextUtils.isEmpty(activityTopicPair[0])) {
                viewModel.topicItems.firstOrNull {
                    activityTopicPair[0] == it.title
                }?.also {
                    viewModel.publishDataHolder.topicIds = it.id
                }
            }
        }
        Log.i(TAG, "publishCall")
        CrashUploader.log("start to publish output video")

        // When the original is allowed, publish runs from the permission callback whatever the
        // answer, after an album save if access was granted. Otherwise it runs at once.
        if (viewModel.isOriginalAllowed) {
            PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    onStoragePermissionResult(allGranted)
                }
        } else {
            publish()
        }

        // The clip report is launched right away and waits for neither the permission answer nor
        // the publish result. An empty or missing clip list sends nothing.
        val oneClickVo = viewModel.videoDraft?.data
        if (oneClickVo != null) {
            val list: List<*>? = when (oneClickVo) {
                is VideoEditingVO -> oneClickVo.videoClips
                is OneClickVO -> oneClickVo.videos
                is TemplateEditVO -> oneClickVo.mutableVideoList
                else -> null
            }
            if (!list.isNullOrEmpty()) {
                viewModel.viewModelScope.launch {
                    viewModel.reportUsedClips(list)
                }
            }
        }

    }

    /**
     * If write access is already granted, the original is allowed at once. Otherwise both read and
     * write access are requested, and the answer goes to onAlbumPermissionResult.
     */
    private fun requestStoragePermission() {
        val context = context
        if (context != null && hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            viewModel.isOriginalAllowed = true
        } else {
            PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    onAlbumPermissionResult(allGranted)
                }
        }
    }

    /**
     * The album label follows the grant. A refusal also shows the permission notice and leaves
     * isOriginalAllowed as it was.
     */
    private fun onAlbumPermissionResult(allGranted: Boolean) {
        if (allGranted) {
            // 保存到相册
            mPublishBinding.publishSaveAlbumBtn.setChecked(true)
            viewModel.isOriginalAllowed = true
        } else {
            mPublishBinding.publishSaveAlbumBtn.setChecked(false)
            showStorageNotice()
        }
    }

    /**
     * The stored notice state decides the path. With 0, the notice dialog is shown and its onAllow
     * and onRefuse come back to this fragment. With 1, the permission is requested directly. Any
     * other value goes to onStorageDenied.
     */
    private fun checkStoragePermission() {
        val context = requireContext()
        val state = FingerPrintUtils.getIntPref(context, "permission_storage_notice_state", 0)
        if (state == 0) {
            childFragmentManager.also { manager ->
                val dialog = StoragePermissionDialog()
                dialog.listener = this
                dialog.show(manager, "PermissionStorageNoticeDialog")
            }
        } else if (FingerPrintUtils.getIntPref(requireContext(), "permission_storage_notice_state", 0) == 1) {
            requestStoragePermission()
        } else {
            onStorageDenied()
        }
    }

    /**
     * The notice is shown through showSafelyByClassName on the child fragment manager.
     */
    private fun showStorageNotice() {
        PermissionDialog.Companion.newInstance(Manifest.permission.WRITE_EXTERNAL_STORAGE, null, null)
            .showSafelyByClassName(childFragmentManager)
    }

    /**
     * 话题选择
     */
    private fun onTopicClick(view: View) {
        // Opens the tag dialog with the tags now shown, the loaded topics and the type 27 flag.
        // The mask dims the screen until the dialog is cancelled or dismissed.
        PingbackReporter.sendClick(
            PublishConstants.rpage, KEY_K_BLOCK, "0", "topic",
            pType = PublishConstants.pType,
            feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
        )

        // Only TagViews are ever added to tagLayout, so the cast holds for every child.
        val tagDialog = TagPanelDialog.newInstance(
            mPublishBinding.tagLayout.children.map { (it as TagView).text.toString() }.toList(),
            viewModel.topicItems,
            viewModel.jdActivityParam?.isType27 ?: false
        )
        tagDialog.cancelCallback = {
            mPublishBinding.mask.visibility = View.GONE
        }
        // On dismiss, the tag row is rebuilt from the chosen list. The tags are joined with
        // joinToString's default ", " separator, so ["a", "b"] is stored as "a, b".
        tagDialog.onDismissListener = { tags ->
            viewModel.hashTagList = tags
            mPublishBinding.mask.visibility = View.GONE

            mPublishBinding.tagLayout.removeAllViews()

            tags.forEach {
                mPublishBinding.tagLayout.addView(
                    TagView(tagDialog.requireContext()).apply { text = it },
                    ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 18.dipToPx())
                )
            }

            viewModel.setHashTags(tags.joinToString())
            mPublishBinding.publishTopic.setArrowHintVisible(tags.isEmpty())
        }
        tagDialog.show(childFragmentManager, "TagPanelDialog")

        mPublishBinding.mask.visibility = View.VISIBLE
    }

    /**
     * The picked film comes back in onActivityResult under ACTIVITY_RESULT_RELATED_FILM.
     */
    private fun onRelatedFilmClick(view: View) {
        context?.also {
            val intent = Intent(it, RelatedFilmActivity::class.java)
            startActivityForResult(intent, ACTIVITY_RESULT_RELATED_FILM)
        }
    }

    /**
     * Clearing the film also clears and hides the period. updateRelatedViews then sets the period
     * row's visibility again from isFilmTitleAllowed.
     */
    private fun onRelatedFilmClear(view: View) {
        viewModel.relatedFilm = null
        mPublishBinding.publishRelate.setArrowHintVisible(true)
        mPublishBinding.relatedFilmTv.also {
            it.text = ""
            it.visibility = View.GONE
        }
        clearRelatedPeriod()
        mPublishBinding.publishRelatePeriod.visibility = View.GONE

        updateRelatedViews()
    }

    /**
     * A period can be picked only for a film with an id and videoType 1; the film id is passed as
     * the qipuid extra.
     */
    private fun onRelatedPeriodClick(view: View) {
        if ((viewModel.relatedFilm?.id) != null) {
            if(viewModel.relatedFilm?.videoType == 1){
                context?.also {
                    val intent = Intent(it, RelatedFilmPeriodActivity::class.java)
                    intent.putExtra("qipuid", viewModel.relatedFilm?.id)
                    startActivityForResult(intent, ACTIVITY_RESULT_RELATED_FILM_PERIOD)
                }
            }
        }
    }

    private fun onRelatedPeriodClear(view: View) {
        clearRelatedPeriod()
    }

    /**
     * Drops the period from the view model and returns its row to the empty state with the arrow
     * hint.
     */
    private fun clearRelatedPeriod() {
        viewModel.relatedFilmPeriod = null
        mPublishBinding.publishRelatePeriod.setArrowHintVisible(true)
        mPublishBinding.relatedPeriodTv.also {
            it.text = ""
            it.visibility = View.GONE
        }
    }

    /**
     * Only pUgc users can relate a film. Period relating follows that flag but is switched off,
     * and any picked period dropped, when the chosen film has no episodes. Related users see the
     * short title box instead of the privacy options.
     */
    private fun updateRelatedViews() {
        viewModel.isFilmRelated = (userInfo?.pUgcUser == true)

        viewModel.isPeriodRelated = viewModel.isFilmRelated
        if (viewModel.isFilmRelated) {
            viewModel.relatedFilm?.also {
                if (!it.hasEpisodes) {
                    viewModel.isPeriodRelated = false
                    viewModel.relatedFilmPeriod = null
                }
            }
        }

        mPublishBinding.publishShortTitleLayout.visibility = if (viewModel.isFilmRelated) View.VISIBLE else View.GONE
        mPublishBinding.scopeOptions.visibility = if (viewModel.isFilmRelated) View.GONE else View.VISIBLE

        if (viewModel.isFilmTitleAllowed) {
            mPublishBinding.publishRelatePeriod.visibility = View.VISIBLE
        } else {
            mPublishBinding.publishRelatePeriod.visibility = View.GONE
        }
    }

    /**
     * 封面
     */
    private fun onChangeCoverClick(view: View) {
        // The cover can be changed only after the shown progress has reached 100, or at once for a
        // combined video.
        if (displayedProgress < 100 && !viewModel.isPublishing) {
            showToast("合成后才可修改封面哦~")
        } else {
            PingbackReporter.sendClick(
                PublishConstants.rpage, KEY_K_BLOCK, "0", KEY_CHANGECOVER,
                feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
            )

            // Collects the cover editor's inputs: the draft's filterId (blank becomes null), its
            // duration (0 when missing), the output size, and the current video and cover paths.
            val template = viewModel.videoDraft?.filterId
            val track = viewModel.videoDraft?.duration ?: 0
            val width = outputMediaInfo.videoSize.width
            val height = outputMediaInfo.videoSize.height
            val inVideoPath = viewModel.publishEntity.videoPath
            val inCoverPath = viewModel.publishEntity.coverPath ?: ""
            val inParams = viewModel.publishEntity.extraParams
            // imageRatios is stored as a JSON string in extraParams. It is parsed into a list only
            // when non-empty; otherwise null is passed.
            val ratios = inParams?.get("imageRatios")
            val listTypeToken = ImageRatioListType().type
            val coverInfo = CoverInfo(
                track,
                width,
                height,
                inVideoPath,
                inCoverPath,
                if (TextUtils.isEmpty(template)) null else template,
                inParams?.takeIf {
                    !TextUtils.isEmpty(ratios)
                }?.run {
                    viewModel.gson.fromJson<List<ImageRatioInfo>>(
                        ratios,
                        listTypeToken
                    )
                },
                viewModel.videoDraft?.textList,
                viewModel.videoDraft?.stickerList
            )

            // The result comes back later as a CoverPath event, handled by coverPathEventMessage.
            context?.also {
                val intent = Intent(it, JDCoverEditActivity::class.java)

                intent.putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", coverInfo)

                startActivity(intent)
            }
        }
    }

    /**
     *  返回键
     */
    private fun onBackClick(view: View) {
        // Goes through the activity's back handling instead of popping the fragment directly.
        activity?.onBackPressed()
    }

    /**
     * 封面编辑回调
     * 封面图、图片比例、贴纸、文字贴纸、原始封面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun coverPathEventMessage(event: CoverPath) {
        // Delivered on the main thread. An empty path is ignored entirely, so nothing in the
        // entity, the draft or the cover view changes.
        if (!TextUtils.isEmpty(event.path)) {
            val coverPath = event.path
            viewModel.publishEntity.coverPath = coverPath
            viewModel.videoDraft?.apply { this.coverPath = coverPath }

            viewModel.setImageRatios(event.imageRatioInfos)

            event.stickers?.also { viewModel.videoDraft?.apply { stickerList = it } }
            event.textStickers?.also { viewModel.videoDraft?.apply { textList = it } }
            // The original cover path is kept in the draft's filterId, which onChangeCoverClick
            // passes back to the cover editor on the next edit.
            event.originCoverPath?.also { filterId -> viewModel.videoDraft?.apply { this.filterId = filterId } }

            mPublishBinding.publishCover.loadImageUrl(event.path)
            // 封面挤满宽度
            mPublishBinding.publishCover.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * 相册权限
     */
    private fun onStoragePermissionResult(allGranted: Boolean) {
        // Publishing happens either way. Only the album save depends on the grant, and on
        // outputFile having been set.
        if (allGranted) {
            // 保存到相册
            if (::outputFile.isInitialized) {
                saveToAlbumAsync(outputFile, "video/mp4")
            }

            publish()
        } else {
            publish()
        }
    }

    /**
     * 发布
     */
    private fun publish() {
        // Sends the publish pingback, saves the draft, fills the entity and the holder, and hands
        // everything to the repository. Any exception along the way is logged, and that publish
        // attempt stops there.
        mPublishBinding.publishPublishBtn.setState(PageState.Failed.INSTANCE)
        // Pingback
        if(viewModel.isWatermarkEnabled){
            PingbackReporter.sendClick(
                PublishConstants.rpage, KEY_K_BLOCK, "0",
                action = KEY_PUBLISH, pType = PublishConstants.pType,
                feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
            )
        }else {
            PingbackReporter.sendClick(
                PublishConstants.rpage, KEY_K_BLOCK, "", KEY_WITHOUTEDIT, "", PublishConstants.pType,
                feedsSrc = PublishConstants.feedsSrc, feedSource = PublishConstants.feedSource
            )
        }

        // Saved before the repository call, so the draft exists whatever the request's outcome.
        viewModel.saveDraft(viewModel.videoDraft)

        // Any failure reading editData gives null, the same as data that is not a template.
        val template = try {
            // 仅用于判断是否为模板数据，获取失败时忽略
            mMuseEditor.editData as? MuseTemplateBean.MuseTemplate
        } catch (e: Exception) {
            null
        }

        try {
            viewModel.hashTagList?.also {
                viewModel.publishEntity.tags = ArrayList(it)
            }
            val nickName = UserSession.feedInfoLiveData.value?.nickName ?: ""
            // The logo parameters carry "@" plus the nickname, or just "@" when no feed info is
            // loaded, serialized to JSON.
            viewModel.publishEntity.logo = viewModel.gson.toJson(LogoParam(null, null, 0, 0, listOf(ContentPayload("@$nickName")), 15))
            viewModel.publishDataHolder.hasBgm = false
            viewModel.relatedFilm?.also {
                // A film id that is not a number is stored as null.
                viewModel.publishDataHolder.ppcQipuId = it.id?.toLongOrNull()
            }
            // The episode id and the extra params are filled only for period-related posts;
            // otherwise the short display name is cleared.
            if (viewModel.isPeriodRelated) {
                viewModel.relatedFilmPeriod?.also {
                    viewModel.publishDataHolder.ppcEpisodeQipuId = it.id?.toLongOrNull()
                }
                viewModel.fillExtraParams()
            } else {
                viewModel.setShortDisplayName("")
            }

            if (viewModel.jdActivityParam?.isType27 == true) {
                viewModel.publishEntity.businessType = 27
            } else {
                // Picks the business type: 27 for activity type 27, else 24 for period-related
                // posts, else 12 when width >= height and 8 otherwise. A 1920x1080 video gives 12,
                // a 1080x1920 one gives 8.
                viewModel.publishEntity.businessType = if (viewModel.isPeriodRelated) 24 else if (viewModel.publishDataHolder.videoWidth >= viewModel.publishDataHolder.videoHeight) 12 else 8
            }
            Log.d("VideoPublishViewModel", "publish: ${viewModel.gson.toJson(viewModel.publishDataHolder)}")
            Log.d("VideoPublishViewModel", "publish: ${viewModel.gson.toJson(viewModel.publishEntity)}")
            CrashUploader.log("start publishing output video")

            // When there is no draft, the non-null assertion throws inside this try and the catch
            // logs it. The callback routes results to ResultHandler and risk errors to
            // RiskErrorHandler.
            viewModel.publishRepository.publish(
                viewModel.publishEntity,
                viewModel.publishDataHolder,
                viewModel.videoDraft!!,
                template,
                VideoPublishViewModel.PublishCallback(viewModel, { owner, result -> ResultHandler.INSTANCE.invoke(owner, result) },
                    { owner, item, error -> RiskErrorHandler.INSTANCE.invoke(owner, item, error) })
            )

        }catch (e: Exception){
            CrashUploader.log("start publish failed $e")
            Log.w("VideoPublishViewModel", "publish failed: $e")
        }
    }

    /**
     * With encoding required, the shown value is the mean of the two passes; for example, original
     * 60 and watermark 40 give 50. Otherwise only the watermark progress counts.
     */
    fun updateEncodeProgress() {
        // 需要编码时取原片与水印进度的平均值
        val totalEncode = if (viewModel.isWatermarkEnabled){
            ((originalEncode + watermarkEncode) / 2f).toInt()
        }else{
            watermarkEncode
        }
        Log.d(TAG, "totalEncode=$totalEncode, originalEncode=$originalEncode, watermarkEncode=$watermarkEncode")
        // A value at or below the one already shown is dropped, so a late, lower report cannot
        // move the bar back.
        if (totalEncode <= displayedProgress) {
            return
        }

        displayedProgress = totalEncode

        mPublishBinding.publishCoverProgress.setProgress(totalEncode)
        mPublishBinding.publishProgressMask.text = "合成$totalEncode%"

        // At 100 the mask disappears, the play button appears and the friend flag is enabled.
        // Because displayedProgress is now 100, cover editing is allowed.
        if (totalEncode >= 100) {
            mPublishBinding.publishCoverProgress.setColorsVisible(false)
            mPublishBinding.publishProgressMask.visibility = View.GONE
            mPublishBinding.publishPreviewBtn.loadImageRes(R.drawable.square_icon_play)
            mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE

            viewModel.enableFriendFlag()
        }
    }

    /**
     * 封面导出失败
     */
    private fun onRetryEncodeClick(v: View) {
        // Does not restart any encode. It hides the failure layout, brings back the cover selector
        // and shows a toast.
        mPublishBinding.encodingFailedLayout.visibility = View.GONE
        mPublishBinding.videoSelectCover.visibility = View.VISIBLE
        showToast("出现异常请返回上一级并重试")
    }

    /**
     * 拼接水印视频
     */
    fun startWatermarkTask(file: File) {
        // Assets are read on the calling thread before switching to IO. The job runs in
        // GlobalScope, so it is not cancelled with the fragment, and it does nothing when
        // editEngine is null.
        val assets = requireContext().assets
        GlobalScope.launch(Dispatchers.IO) {
            editEngine?.also { viewModel.encodeWaterMarkVideoFromFile(file, assets, it) }
        }
    }

    /**
     * Logs the cover outcome. A null bitmap stops here, so no encode path starts without a cover.
     */
    private fun onCoverBitmapReady(bitmap: Bitmap?) {
        if (bitmap == null) {
            CrashUploader.log("encode video cover failed")
        } else {
            CrashUploader.log("encode video cover success")
        }
        if (bitmap == null) {
            return
        }

        // A saved cover path wins, with the decoded bitmap as the error fallback; without one, the
        // bitmap is shown directly, cropped to fill.
        val coverPath = viewModel.videoDraft?.coverPath
        if (coverPath != null) {
            mPublishBinding.publishCover.loadImageUrl(coverPath) {
                error(BitmapDrawable(resources, bitmap))
            }
        } else {
            mPublishBinding.publishCover.setImageBitmap(bitmap)
            mPublishBinding.publishCover.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // A combined video needs no encode: the progress view opens the preview, and the play
        // button and friend flag are set at once.
        if (viewModel.isPublishing) {
            mPublishBinding.publishCoverProgress.setOnClickListener(::onPreviewVideoClick)
            mPublishBinding.publishCoverProgress.setColorsVisible(false)
            mPublishBinding.publishProgressMask.visibility = View.GONE
            mPublishBinding.publishPreviewBtn.loadImageRes(R.drawable.square_icon_play)
            mPublishBinding.publishPreviewBtn.visibility = View.VISIBLE
            viewModel.enableFriendFlag()
        } else if (!viewModel.isWatermarkEnabled) {
            CrashUploader.log("video encoding is not necessary")
            var file: File? = null
            var hideSaveAlbum = false
            val extra = viewModel.videoDraft?.data
            // hideSaveAlbum is true only for a clip with sourceFrom 0 when covers are not being
            // saved.
            if (extra is VideoEditingVO && extra.videoClips.size == 1) {
                val clip = extra.videoClips[0]
                file = File(clip.originFile)
                hideSaveAlbum = clip.sourceFrom == 0 && !viewModel.isCoverSaving
            }
            mPublishBinding.publishSaveAlbumBtn.visibility = if (!hideSaveAlbum) View.VISIBLE else View.GONE
            viewModel.isOriginalAllowed = false
            // An existing file counts as fully encoded. The watermark side is also marked done
            // unless covers are being saved, in which case the watermark pass below reports its
            // own progress.
            if (file != null && file.exists()) {
                outputFile = file
                originalEncode = 100
                if (!viewModel.isCoverSaving) {
                    watermarkEncode = 100
                    viewModel.watermarkDone = true
                }
                updateEncodeProgress()
                viewModel.setVideoPath(file.absolutePath)
                val previewFile: File = file
                mPublishBinding.publishCoverProgress.setOnClickListener { openMediaPreview(previewFile) }
                // When watermarkEnabled is false and covers are being saved, the watermark pass
                // and the original draft run here, because onViewCreated skipped them. Exceptions
                // are discarded.
                if (!watermarkEnabled && viewModel.isCoverSaving) {
                    editEngine?.also { engine ->
                        try {
                            viewModel.encodeWaterMarkVideoFromFile(previewFile, requireContext().assets, engine)
                            viewModel.saveOriginalDraft(requireContext().assets, mMuseEditor, engine)
                        } catch (e: Exception) {
                        }
                    }
                }
            } else {
                // A missing file leaves originalEncode at 99 and shows the failure layout;
                // clicking the progress view then goes to onRetryEncodeClick.
                originalEncode = 99
                mPublishBinding.encodingFailedLayout.visibility = View.VISIBLE
                mPublishBinding.videoSelectCover.visibility = View.GONE
                mPublishBinding.publishCoverProgress.setOnClickListener(::onRetryEncodeClick)
            }
            CrashUploader.log("video encoding is marked as successfully")
        } else {
            CrashUploader.log("start to encode video")
            // Full encode. The output goes into the directory from getFileById(0), which is
            // created when missing (a single level, via mkdir).
            val dir = mStoreManager.getFileById(0)
            if (!dir.exists()) {
                dir.mkdir()
            }
            val file = mStoreManager.createMediaFile(dir, "", MediaFileHelper.MediaType.MP4)
            // The main editor stops playback and clears its previewer before outputVideoTo is
            // called.
            mMuseEditor.stop()
            PingbackReporter.sendClick(KEY_COMPOUNT, KEY_STEP, "", "startcompound")
            mMuseEditor.clearPreviewer()
            CrashUploader.log("start encoding video")
            // prepareEncoding is launched on IO and not awaited, so it runs alongside the encode
            // started below.
            GlobalScope.launch(Dispatchers.IO) {
                viewModel.prepareEncoding()
            }
            // The callback keeps compoundRunning true while the encode runs, so cancelEncoding
            // knows to stop; it reports the progress, starts the watermark pass on success and
            // offers a retry on failure.
            mMuseEditor.outputVideoTo(file.path, outputMediaInfo, VideoEncodeCallback(this, file))
            // Set once outputVideoTo returns, so a later album save targets this file.
            outputFile = file
        }
    }

    /**
     * Every watermark progress value goes straight into the merged progress.
     */
    private fun onWatermarkProgressChanged(progress: Int) {
        watermarkEncode = progress
        updateEncodeProgress()
    }

    /**
     * 水印视频结果
     */
    private fun onWatermarkResult(deferred: Result<*>) {
        // An error and a success both end the watermark side at 100. A success also replaces
        // outputFile with the file it carries, when there is one.
        if (deferred is Result.Error) {
            deferred.exception.printStackTrace()
            watermarkEncode=100
        } else if (deferred is Result.Success) {
            (deferred.data as File?)?.also {
                outputFile = it
            }
            watermarkEncode=100
        }

        // watermarkEncoding stays true only while the result is Loading, which is the state
        // cancelEncoding checks.
        watermarkEncoding = (deferred is Result.Loading)
        updateEncodeProgress()
    }

    /**
     * Uses the same extras as onPreviewVideoClick, but for the given file.
     */
    private fun openMediaPreview(file: File) {
        context?.also { context ->
            val intent = Intent(context, MediaPreviewActivity::class.java)
            intent.putExtra("key_selection_mode", -1)
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", file.toString())
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", file.path)
            startActivity(intent)
        }
    }

    /**
     * Each pass is stopped only if it is marked running, with its own cancel pingback; with
     * nothing running, this call does nothing.
     */
    private fun cancelEncoding() {
        if (compoundRunning) {
            PingbackReporter.sendClick(KEY_COMPOUNT, KEY_STEP, "", "compoundcancle")
            mMuseEditor.stopOutputVideo()
        }

        if (watermarkEncoding) {
            PingbackReporter.sendClick(KEY_COMPOUNT, KEY_STEP, "", "watermarkcompoundcancel")
            editEngine?.stopOutputVideo()
        }
    }

    /**
     * The notice dialog's allow button leads to the permission request.
     */
    override fun onAllow() {
        requestStoragePermission()
    }

    override fun onRefuse() {
        onStorageDenied()
    }

    /**
     * A refusal still allows the original if write access is already held. Otherwise the album
     * label is unchecked and the notice is shown.
     */
    private fun onStorageDenied() {
        val context = context
        if (context != null && hasPermissions(context, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            viewModel.isOriginalAllowed = true
        } else {
            mPublishBinding.publishSaveAlbumBtn.setChecked(false)
            showStorageNotice()
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A new film always clears the period and then
     * refreshes the related views.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ACTIVITY_RESULT_RELATED_FILM -> {
                    viewModel.relatedFilm = data?.getParcelableExtra(RELATED_FILM)
                    viewModel.relatedFilm?.also { film ->
                        mPublishBinding.publishRelate.setArrowHintVisible(false)
                        mPublishBinding.relatedFilmTv.also {
                            it.visibility = View.VISIBLE
                            it.text = film.title
                        }
                    }
                    clearRelatedPeriod()

                    updateRelatedViews()
                }

                // The period is cleared before the result is read, so a result without a period
                // leaves none behind.
                ACTIVITY_RESULT_RELATED_FILM_PERIOD -> {
                    clearRelatedPeriod()

                    viewModel.relatedFilmPeriod = data?.getParcelableExtra(RELATED_FILM_PERIOD)
                    viewModel.relatedFilmPeriod?.also { period ->
                        mPublishBinding.publishRelatePeriod.setArrowHintVisible(false)
                        mPublishBinding.relatedPeriodTv.also {
                            it.visibility = View.VISIBLE

                            it.text = period.title
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存到相册、同步开关
     */
    private inner class CheckedLabelListener : JDCheckedLabel.OnCheckedChangeListener {
        /**
         * Checking the album label checks the storage permission; unchecking it disallows the
         * original. Any other label sets isSyncEnabled.
         */
        override fun onCheckedChanged(label: JDCheckedLabel, isChecked: Boolean) {
            if (label.id == R.id.publishSaveAlbumBtn) {
                if (isChecked) {
                    checkStoragePermission()
                } else {
                    viewModel.isOriginalAllowed = false
                }
            } else {
                viewModel.isSyncEnabled = isChecked
            }
        }
    }

    companion object {
        /**
         * Adds the screen over android.R.id.content and puts it on the back stack, passing
         * everything through arguments that onAttach reads. Nothing happens if an instance with
         * this tag already exists.
         */
        fun launch(
            fragmentManager: FragmentManager,
            draft: VideoDraft<*>?,
            statistics: OKStatistics? = null,
            encoded: Boolean = false,
            originVideoPath: String? = null,
            coverPath: String? = null,
            watermarkVideoPath: String? = null,
            encodingRequired: Boolean = true,
            jdActivityParam: JdActivityParam? = null,
        ) {
            val containerId = android.R.id.content
            val tag = VideoPublishFragment::class.java.name

            val old = fragmentManager.findFragmentByTag(tag)
            if (old is VideoPublishFragment) {
                Log.w(TAG, "There is already a ${VideoPublishFragment::class.java.simpleName} instance.")
            } else {
                fragmentManager.commit {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    val new = VideoPublishFragment().apply {
                        val bundle = Bundle()
                        // Empty path strings are left out, so onAttach treats them as missing.
                        // encoded becomes the publishing flag, and encodingRequired becomes the
                        // encode flag.
                        bundle.putParcelable(KEY_PARAM_DRAFT, draft)
                        bundle.putParcelable(KEY_PARAM_STATICS, statistics)
                        bundle.putBoolean(KEY_PARAM_PUBLISH_FLAG, encoded)
                        if (!TextUtils.isEmpty(originVideoPath)) {
                            bundle.putString(KEY_PARAM_VIDEO_PATH, originVideoPath)
                        }
                        if (!TextUtils.isEmpty(coverPath)) {
                            bundle.putString(KEY_PARAM_COVER_PATH, coverPath)
                        }
                        if (!TextUtils.isEmpty(watermarkVideoPath)) {
                            bundle.putString(KEY_PARAM_WATERMARK_VIDEO_PATH, watermarkVideoPath)
                        }
                        bundle.putBoolean(KEY_PARAM_ENCODED_FLAG, encodingRequired)

                        jdActivityParam?.also {
                            bundle.putParcelable(KEY_PARAM_JDACTIVITY, it)
                        }

                        arguments = bundle
                    }

                    // Added with the class name as its tag, which is what the duplicate check
                    // above looks up.
                    add(containerId, new, tag)
                    addToBackStack(VideoPublishFragment::class.java.name)
                }
            }
        }

        private const val TAG = "VideoPublishFragment"

        // Params
        private const val KEY_PARAM_STATICS = "com.iqiyi.fry.edit.widget.VideoPublishFragment.STATISTICS"

        private const val KEY_PARAM_JDACTIVITY = "com.iqiyi.fry.edit.widget.VideoPublishFragment.JD_ACTIVITY"
        private const val KEY_PARAM_COVER_PATH = "com.iqiyi.fry.edit.widget.VideoPublishFragment.COVER_PATH"
        private const val KEY_PARAM_VIDEO_PATH = "com.iqiyi.fry.edit.widget.VideoPublishFragment.VIDEO_PATH"
        private const val KEY_PARAM_WATERMARK_VIDEO_PATH = "com.iqiyi.fry.edit.widget.VideoPublishFragment.WATER_VIDEO_PATH"
        private const val KEY_PARAM_PUBLISH_FLAG = "com.iqiyi.fry.edit.widget.VideoPublishFragment.COMBINEED"
        private const val KEY_PARAM_ENCODED_FLAG = "com.iqiyi.fry.edit.widget.VideoPublishFragment.ENCODE_REQUIRED"

        // pingback
        private const val KEY_PUBLISH = "publish"
        private const val KEY_WITHOUTEDIT = "withoutedit"
        private const val KEY_K_BLOCK = "block"

        private const val KEY_STEP = "step"
        private const val KEY_COMPOUNT = "allpublish"
        private const val KEY_CHANGECOVER = "changecover"

        // request code
        private const val ACTIVITY_RESULT_RELATED_FILM = 0x1000
        /**
         * Request codes for the two picker activities, 0x1000 = 4096 and 0x2000 = 8192;
         * onActivityResult tells the results apart by them.
         */
        private const val ACTIVITY_RESULT_RELATED_FILM_PERIOD = 0x2000

        // result keys
        private const val RELATED_FILM = "related_film"
        /**
         * Extra names under which the pickers return the film and the period.
         */
        private const val RELATED_FILM_PERIOD = "related_film_period"

        private const val KEY_PARAM_DRAFT = "com.iqiyi.fry.edit.widget.VideoPublishFragment.DRAFT"
    }
}
