package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.editor.MediaEncoder
import app.mediapicker.select.IntellectEncodeListener
import app.mediapicker.select.IntellectTemplateApplier
import app.mediapicker.select.MediaPickerSelectCloudViewModel
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.ResetPlayerStateAction
import app.mediapicker.select.SelectionListener
import app.mediapicker.select.SubjectPagerAdapter
import app.mediapicker.select.TemplateEditController
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.task.queue.ResetTask
import app.task.queue.TaskScheduler
import app.media.source.SelectableProvider
import app.media.model.Selectable
import app.settings.ViewModelFactory
import app.ui.binding.ActivityBinding
import app.util.file.TabListenerFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.muses.model.MuseMediaInfo
import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.editor.GsonHolder
import media.picker.data.PickerPlaceholder
import app.mediapicker.select.ActivityCloseListener
import app.mediapicker.select.SelectionCounter
import app.mediapicker.select.TipDialogFragment
import app.mediapicker.select.host.AlbumFolderView
import app.template.intellect.data.StickerUtils
import app.ui.dialog.ProgressDialog2
import com.google.gson.Gson
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity
import com.iqiyi.fry.template.TemplatePreviewActivity
import com.iqiyi.jiandan.R
import com.iqiyi.muses.data.template.AlbumTemplateBean
import com.iqiyi.muses.data.template.MuseTemplateBean
import com.iqiyi.muses.template.AlbumTemplateEditor
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.context.QyContext
import android.app.Activity
import app.analytics.PingbackReporter
import app.main.video.mediapicker.internal.ui.select.helper.SelectionHelper
import app.media.library.model.MediaCollectEvent
import com.iqiyi.muses.core.MuseEditor
import app.android.showToast
import app.di.AppComponent2
import app.mediapicker.select.ReqBusinessTabInfoCoroutine
import app.mediapicker.select.FuzzySearchCoroutine
import app.mediapicker.select.SatrSearchCoroutine
import app.mediapicker.select.SearchCoroutine
import android.os.Parcelable
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayoutMediator
import com.iqiyi.fry.mediapicker.data.PlotOneKeyReqData
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.publish.JdActivityParam
import com.iqiyi.fry.quick.advance.SearchRequest
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import app.fry.JDAppDelegate
import app.di.AppComponent2.SubcomponentFactoryImpl
import app.di.AppComponent2.SubcomponentImpl
import media.picker.data.MediaPickerReqData
import media.picker.data.MediaPickerTabVO
import app.mediapicker.select.LibraryHolder
import app.mediapicker.select.PreviewSurfaceCallback
import app.mediapicker.select.StarSelectListener
import app.mediapicker.select.StickerPickListener
import app.mediapicker.select.TabSelectListener
import app.search.advanced.AdvancedSearchFragment
import app.android.loadImage
import android.text.TextUtils
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.common.template.TemplateUtils
import app.search.material.IntPair
import app.search.material.MediaLibraryEvent
import app.search.material.ShowRecMaterialsEvent
import app.search.material.ShowSubRecMaterialsEvent
import app.mediapicker.select.host.AlbumTabView
import com.iqiyi.fry.mediapicker.data.BusinessTabData
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchFuzzyBody
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchStarBody
import java.util.Collections
import fingerprint.core.FingerPrintUtils.getStringPref
import app.clip.widget.ViewState
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.iqiyi.fry.capture.VideoCaptureActivity
import app.ui.binding.SingleImageBinding
import com.video.core.picker.internal.ui.select.TakePictureFragment
import app.collect.ui.library.LibraryPickerDialog
import app.search.material.DataChangeEvent
import app.search.material.SearchData
import app.draft.db.TemplateInfoDbItem
import app.editor.LoginManager
import app.feed.share.SafeDialogFragment
import app.android.dpToPx
import java.util.ArrayList
import androidx.fragment.app.Fragment
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.feed.share.StateLayout
import app.mediapicker.select.TemplateCheckCoroutine
import app.mediapicker.select.requestSubMaterials
import com.iqiyi.fry.mediapicker.internal.ui.select.model.TempleteInfoItem
import kotlin.random.Random
import android.view.ViewGroup
import com.iqiyi.muses.template.CommonUtils
import app.ui.dialog.ConfirmDialog
import account.common.ToastUtils2
import android.net.Uri
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity
import com.iqiyi.fry.mediapicker.internal.entity.Album
import com.iqiyi.fry.publish.MediaPreviewActivity
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.vo.SubjectType
import com.iqiyi.fry.repository.dorvavik.vo.Star
import app.mediapicker.select.ImagePickerConfig
import app.mediapicker.select.VideoPickerConfig

/**
 * 选择媒体界面
 *
 */
@OptIn(ExperimentalStdlibApi::class)
@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener,
    MediaPickerSelectBottomView.OnBottomClickListener, ItemSelector, SelectableProvider, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
    MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback,
    AlbumFolderView.AlbumFolderViewCallback {
    /**
     * Built in onCreate before super.onCreate from the app's media picker subcomponent, and
     * returned by get(); onCreate also casts it to SubcomponentImpl to reach the view model
     * factory.
     */
    private lateinit var dataSource: Selectable
    //记录已选中并开始下载的云端素材
    private val selectedCloudItems = ArrayList<Item>()
    /**
     * Item of a template slot last opened in the preview as selectable (set by onTemplateClick).
     * Request 4097 in onActivityResult passes it to isDisabled again; it stays null until a slot
     * is opened that way.
     */
    private var currentItem: Item? = null
    /**
     * Makes onMaterialsUpdated act only on the first template list it receives, so later updates
     * to templeteLiveList do not reload the template.
     */
    private var autoSelected = false
    private var hasShowedVideoTip = false

    /**
     * Set in onCreate before super.onCreate. The viewModels delegates below are lazy and read this
     * factory on first access, so no view model may be touched before that assignment.
     */
    lateinit var viewModelFactory: ViewModelFactory
    val mediaPickerViewModel by viewModels<MediaPickerSelectViewModel> { viewModelFactory }
    /**
     * The JvmName gives the getter of this delegated property its own JVM name, apart from the
     * explicit getCloudViewModel() below.
     */
    @get:JvmName("cloudViewModelDelegate")
    private val cloudViewModel by viewModels<MediaPickerSelectCloudViewModel> { viewModelFactory }
    /**
     * Set to true by onNextClick when the intellect import is at state 5 and reset to false in
     * onDestroy.
     */
    @JvmField
    var cloudVisible = false
    /**
     * Incremented once per run of intellectRunnable; each run keeps the value from before the
     * increment, so the first run is tagged 0, the next 1, and so on.
     */
    private var importCounter = 0

    /**
     * Cleared in onCreate for template, editing, intellect and multi-select modes; the tab index
     * setup reads it to decide whether one optional tab gets a position.
     */
    private var showBottomBar: Boolean = true
    /**
     * True only when the selected library's switch equals the fixed string in onCreate, and forced
     * false in intellect and multi-select modes; when false the capture tab gets no index.
     */
    private var showCloudTab: Boolean = true
    /**
     * The same SelectionCounter instance as getSelectionCounter() and selectionCounterOf(). Its
     * count tracks the intellect import: 0 at the start of a run, 1 when no template could be
     * chosen, 2 after a template is picked or on cancel, 3 on file selection or dismiss, 4 when a
     * template index arrives, 5 while a template is applied, and 6 is checked by onNextClick to
     * open the prepared preview.
     */
    private val importState: SelectionCounter get() = lazyViewState
    //相册选择记录器
    @JvmField
    val itemSelectionRecorder: TaskScheduler = TaskScheduler()
    /**
     * Main-looper handler that posts intellectRunnable, so the debounced import always runs on the
     * UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Body of one intellect import run. onIntellectSelectedChanged posts it with a 1 second delay
     * after each change of the picks, and onRetry posts it at once. It is lazy so that it can
     * refer to itself through the property when it cancels its own pending posts.
     */
    private val intellectRunnable: Runnable by lazy {
        Runnable {
            // The value taken before the increment tags this import run
            val sequence = importCounter++
            Log.d("MediaPickerSelect", "intellect: importMedia state:=" + importState.count)

            // The bar and the counter are reset before the branch so each run starts from the same
            // state whatever the last run left.
            binding.pickerBar.state = 1
            importState.count = 0
            if(mediaPickerViewModel.items.isNotEmpty()){
                // With picks present they are encoded, and the IntellectEncodeListener carries
                // this run's sequence so its results can be matched to the run.
                startEncoding(mediaPickerViewModel.items, IntellectEncodeListener(this, sequence))
            }else{
                // With no picks, queued tasks are dropped, further posts are cancelled and a
                // ResetTask tagged with this run's sequence is attached to the scheduler so the
                // player state can be reset.
                itemSelectionRecorder.clearTasks()
                handler.removeCallbacks(intellectRunnable)
                ResetTask(intellectHelper, null, ResetPlayerStateAction(this), 2).apply {
                    this.sequence = sequence
                    attach(itemSelectionRecorder)
                }
            }
        }
    }
    private val tabTitles: ArrayList<String> by lazy { ArrayList<String>() }
    private var selectedPosition = -1

    /**
     * SelectionListener of the intellect flow. loadTemplateInfo hands it to ensureTemplateReady,
     * the unzip in onFileSelected gets it, and cloudCallbacks exposes it. It moves
     * importState.count through 4, 5, 2 and 3, while cloudListener does the same template loading
     * without the counter.
     */
    private val listener: SelectionListener = object : SelectionListener {
        // Registers the template in the repository, reads template.json from the template's
        // directory and loads it into the view model before any UI work; the controller setup
        // below needs currentTemplate() from that load.
        override fun onIndexChanged(index: Int) {
            importState.count = 4
            mediaPickerViewModel.intellectRepo.insertTemplate(
                mediaPickerViewModel.tagText,
                mediaPickerViewModel.titleText,
                mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText)
            )
            val localPath = mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText)
            val templateJson = TabListenerFactory.readFile(localPath + "/template.json")
            mediaPickerViewModel.loadTemplate(templateJson, localPath)

            // The controller is built once. Later index changes reuse it, so its engine path and
            // media info come from the first template applied. It observes the lifecycle, so it is
            // built on the main thread (the package is unzipped on a thread of its own).
            runOnUiThread(Runnable {
            // The loading view is hidden whether or not a controller is built or a template is
            // found.
            binding.loadingView.visibility = View.GONE
            if(intellectHelper == null){
                val controller = TemplateEditController(lifecycle)
                controller.initEngine(localPath)
                val template = mediaPickerViewModel.currentTemplate()
                // Media info is set only when the template reports positive width and height;
                // otherwise the engine keeps whatever initEngine set. For example, a 1080x1920
                // template has width below height and gets MuseMediaInfo(720, 1280).
                if(template != null && template.width > 0 && template.height > 0){
                    // Landscape renders at 1280x720, portrait at 720x1280, square at 720x720
                    val width = 1280
                    val height = 720
                    val info = if(template.width > template.height){
                        MuseMediaInfo(width,height)
                    }else if(template.width < template.height){
                        MuseMediaInfo(height,width)
                    }else{
                        MuseMediaInfo(height,height)
                    }
                    controller.museEditor?.setMediaInfo(info)
                }
                intellectHelper = controller
            }
            // Runs on every index change, also when an earlier controller is reused, so the
            // current picks and template are pushed again each time.
            if(intellectHelper != null){
                val template = mediaPickerViewModel.currentTemplate()
                if (template != null) {//填充資料
                    intellectHelper?.setData(mediaPickerViewModel.items)
                    intellectHelper?.setTemplate(template)
                    importState.count = 5
                    // The applier runs in lifecycleScope, so it is cancelled when the activity is
                    // destroyed; index picks which template of the list is applied.
                    lifecycleScope.launch {
                        IntellectTemplateApplier(template,this@MediaPickerSelectActivity,index,null).invoke(this, null)
                    }
                }
            }
            })
        }

        // Cancelling leaves the import at state 2 with pickerBar at state 0, and the loading view
        // hidden.
        override fun onCancel() {
            importState.count = 2
            // View changes go through runOnUiThread, so this callback can be invoked from any
            // thread.
            runOnUiThread(Runnable {
                binding.loadingView.visibility = View.GONE
                binding.pickerBar.state = 0
            })
        }

        override fun onConfirm() {
        }

        // A dismissed template download closes the picker through onBackPressed on the UI thread.
        override fun onDismiss() {
            importState.count = 3
            runOnUiThread(Runnable {
                onBackPressed()
            })
        }

        // A downloaded package is unzipped into the directory of the current tagText, with this
        // listener passed to the unzip.
        override fun onFileSelected(index: Int, filepath: String) {
            importState.count = 3
            TabListenerFactory.unzip(
                index,
                filepath,
                mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText),
                this
            )
        }

        override fun onRangeChanged(rangeBegin: Int, rangeEnd: Int) {
        }
    }

    /**
     * SelectionListener of the plain template flow; onMaterialsUpdated passes it to
     * ensureTemplateReady. Unlike listener it leaves importState alone and, once the package is
     * read, builds the slot bar instead of a preview controller.
     */
    private val cloudListener: SelectionListener = object : SelectionListener {
        override fun onIndexChanged(index: Int) {
            // Same loading steps as listener.onIndexChanged: register, read template.json, load
            // into the view model, so setupBottomView below sees the new template's videos.
            mediaPickerViewModel.intellectRepo.insertTemplate(
                mediaPickerViewModel.tagText,
                mediaPickerViewModel.titleText,
                mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText)
            )
            val localPath = mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText)
            val templateJson = TabListenerFactory.readFile(localPath + "/template.json")
            mediaPickerViewModel.loadTemplate(templateJson, localPath)
            runOnUiThread(Runnable {
                binding.loadingView.visibility = View.GONE
                binding.pickerBar.state = 0
                // the template's slots, now that its package is read
                setupBottomView()
            })
        }

        // Here a cancel sets pickerBar to state 1, while listener.onCancel sets it to 0.
        override fun onCancel() {
            runOnUiThread(Runnable {
                binding.loadingView.visibility = View.GONE
                binding.pickerBar.state = 1
            })
        }

        override fun onConfirm() {
            runOnUiThread(Runnable {
                binding.pickerBar.state = 0
            })
        }

        override fun onDismiss() {
            runOnUiThread(Runnable {
                onBackPressed()
            })
        }

        override fun onFileSelected(index: Int, filepath: String) {
            TabListenerFactory.unzip(
                index,
                filepath,
                mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText),
                this
            )
        }

        // Download progress is forwarded to the bar on the UI thread as the given begin and end
        // values.
        override fun onRangeChanged(rangeBegin: Int, rangeEnd: Int) {
            runOnUiThread(Runnable { binding.pickerBar.setProgress(rangeBegin, rangeEnd) })
        }
    }

    /**
     * Set in onCreate after super.onCreate; every member that touches views runs after that, and
     * an access before it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBinding

    /**
     * Copied from isEditing in onCreate; it changes getImportSource, the next button text and
     * which optional tabs get an index.
     */
    var isAddMode: Boolean = false

    /**
     * Copied from the view model's searchKeyword in onCreate and passed along with most pingbacks.
     */
    var sourceId: String? = null
    /**
     * Set in onDestroy; startIntellectPreview returns at once when it is true, so a late callback
     * does not start an activity.
     */
    @JvmField
    var isDestroyed: Boolean = false

    /**
     * Template controller of the intellect flow, built once by listener.onIndexChanged on the UI
     * thread. onNextClick sets it to null before it encodes again, and onDestroy releases its
     * preview window and editor and then clears it.
     */
    @JvmField
    var intellectHelper: TemplateEditController? = null

    /**
     * Sums the duration of the video picks only; images add nothing. For example, videos of 3000
     * and 5000 plus one image give 8000. isDisabled reads the sum through totalSize for its
     * duration cap.
     */
    override fun getSize(): Long {
        var size = 0L
        mediaPickerViewModel.items.forEach {
            if (it.isVideo()) {
                size += it.duration
            }
        }
        return size
    }

    /**
     * Returns the picks and the target library ids to the caller as one ImportData extra under
     * "media_import_media_items" and closes with RESULT_OK.
     */
    fun finishWithImportResult() {
        val intent = Intent()
        val mediaItems = mediaPickerViewModel.items
        val selectedFolder = mediaPickerViewModel.libraryDesc
        // Without collected ids, the shown library's own id is used
        if (selectedFolder != null && mediaPickerViewModel.itemIds.isEmpty()) {
            mediaPickerViewModel.itemIds.add(selectedFolder.libraryId)
        }
        // Read after the fallback above, so an empty id list that had a library now holds that
        // library's id.
        val itemIds = mediaPickerViewModel.itemIds
        intent.putExtra("media_import_media_items", ImportData(mediaItems, itemIds))
        setResult(RESULT_OK, intent)

        finish()
    }

    /**
     * Debounces the intellect import: each change resets the counter to 0 and restarts the 1
     * second timer, so three picks made within a second lead to a single run one second after the
     * last pick.
     */
    fun onIntellectSelectedChanged() {
        Log.d("MediaPickerSelect", "onIntellectSelectedChanged")
        getSelectionCounter().count = 0
        // Restart the delayed refresh on every change
        handler.removeCallbacks(intellectRunnable)
        handler.postDelayed(intellectRunnable, 1000L)
    }

    /**
     * Empties the selection in the view model and rebuilds the bottom bar from the now empty list
     * without the second option set.
     */
    fun resetSelection() {
        mediaPickerViewModel.clearSelection()
        binding.bottomView.setItems(mediaPickerViewModel.items, false)
    }

    /**
     * Index of the template slot the next pick fills; -1 means no slot is current.
     * setupBottomView, isDisabled, onStatusChanged and onProgressChanged move it, and template
     * pick handling indexes templeteItems with it.
     */
    var choicePosition: Int = 0

    val items: ArrayList<Item> = ArrayList()

    /**
     * Null when the picker was started without request data.
     */
    fun getTemplateReqType(): Int? {
        return mediaPickerViewModel.templeteCallback?.reqType
    }

    /**
     * Page name for pingbacks; template mode is checked first, so a template launch reports
     * "cutsameimport" even when the intellect or multi-select flag is also set.
     */
    fun getImportSource(): String {
        return when {
            mediaPickerViewModel.isTemplateMode() -> "cutsameimport"
            mediaPickerViewModel.isMuseEnabled || mediaPickerViewModel.isMultiSelect -> "wechatvideoimport"
            else -> when {
                isAddMode -> "starsmylib"
                else -> "createimport"
            }
        }
    }

    /**
     * Hands the chosen intellect template, its list and the current picks to
     * IntellectTemplatePreviewActivity and closes this picker; onNextClick calls it with prepared
     * true when the import reached state 6.
     */
    fun startIntellectPreview(prepared: Boolean) {
        if (isDestroyed) return

        val pickerModel = mediaPickerViewModel
        val intent = Intent(this@MediaPickerSelectActivity, IntellectTemplatePreviewActivity::class.java)

        // The sticker cover lists are shared static state, so they are emptied before the preview
        // opens.
        StickerUtils.coverList.clear()
        StickerUtils.backupCoverList.clear()

        intent.putExtra("template_desc", pickerModel.getTemplateJson())
        intent.putExtra("template_id", pickerModel.tagText)
        intent.putExtra("template_cover_url", pickerModel.descriptionText)
        intent.putExtra("template_name", pickerModel.subtitleText)
        intent.putExtra("intellect_templete", true)
        // templetePageCount is the position loadTemplateInfo chose in the template list.
        intent.putExtra("intellect_templete_index", mediaPickerViewModel.templetePageCount)
        // Needs templeteInfoList to be set; the !! throws when it is null.
        intent.putExtra("intellect_templete_list", Gson().toJson(mediaPickerViewModel.templeteInfoList!!))
        // Only a prepared launch adds the controller's video index and template id, so the preview
        // can reuse them; without a controller those extras are left out too.
        if (prepared) {
            intellectHelper?.let {
                intent.putExtra("intellect_video_seat", it.videoIndex)
                intent.putExtra("intellect_template_prepared", prepared)
                intent.putExtra("intellect_template_prepared_bean", it.templateId)
            }
        }
        intent.putParcelableArrayListExtra("key_param_materials", pickerModel.items)
        startActivity(intent)
        finish()
    }

    /**
     * Same view model as mediaPickerViewModel under a second name, used by the companion's
     * getPickerModel.
     */
    val pickerModel: MediaPickerSelectViewModel get() = mediaPickerViewModel

    fun getCloudViewModel(): MediaPickerSelectCloudViewModel {
        return cloudViewModel
    }

    /**
     * Created on first use with no locking, so it must only be touched from the main thread. It is
     * shown while encoding or building a template and dismissed by the preview and error paths.
     */
    private val progressDialog: ProgressDialog2 by lazy(LazyThreadSafetyMode.NONE) { ProgressDialog2() }

    private val lazyViewState: SelectionCounter by lazy(LazyThreadSafetyMode.NONE) { SelectionCounter() }

    /**
     * Accessor for the counter behind importState.
     */
    fun getSelectionCounter(): SelectionCounter {
        return lazyViewState
    }

    // Builds the template slots and binds them to the bottom bar
    fun setupBottomView() {
        // The slots' videos come from exactly one source, in this order: the request's single
        // video when editable, else the muse template's videos, else the album template's videos.
        binding.templeteBottomView.visibility = View.VISIBLE
        var videos: List<MuseTemplateBean.Video>? = null

        val pickerModel: MediaPickerSelectViewModel = mediaPickerViewModel
        if (pickerModel.isEditable) {
            videos = pickerModel.videoList
        } else if (pickerModel.isMuseTemplate) {
            val museTemplateBean = pickerModel.museTemplate
            if (museTemplateBean != null) {
                videos = museTemplateBean.videos
            }
        } else if (pickerModel.isAlbumTemplate) {
            val albumTemplateBean = pickerModel.albumTemplate
            if (albumTemplateBean != null) {
                videos = albumTemplateBean.videos
            }
        }

        // Each video becomes one TempleteData slot, appended to templeteItems; with choicePosition
        // still 0 from its initial value, slot 0 is the selected one.
        if (videos != null) {
            for (i in 0..videos.size - 1) {
                // Without a given choice the first mutable slot is chosen
                if (choicePosition == -1 && videos[i].mutable) {
                    choicePosition = i
                }
                if (choicePosition == i) {
                    pickerModel.templeteItems.add(TempleteData(null, videos[i], i, true, 1))
                } else {
                    pickerModel.templeteItems.add(TempleteData(null, videos[i], i, false, 9))
                }
            }
        }
        // Earlier slot contents passed in under the AI library key are restored over the slots
        // just built, and the current slot comes from the "choicePosition" extra (-1 when
        // missing). templeteItems must hold at least data.size slots or the indexing throws.
        val data = pickerModel.templeteDataList
        if (data != null && data.size > 0) {
            choicePosition = intent.getIntExtra("choicePosition", -1)
            for (i in 0..data.size - 1) {
                pickerModel.templeteItems[i].item = data[i].item
                pickerModel.templeteItems[i].isSelect = i == choicePosition
                // Local items give the slot a path and thumbnail at once; cloud items give them
                // only after their download finished, and the slot is marked as a cloud video
                // either way.
                if (data[i].item?.isLocal == true) {
                    pickerModel.templeteItems[i].video.path = data[i].item?.localPath
                    pickerModel.templeteItems[i].video.thumbnail = data[i].item?.localPath
                    pickerModel.templeteItems[i].video.isYunVideo = false
                } else {
                    if (data[i].item?.downloadStatus == Item.DownloadStatus.STATUS_FINISH) {
                        pickerModel.templeteItems[i].video.path = data[i].item?.localPath
                        pickerModel.templeteItems[i].video.thumbnail = data[i].item?.localPath
                    }
                    pickerModel.templeteItems[i].video.isYunVideo = true
                }
                // itemType is 1 for a video and 0 otherwise, which onTemplateClick later uses to
                // choose the preview media type.
                if (data[i].item?.isVideo() == true) {
                    pickerModel.templeteItems[i].video.itemType = 1
                } else {
                    pickerModel.templeteItems[i].video.itemType = 0
                }
            }
        }
        // With no current slot every slot counts as filled, so the next button is enabled.
        if (choicePosition == -1) {
            binding.templeteBottomView.setNextEnabled(true)
        }
        if (pickerModel.isEditable) {
            binding.templeteBottomView.setNextText("替换")
        }
        // The remaining setup tells the bar whether the template is an album template and whether
        // a result is returned, passes the slots with the mutable count for the tip, and routes
        // next, close and item touches back to this activity.
        binding.templeteBottomView.setAblum(pickerModel.isAlbumTemplate)
        binding.templeteBottomView.setStartForResult(pickerModel.isEditable)
        binding.templeteBottomView.updateSelectionTip(pickerModel.templeteItems, pickerModel.isEditable, pickerModel.isAlbumTemplate, pickerModel.getMutableCount())
        binding.templeteBottomView.setOnClickNextLinstener(this)
        binding.templeteBottomView.setOnclickCloseLinstener(this)
        binding.templeteBottomView.setOnclickTouchItem(this)
    }

    /**
     * Called by onEncodeComplete in template mode once the slot paths hold encoded files. Editable
     * launches either return the result or build a cropped album template; other launches
     * preprocess an album template or open TemplatePreviewActivity with the template JSON. Each
     * path ends with finish, apart from the album paths, which finish only once the template
     * callback reports success.
     */
    fun proceedToPreview() {
        val pickerModel = mediaPickerViewModel
        if (pickerModel.isEditable) {
            // Multi-select editing returns only the first slot's video to the caller.
            if (pickerModel.isMultiSelect) {
                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                val intent = Intent()
                intent.putExtra("template_video", pickerModel.templeteItems[0].video)
                setResult(RESULT_OK, intent)
                finish()
            } else if (pickerModel.isAlbumTemplate) {
                if (!progressDialog.isDialogShowing()) {
                    progressDialog.showSafelyByClassName(supportFragmentManager)
                }

                // Without a login the fixed placeholder strings are sent instead of the user id
                // and auth cookie.
                val uid = if (ToastUtils2.isLoggedIn()) ToastUtils2.getUserId() else "invalidUid"
                val authCookie = if (ToastUtils2.isLoggedIn()) ToastUtils2.getAuthcookie() else "invalidAuth"
                // The album template is parsed again from the "template_desc" intent extra and
                // passed on to onAlbumTemplateGenerated, which reaches the UI thread from the
                // editor's callback.
                val albumTemplate = GsonHolder.mGson.fromJson<AlbumTemplateBean>(intent.getStringExtra("template_desc"), AlbumTemplateBean::class.java)

                AlbumTemplateEditor.cropAt(
                        pickerModel.pageIndex,
                        pickerModel.templeteItems[0].video,
                        albumTemplate,
                        uid,
                        authCookie,
                        QyContext.getQiyiId(QyContext.getAppContext()),
                        "3.4.1",
                        QyContext.getAppContext()
                ) { code, description ->
                    onAlbumTemplateGenerated(albumTemplate, code, description)
                }

            } else {
                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                var intent: Intent
                val reqType = getTemplateReqType()
                // reqType 15 returns the slots to the caller instead of opening the preview; every
                // other type, including no request, starts TemplatePreviewActivity.
                if (reqType != null && reqType == 15) {
                    intent = Intent()
                } else {
                    intent = Intent(this@MediaPickerSelectActivity, TemplatePreviewActivity::class.java)

                }
                intent.putExtra("template_video", pickerModel.templeteItems[0].video)
                intent.putExtra("template_position", pickerModel.pageIndex)
                intent.putParcelableArrayListExtra("key_param_materials", pickerModel.templeteItems)
                if (reqType != null && reqType == 15) {
                    setResult(RESULT_OK, intent)
                } else {
                    startActivity(intent)
                }
                finish()
            }
        } else {
            // A non-editable album template is preprocessed first; onTemplateGenerated later opens
            // the preview on success.
            if (pickerModel.isAlbumTemplate) {
                if (!progressDialog.isDialogShowing()) {
                    progressDialog.showSafelyByClassName(supportFragmentManager)
                }

                val uid = if (ToastUtils2.isLoggedIn()) ToastUtils2.getUserId() else "invalidUid"
                val authCookie = if (ToastUtils2.isLoggedIn()) ToastUtils2.getAuthcookie() else "invalidAuth"

                AlbumTemplateEditor.preprocessTemplate(
                        pickerModel.albumTemplate,
                        uid,
                        authCookie,
                        QyContext.getQiyiId(QyContext.getAppContext()),
                        "3.4.1",
                        QyContext.getAppContext()
                ) { code, description ->
                    onTemplateGenerated(code, description)
                }

            } else {

                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                val templeteJson = pickerModel.getTemplateJson()
                // When there is no template JSON nothing is started or returned, but the picker
                // still finishes below.
                if (templeteJson != null) {
                    val reqType = getTemplateReqType()
                    val intent = if (reqType != null && reqType == 15) {
                        Intent()
                    } else {
                        Intent(this, TemplatePreviewActivity::class.java)
                    }
                    intent.putExtra("template_desc", templeteJson)
                    intent.putExtra("template_type", 0)
                    intent.putExtra("template_id", pickerModel.tagText)
                    intent.putExtra("template_name", pickerModel.subtitleText)
                    intent.putExtra("template_cover_url", pickerModel.descriptionText)
                    intent.putExtra("template_path_list", pickerModel.getVideoPaths())
                    intent.putParcelableArrayListExtra("key_param_materials", pickerModel.templeteItems)
                    if (reqType != null && reqType == 15) {
                        setResult(RESULT_OK, intent)
                    } else {
                        startActivity(intent)
                    }
                }
                finish()
            }
        }
    }

    /**
     * Any posted PickerPlaceholder closes this picker on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: PickerPlaceholder) {
        finish()
    }

    private val selectionHelper = SelectionHelper()

    /**
     * Main pick entry despite its name: returns true when the item passed every check and was
     * stored, false after a toast when it was rejected. canSelect, onActivityResult, the cloud
     * result handling and onCreate's replay of preselected items all go through it.
     */
    override fun isDisabled(itemParamter: Item): Boolean {
        if (mediaPickerViewModel.isTemplateMode()) {
            //先选择
            if (choicePosition == -1 || choicePosition >= mediaPickerViewModel.templeteItems.size) {
                // With no current slot (all filled, or the template's slots not loaded yet), a pick
                // is rejected once loading is over. Otherwise the last slot is targeted. With an
                // empty slot list that call is skipped.
                if (!mediaPickerViewModel.isLoading) {
                    // Outside template replacement there is nothing left to fill, so the pick is
                    // refused.
                    showToast(this, R.string.select_templete_load_over)
                    return false
                }
                val lastSlotIndex = mediaPickerViewModel.templeteItems.size - 1
                if (lastSlotIndex >= 0) {
                    onStatusChanged(lastSlotIndex)
                }
            }
            //判断时长是否大于
            if (mediaPickerViewModel.isMuseTemplate) {
                if (choicePosition >= 0 && itemParamter.isVideo() && itemParamter.duration < mediaPickerViewModel
                    .templeteItems[choicePosition].video.duration
                ) {
                    showToast(this, R.string.select_templete_duration_min)
                    return false
                }
            }
        } else {
            // The multi-pick path: neither a preview replacement (reqType 1 or 2) nor a
            // single-item pick (reqType 3). The else branch allows only one item.
            if (!mediaPickerViewModel.isPreviewing &&
                !mediaPickerViewModel.isNetworkAvailable
            ) {
                val reqType = mediaPickerViewModel.templeteCallback?.reqType
                // reqType 9 and 10 fill media libraries and skip the total duration cap.
                val isMute =
                    reqType == 9 || reqType == 10

                // The cap is on the sum of video durations plus the new item: with 850000 already
                // picked, a 60000 clip makes 910000 and is refused.
                if (!isMute && (totalSize + itemParamter.duration) > 900000L) {
                    showToast(R.string.toast_clip_duration_max)
                    return false
                }

                if (mediaPickerViewModel.isMuseEnabled) {
                    // At most 6 picks in the intellect flow: the seventh is refused because 6 are
                    // already held.
                    if (mediaPickerViewModel.items.size >= 6) {
                        showToast(this, R.string.select_collect_templete_num_limit)
                        return false
                    }
                }
                //判断时长是否大于
                if (mediaPickerViewModel.isEditing) {
                    // A replacing video must be at least the intellect replace time given in the
                    // request.
                    if (itemParamter.isVideo() && itemParamter.duration < mediaPickerViewModel.lastUpdateTime) {
                        showToast(this, R.string.select_templete_duration_min)
                        return false
                    }
                }
            } else {
                // With one item already held any further pick is refused.
                if (mediaPickerViewModel.items.size >= 1) {
                    showToast("最多可以选择1个素材哦！")
                    return false
                }
            }
        }
        //是否支持解码
        val supported = if (!itemParamter.isLocal || itemParamter.isImage()) {
            true
        } else {
            val supportInfo = MuseEditor.getMediaInfoOf(itemParamter.localPath)
            supportInfo?.supported ?: false
        }
        if (!supported) {
            PingbackReporter.sendBlockShow(
                getImportSource(), "block", "0", "nleunsupportmedia",
                null, null, null, sourceId, null, null
            )
            showToast(this, R.string.select_unsupported)
            return false
        }

        var selectItem = itemParamter
        // The first pick of a cloud item records it and starts its download; picking an equal
        // cloud item again uses the recorded instance, which holds that download's state.
        if (!itemParamter.isLocal && !selectedCloudItems.contains(itemParamter)) {
            selectedCloudItems.add(itemParamter)
            mediaPickerViewModel.downloadItem(this, itemParamter, null)
        } else if (!itemParamter.isLocal && selectedCloudItems.contains(itemParamter)) {
            //判断item内容是否发生变化
            for (selectedItem in selectedCloudItems) {
                if (selectedItem == itemParamter) {
                    selectItem = selectedItem
                }
            }
        }

        // Template mode stores the pick in the current slot, which the checks above made a valid
        // index, and clears that slot's selected mark.
        if (mediaPickerViewModel.isTemplateMode()) {
            mediaPickerViewModel.templeteItems[choicePosition].item = selectItem
            mediaPickerViewModel.templeteItems[choicePosition].isSelect = false
            //本地视频追加一个路径
            if (selectItem.isLocal) {
                mediaPickerViewModel.templeteItems[choicePosition].video.path =
                    selectItem.localPath
                mediaPickerViewModel.templeteItems[choicePosition].video.thumbnail =
                    selectItem.localPath
                mediaPickerViewModel.templeteItems[choicePosition].video.isYunVideo =
                    false
            } else {
                if (selectItem.downloadStatus == Item.DownloadStatus.STATUS_FINISH) {
                    mediaPickerViewModel.templeteItems[choicePosition].video.path =
                        selectItem.localPath
                    mediaPickerViewModel.templeteItems[choicePosition].video.thumbnail =
                        selectItem.localPath
                }
                mediaPickerViewModel.templeteItems[choicePosition].video.isYunVideo =
                    true
            }
            if (selectItem.isVideo()) {
                mediaPickerViewModel.templeteItems[choicePosition].video.itemType =
                    1
            } else {
                mediaPickerViewModel.templeteItems[choicePosition].video.itemType =
                    0
            }

            // 获取下一个可选中的素材位置
            val lastChoicePosition = choicePosition
            // Searches for the next mutable empty slot from the filled one onward, unmarking the
            // slots it passes. With slots A, B, C all mutable, B filled and A empty, filling slot
            // 0 moves the choice to 2 when C is empty.
            val iterator = 0.until(mediaPickerViewModel.templeteItems.size)
            for (index in iterator) {
                if (index < lastChoicePosition) {
                    continue
                }
                if (mediaPickerViewModel.templeteItems[index].video.mutable && mediaPickerViewModel.templeteItems[index].item == null) {
                    choicePosition = index
                    mediaPickerViewModel.templeteItems[choicePosition].isSelect = true
                    break
                } else {
                    mediaPickerViewModel.templeteItems[index].isSelect = false
                }
            }
            // 获取不到就在之前的位置重新选择
            if (choicePosition == lastChoicePosition && choicePosition > 0) {
                val iterator1 = 0.until(lastChoicePosition)
                for (index in iterator1) {
                    if (mediaPickerViewModel.templeteItems[index].video.mutable && mediaPickerViewModel.templeteItems[index].item == null) {
                        choicePosition = index
                        mediaPickerViewModel.templeteItems[choicePosition].isSelect = true
                        break
                    } else {
                        mediaPickerViewModel.templeteItems[index].isSelect = false
                    }
                }
            }
            // A choice that did not move means no free slot was found, so -1 marks the template as
            // full.
            if (choicePosition == lastChoicePosition) {
                choicePosition = -1
            }
            // The template's slot bar shows the filled slot and goes to the next one (-1 once
            // every slot is filled), whose next button works then.
            binding.templeteBottomView.scrollToItem(choicePosition)
            binding.templeteBottomView.setNextEnabled(choicePosition == -1)
        } else if (mediaPickerViewModel.isSearching) {
            // Search mode holds one pick only: the new item replaces the earlier one in the list.
            mediaPickerViewModel.items.clear()
            mediaPickerViewModel.items.add(selectItem)
            binding.templeteBottomView.addItem(selectItem)
        } else {
            if (!mediaPickerViewModel.isPreviewing &&
                !mediaPickerViewModel.isNetworkAvailable
            ) {
                // Plain multi-pick: the item is appended and shown either in the intellect bar,
                // which also restarts the debounced import, or in the normal bottom bar.
                mediaPickerViewModel.items.add(selectItem)
                if (mediaPickerViewModel.isMuseEnabled) {
                    if(binding.intellectBottomView.visibility == View.GONE){
                        binding.intellectBottomView.visibility = View.VISIBLE
                    }
                    binding.intellectBottomView.addItem(selectItem)
                    onIntellectSelectedChanged()
                } else {
                    if (binding.bottomView.visibility == View.GONE) {
                        binding.bottomView.visibility = View.VISIBLE
                    }
                    binding.bottomView.addItem(selectItem)
                    // A pick from the cloud view's results brings back the bar that showCloudView hid.
                    binding.bottomBar.visibility = View.VISIBLE
                }
            } else {
                // Preview replacement and single-item picks show the item in the template bottom
                // bar.
                mediaPickerViewModel.items.add(selectItem)
                binding.templeteBottomView.addItem(selectItem)
            }
        }
        return true
    }

    /**
     * Every finish path, including the ones inside callbacks, ends with the right-exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.exit_to_right)
    }

    /**
     * The selection never reports itself full; limits are enforced inside isDisabled.
     */
    override fun isFull(): Boolean {
        return false
    }

    override fun get(): Selectable {
        return dataSource
    }

    /**
     * Reports a selection only in editing mode (reqType 5), whatever the list holds.
     */
    override fun hasSelection(): Boolean {
        return mediaPickerViewModel.isEditing
    }

    /**
     * Position of an item among the picks: in template mode the slot whose item equals it,
     * otherwise its index in items; -1 when not found or when the list is empty.
     */
    fun indexOfItem2(item: Item): Int {
        //有模板
        if (mediaPickerViewModel.isTemplateMode()) {
            if (mediaPickerViewModel.templeteItems.size < 1) {
                return -1
            }
            for ((index, templeteModel) in mediaPickerViewModel.templeteItems.withIndex()) {
                if (templeteModel.item == item) return index
            }
        } else {
            if (mediaPickerViewModel.items.size < 1) {
                return -1
            }
            if (!mediaPickerViewModel.items.contains(item)) {
                return -1
            }
            val index = mediaPickerViewModel.items.indexOf(item)
            if (index != -1) {
                return index
            } else {
                for ((sindex, selectedItem) in mediaPickerViewModel.items.withIndex()) {
                    if (selectedItem == item) return sindex
                }
            }
        }

        return -1
    }

    /**
     * Plain membership by equals in the view model's picks; the slot list is not checked.
     */
    fun isItemSelected2(item: Item): Boolean {
        if (mediaPickerViewModel.items.contains(item)) {
            return true
        }
        return false
    }

    /**
     * A type 0 collection event shows a toast and marks the material as favorited, unless the
     * picker is syncing and not refreshing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(event: MediaCollectEvent) {
        if (event.type == 0) {
            showToast("操作成功")
            if (!mediaPickerViewModel.isSyncing || mediaPickerViewModel.isRefreshing) {
                mediaPickerViewModel.materialFavorited(event.materiaLid)
            }
        }
    }

    /**
     * Only the intellect flow reports a next step, which adds "is_collect_templete" to the preview
     * in onItemRemoved.
     */
    override fun hasNext(): Boolean {
        return mediaPickerViewModel.isMuseEnabled
    }

    /**
     * Clears the normal bottom bar and the picks together; no status event is posted.
     */
    override fun refresh() {
        binding.bottomView.removeAllItems()
        mediaPickerViewModel.items.clear()
    }

    /**
     * Request 0 is the preview opened by onTemplateClick or onItemRemoved, request 4097 comes back
     * while a cloud view is open, and any other code is passed to every attached fragment and its
     * children.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    var result = false
                    // Every listed removal is applied without the bottom-bar flag, and any removal
                    // marks the grids for a refresh.
                    val mediasToRemove =
                        data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                    if (mediasToRemove != null) {
                        mediasToRemove.forEach {
                            removeSelectedItem(it, false)
                            result = true
                        }
                    }

                    val mediasToAdd =
                        data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                    if (mediasToAdd != null) {
                        mediasToAdd.forEach {
                            // Additions go through the same checks as a tap; any accepted item
                            // also asks for a refresh.
                            if (isDisabled(it)) {
                                result = true
                            }
                        }
                    }

                    // clear() redraws the grid from the updated picks and posts status event 0.
                    if (result) {
                        clear()
                    }
                }
            }

            // Ignored when no cloud view is open, even if data came back.
            4097 -> {
                if (cloudView != null) {
                    // In template mode the slot item last previewed is picked again into the
                    // current slot.
                    if (mediaPickerViewModel.isTemplateMode()) {
                        val pendingItem: Item? = currentItem
                        if (pendingItem != null) (cloudView!!.activity as MediaPickerSelectActivity).isDisabled(pendingItem)
                    } else if (data != null) {

                        // The positions are 1-based with -1 for none; equal values mean nothing
                        // changed and nothing is done.
                        val selectNewPosition = data.getIntExtra("selectNewPosition", -1)
                        val selectOldPosition = data.getIntExtra("selectOldPosition", -1)

                        if (selectNewPosition != selectOldPosition) {
                            // A new position of -1 means the item at the old position was dropped:
                            // with old 3 the item at index 2 is removed from the bar and the list,
                            // and the bar is hidden when the list becomes empty.
                            if (selectNewPosition == -1) {
                                val activity = cloudView!!.activity as MediaPickerSelectActivity
                                if (selectOldPosition - 1 >= 0) {
                                    if (activity.mediaPickerViewModel.isMuseEnabled) {
                                        activity.binding.intellectBottomView.removeItem(selectOldPosition - 1)
                                        activity.onIntellectSelectedChanged()
                                    } else {
                                        activity.binding.bottomView.removeItem(selectOldPosition - 1)
                                    }
                                    activity.mediaPickerViewModel.items.removeAt(
                                        selectOldPosition - 1
                                    )
                                    if (!activity.mediaPickerViewModel.isTemplateMode()) {
                                        if (activity.mediaPickerViewModel.items.size == 0) {
                                            if (activity.mediaPickerViewModel.isMuseEnabled) {
                                                activity.binding.intellectBottomView.visibility = View.GONE
                                            } else
                                                activity.binding.bottomView.visibility = View.GONE
                                        }
                                        activity.postStatusEvent(1)
                                        activity.cloudView?.notifyRecRefresh()
                                    }
                                }
                            } else {
                                // A new position past the current count means a new pick: the
                                // pending item is added and the grid redrawn when it is accepted.
                                if (selectNewPosition > (cloudView!!.activity as MediaPickerSelectActivity).selectedItems.size) {
                                    val pendingItem: Item? = currentItem
                                    if(pendingItem != null && (cloudView!!.activity as MediaPickerSelectActivity).isDisabled(pendingItem)){
                                        (cloudView!!.activity as MediaPickerSelectActivity).clear()
                                    }
                                } else {
                                    // Otherwise the item at the old position is removed and picked
                                    // again, which moves it to the end of the list.
                                    val selectItem =
                                        (cloudView!!.activity as MediaPickerSelectActivity).selectedItems[selectOldPosition - 1]
                                    (cloudView!!.activity as MediaPickerSelectActivity).removeSelectedItem(selectItem, false)
                                    (cloudView!!.activity as MediaPickerSelectActivity).isDisabled(selectItem)
                                    (cloudView!!.activity as MediaPickerSelectActivity).clear()
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Results are passed to each top-level fragment and, through
                // dispatchActivityResult, to all their child fragments.
                supportFragmentManager.fragments.forEach {
                    dispatchActivityResult(it, requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The subcomponent and view model factory are set before super.onCreate, so the viewModels
        // delegates can be used from there on.
        dataSource = JDAppDelegate.getInstance(application).lazyService.mediaPickerComponentFactory().createSubcomponent()
        viewModelFactory = (dataSource as SubcomponentImpl).outer.viewModelFactoryProvider.get()

        super.onCreate(savedInstanceState)
        // The screen stays on while the picker is open.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        isOpenedOnce = false
        // Registered here and unregistered in onDestroy; the @Subscribe handlers only receive
        // events in between.
        EventBus.getDefault().register(this)
        window.setBackgroundDrawable(null)
        // handle arguments
        (intent)?.run {
            // Earlier slot contents; setupBottomView restores them over the new slots.
            mediaPickerViewModel.templeteDataList = getParcelableArrayListExtra("com.iqiyi.fry.mediapicker.common.media_picker_ai_lib_data_key")
            if (hasExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key")) {
                mediaPickerViewModel.activityParam = getParcelableExtra<JdActivityParam>("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key")
            }
            // 0 when the extra is missing; the sort key falls back to an empty string.
            mediaPickerViewModel.maxCount = getIntExtra("mix_clip_select", 0)
            mediaPickerViewModel.sortKey = getStringExtra("mix_clip_select_data") ?: ""
            // All request fields below are copied into the view model only when the extra holds
            // MediaPickerReqData; otherwise the flags keep their defaults and only the fallback
            // tabs 0 and 1 are used.
            val requestData = getSerializableExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key") as? MediaPickerReqData
            requestData?.run {
                mediaPickerViewModel.keyword = hasTags
                mediaPickerViewModel.isRetrying = isHotSearch
                mediaPickerViewModel.startTime = solicitActivityId
                mediaPickerViewModel.templeteCallback = requestData
                mediaPickerViewModel.isEditable = pickForResult
                mediaPickerViewModel.isShowingBar = showCaptureEntrance
                mediaPickerViewModel.lastUpdateTime = intellectReplaceTime
                mediaPickerViewModel.currentFilter = mediaLibrary
                // A media library in the request marks the picker busy; the end of onCreate then
                // opens the cloud view for that library and the business tab request is skipped.
                mediaPickerViewModel.isBusy = (mediaPickerViewModel.currentFilter != null)
                mediaPickerViewModel.isSyncing = isMyMediaLibrary
                mediaPickerViewModel.isPaused = isRecommendLib

                // The default tab string is parsed with toInt, so a non-numeric value throws
                // NumberFormatException here.
                defaultTab?.let { mediaPickerViewModel.currentTempleteId = it.toInt() }
                templateData?.run {

                    mediaPickerViewModel.tagText = templateId
                    mediaPickerViewModel.subtitleText = templateName ?: ""
                    mediaPickerViewModel.titleText = templateUrl ?: ""
                    mediaPickerViewModel.descriptionText = templateCoverUrl ?: ""
                    // The request's template video becomes the only entry of videoList with its
                    // path, thumbnail, cloud flag and type reset, so setupBottomView starts
                    // editable mode from an empty slot.
                    templateVideo?.apply {
                        if (mediaPickerViewModel.videoList == null) {
                            mediaPickerViewModel.videoList = ArrayList()
                        } else {
                            mediaPickerViewModel.videoList?.clear()
                        }
                        path = null
                        thumbnail = null
                        isYunVideo = false
                        itemType = 0
                        mediaPickerViewModel.videoList?.add(this)
                    }
                    mediaPickerViewModel.pageIndex = templatePosition
                    templateBusiness?.run {
                        mediaPickerViewModel.templateBusiness = this.toInt()
                    }
                }
                intellectTemplateIds?.run {
                    // Comma-separated ids are split and trimmed: "12, 34" gives "12" and "34",
                    // which loadTemplateInfo matches against template ids.
                    mediaPickerViewModel.materialIds = this.split(",").map {
                        it.trim()
                    }.toMutableList() as ArrayList<String>
                }
                pingBackS2?.run {
                    mediaPickerViewModel.searchKeyword = this
                }
                // The tab list is rebuilt from scratch for the codes chosen below.
                mediaPickerViewModel.videoDataList.clear()
                // the request type decides which tab ids are offered
                val codes: ArrayList<Int> = when (reqType) {
                    // reqType 0 and 8 offer the same tabs; codes 6 to 13 are business tabs that
                    // are not added here.
                    0 -> arrayListOf(4, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    1 -> {
                        // Preview replacement; reqType 2 also sets isCached, which
                        // onEncodeComplete returns as "key_replace_sticker".
                        mediaPickerViewModel.isPreviewing = true
                        arrayListOf(1)
                    }
                    2 -> {
                        mediaPickerViewModel.isPreviewing = true
                        mediaPickerViewModel.isCached = true
                        arrayListOf(1)
                    }
                    3 -> {
                        // Single-item pick: isDisabled then accepts one item only and
                        // onEncodeComplete returns it to the caller.
                        mediaPickerViewModel.isNetworkAvailable = true
                        arrayListOf(0)
                    }
                    4 -> {
                        // The intellect flag goes to isMultiSelect for editable launches and to
                        // isMuseEnabled otherwise.
                        if (mediaPickerViewModel.isEditable) {
                            mediaPickerViewModel.isMultiSelect = true
                        } else {
                            mediaPickerViewModel.isMuseEnabled = true
                        }
                        arrayListOf(0, 1)
                    }
                    5 -> {
                        // Editing mode; isAddMode is copied from this flag later.
                        mediaPickerViewModel.isEditing = true
                        arrayListOf(3, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    }
                    6 -> {
                        // templateBusiness 1 marks a muse template and 3 an album template; an
                        // album template gets only tab 1.
                        when (mediaPickerViewModel.templateBusiness) {
                            1 -> {
                                mediaPickerViewModel.isMuseTemplate = true
                            }
                            3 -> {
                                mediaPickerViewModel.isAlbumTemplate = true
                                mediaPickerViewModel.isTempleteSelected = true
                            }
                        }
                        if (mediaPickerViewModel.isAlbumTemplate) {
                            arrayListOf(1)
                        } else {
                            arrayListOf(2, 0, 1)
                        }
                    }
                    7 -> {
                        // Search mode: isDisabled then keeps one pick and the sticker bar is used.
                        mediaPickerViewModel.isSearching = true
                        arrayListOf(4, 2, 0, 1)
                    }
                    8 -> arrayListOf(4, 6, 7, 8, 9, 10, 11, 12, 13, 2, 0, 1)
                    9 -> {
                        mediaPickerViewModel.tabNames.put(5, "选择素材")
                        arrayListOf(5)
                    }
                    10 -> arrayListOf(0, 1)
                    11 -> {
                        // Template replacement: isLoading is set, and the request's intellect flag
                        // chooses multi-select or intellect mode as for reqType 4.
                        mediaPickerViewModel.isLoading = true
                        mediaPickerViewModel.templeteCallback?.templateData?.let {
                            it.isIntellectTemplate?.let { it1 ->
                                if (mediaPickerViewModel.isEditable) {
                                    mediaPickerViewModel.isMultiSelect = it1
                                } else {
                                    mediaPickerViewModel.isMuseEnabled = it1
                                }
                            }
                        }
                        when (mediaPickerViewModel.templateBusiness) {
                            1 -> {
                                mediaPickerViewModel.isMuseTemplate = true
                            }
                            3 -> {
                                mediaPickerViewModel.isAlbumTemplate = true
                                mediaPickerViewModel.isTempleteSelected = true
                            }
                        }
                        if (mediaPickerViewModel.isAlbumTemplate) {
                            arrayListOf(1)
                        } else if (!mediaPickerViewModel.isMuseEnabled && !mediaPickerViewModel.isMultiSelect) {
                            arrayListOf(2, 0, 1)
                        } else {
                            arrayListOf(0, 1)
                        }
                    }
                    12 -> {
                        // reqType 12 takes the caller's tab list, falling back to 0 and 1.
                        val tabs: List<Int> = mediaPickerViewModel.templeteCallback?.tabs ?: listOf(0, 1)
                        ArrayList(tabs)
                    }
                    14 -> {
                        mediaPickerViewModel.tabNames.put(2, "分类专区")
                        arrayListOf(5)
                    }
                    15 -> {
                        mediaPickerViewModel.isMuseTemplate = true
                        mediaPickerViewModel.tabNames.put(2, "分类专区")
                        arrayListOf(5)
                    }
                    else -> arrayListOf(0, 1)
                }
                // selectedIds is the same list object as codes, so the removal below changes both.
                mediaPickerViewModel.selectedIds = codes

                if (codes.contains(2)) {
                    val library = LibraryHolder.selectedLibrary
                    // Tab 2 is kept only when no library is selected or its switch equals the
                    // fixed string.
                    val isNileSwitch = library == null || library.materialSwitch == "SimianArmy"
                    if (!isNileSwitch) {
                        mediaPickerViewModel.selectedIds.remove(2)
                    }
                }
                // Business tab codes 6 to 13 are left out here and inserted later by
                // addBusinessTabs once they are fetched. For reqType 0 the first tabs are 4, 2, 0,
                // 1.
                val neededIds =
                    mediaPickerViewModel.selectedIds.filter {
                        it !in 6..13
                    }
                neededIds.forEach {
                    val mediaPickerTabVO = MediaPickerTabVO(it, mediaPickerViewModel.tabNames[it], null)
                    mediaPickerViewModel.videoDataList.add(mediaPickerTabVO)
                }
                // selectedIndex is worked out from the finished tab list and is used by
                // initSelectPager.
                mediaPickerViewModel.updateSelectedIndex()
                // Business tabs are only fetched when code 6 was requested and no media library
                // filter is in use; the fetch runs on the IO dispatcher.
                if (mediaPickerViewModel.selectedIds.contains(6) && !mediaPickerViewModel.isBusy) {
                    mediaPickerViewModel.viewModelScope.launch(Dispatchers.IO) {
                        ReqBusinessTabInfoCoroutine(mediaPickerViewModel).run()
                    }
                }
            }

            mediaPickerViewModel.plotOneKeyRequest = getParcelableExtra<PlotOneKeyReqData>("com.iqiyi.fry.mediapicker.common.media_picker_plot_one_key_req_data_key")

            mediaPickerViewModel.currentSearchItem = getParcelableExtra<SearchItemInfo>("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM")

            val mMediaItems = getSerializableExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS")

            if (mMediaItems != null) {
                // Preselected items are replayed through isDisabled at the end of onCreate, so
                // they pass the same checks as taps.
                mediaPickerViewModel.selectedItems = mMediaItems as ArrayList<Item>
            }

            // The target library, read by finishWithImportResult, onNextClick and the reqType 9
            // tip.
            mediaPickerViewModel.libraryDesc =
                getParcelableExtra<Parcelable>("com.iqiyi.fry.mediapicker.common.media_library_selected_key") as? LibraryDescVO
        }

        Log.d("MediaPickerViewModel", "mModuleId: ${mediaPickerViewModel.tagText}")
        Log.d("MediaPickerViewModel", "templeteName: ${mediaPickerViewModel.subtitleText}")
        Log.d("MediaPickerViewModel", "templeteUrl: ${mediaPickerViewModel.titleText}")
        Log.d("MediaPickerViewModel", "istemplete: ${mediaPickerViewModel.isMuseTemplate}")
        Log.d("MediaPickerViewModel", "isAblumTemplete: ${mediaPickerViewModel.isAlbumTemplate}")

        this.isAddMode = mediaPickerViewModel.isEditing
        this.sourceId = mediaPickerViewModel.searchKeyword

        // Exactly one bottom bar is wired: the intellect bar, the sticker bar in search mode, or
        // the normal bar when not in template, preview or single-item mode.
        if (mediaPickerViewModel.isMuseEnabled) {
            binding.intellectTempleteBottomView.setOnclickCloseLinstener(this)
            binding.intellectTempleteBottomView.setIntellectBottomCallback(this)
            binding.intellectTempleteBottomView.setSurfaceCallback(PreviewSurfaceCallback(this))
            binding.intellectTempleteBottomView.visibility = View.VISIBLE
        } else {
            if (mediaPickerViewModel.isSearching) {
                binding.stickerBottomView.setOnClickNextLinstener(this)
                binding.stickerBottomView.setType(2)
                binding.stickerBottomView.setOnStickerClickLinstener(StickerPickListener(this))
                binding.stickerBottomView.visibility = View.VISIBLE
            } else {
                if (!mediaPickerViewModel.isTemplateMode() && !mediaPickerViewModel.isPreviewing && !mediaPickerViewModel.isNetworkAvailable) {
                    binding.bottomView.setOnclickCloseLinstener(this)
                    binding.bottomView.setOnBottomClickListener(this)
                    binding.bottomView.visibility = View.VISIBLE
                }
            }
        }

        // The add-mode label is set first; the reqType labels and the request's own texts below
        // are applied after it, so the last one set wins.
        if (isAddMode) {
            binding.bottomView.setNextText(getString(R.string.to_add_hint))
        }

        mediaPickerViewModel.templeteCallback?.reqType.let { reqType ->
            if (reqType != null && reqType == 9) {
                binding.bottomView.setNextText("添加")
                binding.bottomView.setTipText("请选择素材添加至${mediaPickerViewModel.libraryDesc?.libraryName ?: ""}素材库")
            } else if (reqType != null && reqType == 14) {
                binding.bottomView.setNextText("导入")
                binding.bottomView.setTipText(getString(R.string.select_bottom_tip))
            }
        }
        // A bottom tip or next label given in the request overrides the ones set above.
        mediaPickerViewModel.templeteCallback?.bottomSelectDesc?.let {
            binding.bottomView.setTipText(it)
        }

        mediaPickerViewModel.templeteCallback?.bottomNextTip?.let {
            binding.bottomView.setNextText(it)
        }

        binding.albumFolderContainer.setMAlbumFolderViewCallback(this)
        binding.selectClose.loadImage(R.drawable.edit_icon_back)
        binding.selectClose.setOnClickListener {
            onCloseClicked(this, it)
        }

        binding.videoCaptureBtn.loadImage(R.drawable.album_btn_recording)
        // The capture button is shown only when the request asked for the capture entrance.
        binding.videoCaptureBtn.visibility = if (mediaPickerViewModel.isShowingBar) View.VISIBLE else View.GONE
        binding.videoCaptureBtn.setOnClickListener {
            onShootClick(it)
        }

        // These observers are bound to the activity's lifecycle and only deliver while it is
        // started; most of them do nothing while no cloud view is open.
        mediaPickerViewModel.favouriteStatusLive.observe(this) {
            onSubNumChanged(this, it)
        }

        mediaPickerViewModel.favouriteResultLive.observe(this) {
            onCloudSearchResult(it)
        }

        mediaPickerViewModel.tabPositionLive.observe(this) {
            onCurrentTabChanged(this, it)
        }

        mediaPickerViewModel.recMaterialResultLive.observe(this) {
            highlightTab(this, it)
        }

        mediaPickerViewModel.templeteLiveList.observe(this) {
            onMaterialsUpdated(this, it)
        }
        // The cloud tab rule matches the one used for tab 2 above, except that it is false when no
        // library is selected.
        showCloudTab = LibraryHolder.selectedLibrary?.materialSwitch == "SimianArmy"
        if (mediaPickerViewModel.isMuseEnabled || mediaPickerViewModel.isMultiSelect) {
            showCloudTab = false
        }
        if (mediaPickerViewModel.isTemplateMode() || mediaPickerViewModel.isEditing || mediaPickerViewModel.isMuseEnabled || mediaPickerViewModel.isMultiSelect) {
            showBottomBar = false
        }

        // The adapter receives the mode flags once; later flag changes do not reach it.
        mediaPickerSelectTabPageAdapter = SubjectPagerAdapter(
            mediaPickerViewModel.isTemplateMode(),
            mediaPickerViewModel.isLoading,
            supportFragmentManager,
            lifecycle,
            mediaPickerViewModel.isPreviewing,
            mediaPickerViewModel.isNetworkAvailable,
            mediaPickerViewModel.isSearching,
            StarSelectListener(this),
            sourceId,
            getImportSource()
        )

        // The adapter gets its own copy of the list, so addBusinessTabs inserts into both lists.
        mediaPickerSelectTabPageAdapter.items = ArrayList(mediaPickerViewModel.videoDataList)

        binding.viewPager.adapter = mediaPickerSelectTabPageAdapter
        // Swiping is off; pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false

        // positions of the optional tabs, -1 when a tab is not shown
        val hideExtraTabs = mediaPickerViewModel.isTempleteSelected || mediaPickerViewModel.isPreviewing
        // Each optional tab takes the next position after the previous one, and -1 when hidden. In
        // a default import (not add mode, bottom bar and cloud tab shown) the collection tab is
        // -1, the capture tab 1, the album tab 2 and the file tab 3. In single-item mode only the
        // album tab is set, at 0.
        val cellectionIndex = if (mediaPickerViewModel.isNetworkAvailable || hideExtraTabs || !isAddMode) -1 else 0
        var subscriptTabIdx = if (mediaPickerViewModel.isNetworkAvailable || hideExtraTabs || isAddMode || !showBottomBar) -1 else cellectionIndex + 1
        if (subscriptTabIdx < 0) {
            subscriptTabIdx = cellectionIndex
        }
        val captureIndex = if (mediaPickerViewModel.isNetworkAvailable || hideExtraTabs || !showCloudTab) -1 else subscriptTabIdx + 1
        if (captureIndex >= 0) {
            subscriptTabIdx = captureIndex
        }
        val albumTabIndex = if (mediaPickerViewModel.isNetworkAvailable) 0 else if (!hideExtraTabs) subscriptTabIdx + 1 else -1
        if (albumTabIndex >= 0) {
            subscriptTabIdx = albumTabIndex
        }
        if (mediaPickerViewModel.isNetworkAvailable) {
            subscriptTabIdx = 1
        } else {
            subscriptTabIdx++
        }
        val fileTabIndex = if (mediaPickerViewModel.isNetworkAvailable) -1 else (if (hideExtraTabs) 0 else subscriptTabIdx)
        // The listener gets these positions to react to the special tabs.
        binding.selectTabLayout.addOnTabSelectedListener(
            TabSelectListener(
                this,
                captureIndex,
                albumTabIndex,
                fileTabIndex,
                cellectionIndex
            )
        )

        // Each tab is configured from videoDataList at its position; the mediator needs the
        // adapter already set on the pager.
        TabLayoutMediator(binding.selectTabLayout, binding.viewPager) { tab, position ->
            onConfigureTab(tab, position)
        }.attach()

        // Runs after the mediator is attached so the requested tab is selected both in the pager
        // and in the tab layout.
        initSelectPager()

        mediaPickerViewModel.recResultLive.observe(this) {
            onCloudSearchResult(this, it)
        }

        mediaPickerViewModel.pageStateLive.observe(this) {
            onCloudLoadingChanged(this, it)
        }

        mediaPickerViewModel.materialFavoritedResultLive.observe(this) {
            onCloudFlagChanged(this, it)
        }

        cloudViewModel.searchResults.observe(this) {
            onRecStateChanged(this, it)
        }

        // reqType 13 adds an advanced search fragment for the episodes of the plot request;
        // without that request nothing is added.
        if (mediaPickerViewModel.templeteCallback?.reqType == 13) {
            val data = mediaPickerViewModel.plotOneKeyRequest
            if (data != null) {
                val searchRequest = SearchRequest(2, null, ArrayList(data.episodes), null, 0, null, 58)
                supportFragmentManager.beginTransaction().add(R.id.frameLayout, AdvancedSearchFragment.newInstance(searchRequest)).commit()
            }
        }

        // An editable template enters cloud mode at once; onMaterialsUpdated returns early for
        // editable launches, so this is where their slot bar is built.
        if (mediaPickerViewModel.isTemplateMode() && mediaPickerViewModel.isEditable) {
            launchCloudMode()
        }

        mediaPickerViewModel.businessTabsLive.observe(this) {
            addBusinessTabs(this, it)
        }

        // The encoder is bound to the activity's lifecycle; startEncoding sets its callback for
        // each run.
        jdMediaEncoder = MediaEncoder(lifecycle, this)

        // When launched on a media library, the cloud view opens on that library's id, name and
        // description, its favourite count is requested for a logged-in user who is not syncing,
        // and a recommend library launch sends a pingback.
        if (mediaPickerViewModel.isBusy) {
            applySearchKeyword((mediaPickerViewModel.currentFilter?.id ?: 0L).toString(), mediaPickerViewModel.currentFilter?.name, mediaPickerViewModel.currentFilter?.desc)
            if (!mediaPickerViewModel.isSyncing && ToastUtils2.isLoggedIn()) {
                mediaPickerViewModel.favourite()
            }
            if (mediaPickerViewModel.isPaused) {
                PingbackReporter.sendActionReport("usermedialibrary", "22")
            }
        }

        // Preselected items pass through the normal pick checks; rejected ones are left out.
        mediaPickerViewModel.selectedItems?.let { it ->
            it.forEach {
                isDisabled(it)
            }
        }
    }

    /**
     * Set in onCreate; addBusinessTabs inserts tabs into its items and notifies it.
     */
    internal lateinit var mediaPickerSelectTabPageAdapter: SubjectPagerAdapter

    /**
     * Besides unregistering from the bus, intellect mode stops its work in order: no more
     * debounced runs, the worker stops, queued tasks are dropped, a task waiting on a lock is
     * released, the executor is shut down and the preview window is stopped and released.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        isDestroyed = true
        cloudVisible = false
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.release()
            }
        }
        if (mediaPickerViewModel.isMuseEnabled) {
            handler.removeCallbacks(intellectRunnable)
            val worker = itemSelectionRecorder.worker
            worker.running = false
            worker.taskQueue.tasks.clear()
            worker.currentTask?.unlock()
            if (!worker.executor.isShutdown) {
                worker.executor.shutdown()
            }
            intellectHelper?.let {
                it.previewWindow?.stop()
                it.previewWindow?.onRelease()
                it.previewWindow = null
                it.museEditor = null
            }
            intellectHelper = null
            Log.d("MediaPickerSelect", "intellect: onDestroy onRelease")
        }
    }

    /**
     * Encoding shows the shared progress dialog once; the completion, error and preview paths
     * dismiss it.
     */
    override fun onEncodeStart() {
        if (!progressDialog.isDialogShowing()) {
            progressDialog.showSafelyByClassName(supportFragmentManager)
        }
    }

    /**
     * While the cloud overlay is visible, back goes to the overlay and posts status event 3, and
     * the key is consumed; otherwise normal back handling applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cloudView?.let {
                if (it.visibility == View.VISIBLE) {
                    it.performBackClick()
                    postStatusEvent(3)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The visible cloud overlay follows the activity's pause and resume.
     */
    public override fun onPause() {
        super.onPause()
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.onPause()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        cloudView?.let {
            if (it.visibility == View.VISIBLE) {
                it.onResume()
                // While the overlay is visible the resume pingbacks are skipped.
                return
            }
        }
        if (!mediaPickerViewModel.isPaused) {
            PingbackReporter.sendActionReport("createimport", "22", sourceId = sourceId)
            // Tab position 1 gets an extra media library pingback, unless this is a recommend
            // library launch.
            if (binding.tabLayout.selectedTabPosition == 1) {
                PingbackReporter.sendActionReport("Medialibrary", "22", sourceId = sourceId)
            }
        }
    }

    /**
     * Any change notice marks that something was opened.
     */
    override fun notifyChanged() {
        isOpenedOnce = true
    }

    /**
     * Opens the cloud view for the library in the event; the favourite request follows unless the
     * picker is syncing. Events without content are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchMediaLibraryEventMessage(event: MediaLibraryEvent) {
        val info = event.content
        if (info != null) {
            val mid = info.id.toString()
            applySearchKeyword(mid, info.name, info.desc)
            if (!mediaPickerViewModel.isSyncing) {
                mediaPickerViewModel.favourite()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchBodyEventMessage(event: SearchBody) {
        // An event without a target reaches every open picker; one with a target only reaches that
        // activity. The picker is marked syncing and refreshing before the cloud view opens and
        // the search is sent.
        if (event.eventTarget == null || event.eventTarget == this) {
            mediaPickerViewModel.isSyncing = true
            mediaPickerViewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            mediaPickerViewModel.requestSearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchFuzzyBodyEventMessage(event: SearchFuzzyBody) {
        if (event.eventTarget == null || event.eventTarget == this) {
            mediaPickerViewModel.isSyncing = true
            mediaPickerViewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            mediaPickerViewModel.requestFuzzySearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchSearchStarBodyEventMessage(event: SearchStarBody) {
        if (event.eventTarget == null || event.eventTarget == this) {
            mediaPickerViewModel.isSyncing = true
            mediaPickerViewModel.isRefreshing = true
            showCloudView(event.needPingback, "", true)
            mediaPickerViewModel.requestStarSearch(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecMaterialsEvent(event: ShowRecMaterialsEvent) {
        if (event.eventTarget == null || event.eventTarget == this) {
            mediaPickerViewModel.isSyncing = true
            mediaPickerViewModel.isRefreshing = true
            showCloudView(true, "", true)
            mediaPickerViewModel.callbackRecMaterial(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showRecSubMaterialsEventMessage(event: ShowSubRecMaterialsEvent) {
        if (event.eventTarget == null || event.eventTarget == this) {
            mediaPickerViewModel.isSyncing = true
            mediaPickerViewModel.isRefreshing = true
            showCloudView(true, event.subareaTitle, true)
            mediaPickerViewModel.callbackSubRecMaterial(event)
        }
    }

    /**
     * Swaps two picks in the list only; the bars are not redrawn here, and an index out of range
     * throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun swapSelectItems(event: IntPair) {
        Collections.swap(mediaPickerViewModel.items, event.fromIndex, event.toIndex)
    }

    /**
     * Worked out again on every read from the current picks.
     */
    override val totalSize: Long
        get() = getSize()

    /**
     * The library id is kept for later favourite calls, and pendingData is set to a
     * MediaLibraryEvent so that load more and refresh in the cloud view request recommended
     * materials again.
     */
    fun applySearchKeyword(net: String, title: String?, desc: String?) {
        mediaPickerViewModel.netlibId = net
        showCloudView(false, title, true, desc)
        mediaPickerViewModel.pendingData = MediaLibraryEvent()
        mediaPickerViewModel.requestRecMaterial(true)
    }

    /**
     * Uses the template package on disk when it matches the current id (tagText) and version
     * (titleText), else opens it through TemplateUtils with the same index and listener. A match
     * is a stored template with that id, the same URL and a local path, or, when the id is not
     * stored, a preference entry equal to id followed by version. reqType 15 always takes the
     * local branch.
     */
    fun ensureTemplateReady(index: Int, listener: SelectionListener?) {

        var matched = false
        if (mediaPickerViewModel.tagText.isNotEmpty() && mediaPickerViewModel.titleText.isNotEmpty()) {
            val templeteId = mediaPickerViewModel.tagText
            val version = mediaPickerViewModel.titleText
            val value = mediaPickerViewModel.templeteLiveList.value
            val temple = value?.firstOrNull() { TextUtils.equals(it.templateId, templeteId) }
            if (temple != null) {
                matched = TextUtils.equals(temple.templateUrl, version) && temple.localPath.isNotEmpty()
            } else {
                val cache = getStringPref(this, "short_video_template_" + mediaPickerViewModel.tagText, "")
                matched = !cache.isNullOrEmpty() && cache == (mediaPickerViewModel.tagText + mediaPickerViewModel.titleText)
            }
        }
        if (!matched && mediaPickerViewModel.templeteCallback?.reqType != 15) {
            TemplateUtils.openTemplate(index, mediaPickerViewModel.titleText, mediaPickerViewModel.getResourceDir(), listener)
        } else {
            // With a local package, an empty template.json still falls back to opening it;
            // otherwise the listener gets the index at once on the calling thread.
            binding.loadingView.visibility = View.GONE
            val tmplContent = TemplateUtils.readTemplateFile(mediaPickerViewModel.getTemplateDir(mediaPickerViewModel.tagText) + "/template.json")
            if (TextUtils.isEmpty(tmplContent)) {
                TemplateUtils.openTemplate(index, mediaPickerViewModel.titleText, mediaPickerViewModel.getResourceDir(), listener)
            } else {
                listener?.onIndexChanged(index)
            }
        }
    }

    /**
     * Closes the album folder list if it is open and collapses the arrow of the selected album
     * tab.
     */
    override fun close() {
        binding.albumFolderContainer.run {
            if (hasAlbums()) {
                hideAlbums()

                val tabLayout = this@MediaPickerSelectActivity.binding.tabLayout
                val tab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
                val view = tab?.customView
                if (view is AlbumTabView) {
                    view.setExpanded(false)
                }
            }
        }
    }

    override fun select(item: Item) {
        removeSelectedItem(item, false)
    }

    override fun unselect(item: Item) {
        removeSelectedItem(item, false)
    }

    // A tap picks the item when isDisabled stores it.
    override fun canSelect(item: Item): Boolean = isDisabled(item)

    /**
     * Returns the view model's list itself, so callers that change it change the picks.
     */
    override val selectedItems: ArrayList<Item>
        get() = mediaPickerViewModel.items

    override fun indexOf(item: Item) = indexOfItem2(item)

    /**
     * Makes the given slot current and empties it: its item and path are cleared, every other slot
     * is unmarked and choicePosition follows. In template mode the item at that index is also
     * removed from the intellect bar. The index must be within templeteItems.
     */
    override fun onStatusChanged(status: Int) {
        for (data in mediaPickerViewModel.templeteItems) {
            data.isSelect = false
        }
        mediaPickerViewModel.templeteItems[status].isSelect = true
        mediaPickerViewModel.templeteItems[status].item = null
        mediaPickerViewModel.templeteItems[status].video.path = null
        choicePosition = status
        if (mediaPickerViewModel.isTemplateMode()) {
            binding.intellectBottomView.removeItem(choicePosition)
        }

        postStatusEvent(0)
    }

    /**
     * Non-null only while the cloud overlay exists: showCloudView sets it and the overlay's close
     * sets it back to null. Many LiveData handlers do nothing while it is null.
     */
    var cloudView: MediaPickerSelectCloudView? = null
    var stateSaved = false
    val albumViewModel: Lazy<MediaPickerSelectViewModel> = lazy { ViewModelProvider(this).get(MediaPickerSelectViewModel::class.java) }

    /**
     * Enabled means already picked, by equals in the picks.
     */
    override fun isEnabled(item: Item): Boolean {
        return isItemSelected2(item)
    }

    override fun onNextClick() {
        // reqType 9 and 10 add the picked media to a media library
        if (mediaPickerViewModel.templeteCallback?.reqType == 10 || mediaPickerViewModel.templeteCallback?.reqType == 9) {
            // The pingback differs only by whether the cloud view is open.
            if (cloudView != null) {
                PingbackReporter.sendActionClick(
                    "mediaplaypage",
                    "block",
                    "0",
                    "add"
                )

            } else {
                PingbackReporter.sendActionClick(
                    "Medialibrary",
                    "onlinelibrary",
                    "0",
                    "add"
                )

            }
            // With a target library the result returns at once; otherwise a library picker dialog
            // appears and its chosen ids are added before returning. The dialog's other callbacks
            // do nothing.
            if (mediaPickerViewModel.libraryDesc != null) {
                finishWithImportResult()
            } else {
                val libraryFragment: SafeDialogFragment = LibraryPickerDialog.Companion.newInstance(
                    "添加至素材库",
                    { mediaPickerViewModel.itemIds.addAll(it); finishWithImportResult() },
                    { },
                    { },
                    { _, _ -> }
                )
                libraryFragment.show(
                    supportFragmentManager,
                    "MediaImporterActivity.MediaLibraryEditPanel"
                )
            }
            return
        }
        if (mediaPickerViewModel.isTemplateMode()) {
            PingbackReporter.sendActionClick(
                "cutsameimport",
                "bar",
                "0",
                "next",
                mustPingbackPageParam = sourceId
            )
            // In cloud mode a slot with an unfinished cloud download blocks next with a toast,
            // unless some download failed, which gives the error toast below instead.
            if (mediaPickerViewModel.isCloudMode) {
                var loading = false
                mediaPickerViewModel.templeteItems.forEach {
                    val item = it.item
                    if (item != null && !item.isLocal && item.downloadStatus != Item.DownloadStatus.STATUS_FINISH) loading = true
                }
                if (loading && !mediaPickerViewModel.hasFailedItem()) {
                    showToast(R.string.select_cloud_load)
                    return
                }
            }
            if (mediaPickerViewModel.isCloudMode && mediaPickerViewModel.hasFailedItem()) {
                showToast(R.string.select_cloud_load_error)
            } else {
                // Only local items of mutable slots are encoded, each once even when used in
                // several slots; cloud items are left to the slot paths.
                val selects = ArrayList<Item>()
                mediaPickerViewModel.templeteItems.forEach {
                    if (it.video.mutable) {
                        val item = it.item
                        if (item == null || !item.isLocal || selects.contains(item)) return@forEach else selects.add(item)
                    }
                }
                // Nothing local to encode means no encoding and no navigation; only the picker bar
                // is hidden.
                if (selects.size <= 0) {
                    hideTips()
                } else startEncoding(selects, this)
            }
        } else {
            if (!mediaPickerViewModel.isTempleteSelected) {
                PingbackReporter.sendActionClick(
                    getImportSource(),
                    "bar",
                    "0",
                    "import",
                    mustPingbackPageParam = sourceId
                )
            } else {
                PingbackReporter.sendActionClick(
                    "usermedialibrary",
                    "userlibrary",
                    "0",
                    "import"
                )
            }
            // Despite its name this is true when at least one pick is usable now, being local or
            // fully downloaded.
            var hasNoCloud = false
            mediaPickerViewModel.items.forEach {
                if (it.isLocal || it.downloadStatus == Item.DownloadStatus.STATUS_FINISH)
                    hasNoCloud = true
            }
            // With no usable pick, which includes an empty selection, only a one-button tip is
            // shown and nothing else happens.
            if (!hasNoCloud) {
                val dialog = TipDialogFragment()
                val dialogTitle = getString(R.string.select_cloud_load_zero)
                val leftText = getString(R.string.select_i_know)
                dialog.arguments = Bundle().apply {
                    putString("leftString", "")
                    putString("rightString", leftText)
                    putString("leftColor", "")
                    putString("rightColor", "")
                    putCharSequence("titleString", dialogTitle)
                    putBoolean("showSingle", true)
                }
                dialog.setListener(object : TipDialogFragment.TipDialogListener {
                    override fun onConfirm() {

                    }

                    override fun onCancel() {

                    }
                })
                dialog.showSafelyByClassName(supportFragmentManager)
            } else {
                // Some usable items exist but others are still downloading. onCancel encodes only
                // the finished items and drops the rest.
                // onConfirm leaves the selection unchanged.
                var hasLoading = false
                mediaPickerViewModel.items.forEach {
                    if (!it.isLocal && it.downloadStatus != Item.DownloadStatus.STATUS_FINISH)
                        hasLoading = true
                }
                if (hasLoading) {
                    val dialog = TipDialogFragment()
                    val dialogTitle = getString(R.string.select_cloud_loading)
                    val leftText = getString(R.string.select_giveuo_load)
                    val rightText = getString(R.string.select_going_on)
                    dialog.arguments = Bundle().apply {
                        putString("leftString", leftText)
                        putString("rightString", rightText)
                        putString("leftColor", "")
                        putString("rightColor", "")
                        putCharSequence("titleString", dialogTitle)
                        putBoolean("showSingle", false)
                    }
                    dialog.setListener(object : TipDialogFragment.TipDialogListener {
                        override fun onConfirm() {

                        }

                        override fun onCancel() {
                            startEncoding(mediaPickerViewModel.getFinishedItems(), this@MediaPickerSelectActivity)
                        }
                    })
                    dialog.showSafelyByClassName(supportFragmentManager)
                } else if (mediaPickerViewModel.isMuseEnabled) {
                    Log.d("MediaPickerSelect", "intellect: next click, state=${importState.count}")
                    intellectHelper?.museEditor?.stop()
                    handler.removeCallbacks(intellectRunnable)
                    itemSelectionRecorder.clearTasks()
                    when (importState.count) {
                        5 -> {
                            cloudVisible = true
                        }
                        6 -> {
                            startIntellectPreview(true)
                        }
                        else -> {
                            intellectHelper = null
                            startEncoding(mediaPickerViewModel.getFinishedItems(), this)
                        }
                    }
                } else {
                    // Plain import encodes only the picks that are local or finished.
                    startEncoding(mediaPickerViewModel.getFinishedItems(), this)
                }
            }
        }
    }

    // Opens the pager on the requested tab (selectedIndex, from the request's default tab).
    private fun initSelectPager() {
        binding.viewPager.setCurrentItem(mediaPickerViewModel.selectedIndex, false)
    }

    // With nothing to encode the load panel is taken away.
    private fun hideTips() {
        binding.pickerBar.visibility = View.GONE
    }

    // After tabs were inserted the selected tab is highlighted again.
    private fun notifyTabsChanged() {
        highlightTab(binding.selectTabLayout.getTabAt(binding.selectTabLayout.selectedTabPosition))
    }

    // An editable template takes its items from the cloud: they are downloaded before encoding.
    // Its slots are the caller's videos, so the bottom bar is built at once.
    private fun launchCloudMode() {
        mediaPickerViewModel.isCloudMode = true
        setupBottomView()
    }

    /**
     * Tells the other screens the picks changed: 0 for a pick or slot change, 1 for a removal, 2
     * for a removal from the bottom bar, 3 when the cloud view closed.
     */
    fun postStatusEvent(type: Int) {
        EventBus.getDefault().post(DataChangeEvent(0, type))
    }

    /**
     * Redraws the grid from the current picks (the intellect grid also restarts the debounced
     * import) and posts status event 0; template mode only posts the event.
     */
    override fun clear() {
        if (!mediaPickerViewModel.isTemplateMode()) {
            if (mediaPickerViewModel.isMuseEnabled) {
                binding.gridIntellect.setItems(mediaPickerViewModel.items)
                onIntellectSelectedChanged()
            } else {
                binding.gridBottom.setItems(mediaPickerViewModel.items, true)
            }
        }
        postStatusEvent(0)
    }

    /**
     * A position beyond videoDataList leaves the tab unconfigured.
     */
    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabInfo = try {
            mediaPickerViewModel.videoDataList[position]
        } catch (e: Exception) {
            null
        }
        if (tabInfo != null) {
            when (tabInfo.tabType) {
                // Photo and video tabs use AlbumTabView, which can open the album folder list.
                0, 1 -> {
                    val tabView = AlbumTabView(this)
                    tab.customView = tabView
                    tabView.setTabName(tabInfo.tabName ?: "")
                }
                in 6..13 -> {
                    val tabBinding = SingleImageBinding.inflate(layoutInflater)
                    tab.customView = tabBinding.root
                    val data = tabInfo.extraData as? BusinessTabData ?: return
                    // the tab's word: its subject's name, in the custom view's text1
                    tab.text = data.subject?.name
                    Glide.with(this).load(data.icon).listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (tabBinding.tabImgView != null) {
                                val fitXy = ImageView.ScaleType.FIT_XY
                                if (tabBinding.tabImgView.scaleType != fitXy) {
                                    tabBinding.tabImgView.scaleType = fitXy
                                }
                                val layoutParams = tabBinding.tabImgView.layoutParams
                                // scale the icon to a fixed height and keep its aspect ratio
                                val height = dpToPx(25.0f)
                                val ratio = height / (resource?.intrinsicHeight?.toFloat() ?: height)
                                val width = resource?.intrinsicWidth?.toFloat()
                                layoutParams.width = Math.round((width ?: dpToPx(90.0f)) * ratio)
                                tabBinding.tabImgView.layoutParams = layoutParams
                            }
                            // Returning false lets Glide still put the image into the view.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).into(tabBinding.tabImgView)
                }
                else -> {
                    tab.text = tabInfo.tabName
                }
            }
        }
    }

    /**
     * Without an initialized login the user gets a toast and the login flow; otherwise the capture
     * screen opens in picture mode when a TakePictureFragment is attached, with the hash tags and
     * activity id of the request.
     */
    private fun onShootClick(view: View) {
        PingbackReporter.sendActionClick(
            "createimport",
            "block",
            "0",
            "shoot",
            mustPingbackPageParam = sourceId
        )
        if (LoginManager.isInitialized().not()) {
            showToast(R.string.not_initialized_yet, 0)
            LoginManager.login(this)
        } else {
            val intent = Intent(this, VideoCaptureActivity::class.java)
            if (mediaPickerViewModel.activityParam != null) {
                intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key", mediaPickerViewModel.activityParam)
            }
            var isTakePictureMode = false
            supportFragmentManager.fragments.forEach {
                if (it is TakePictureFragment) {
                    isTakePictureMode = true
                }
            }
            intent.putExtra("is_take_picture_mode", isTakePictureMode)
            intent.putExtra("key_hash_tags", mediaPickerViewModel.keyword)
            intent.putExtra("key_activity_id", mediaPickerViewModel.startTime)
            startActivity(intent)
        }
    }

    /**
     * True when any slot holds an item equal to the given one.
     */
    override fun isTempleteItem(item: Item): Boolean {
        val size = mediaPickerViewModel.templeteItems.size
        for (i in 0 until size) {
            if (mediaPickerViewModel.templeteItems[i].item == item) {
                return true
            }
        }
        return false
    }

    /**
     * A non-empty list is shown with the no-more flag inverted from hasMore; an empty or missing
     * list shows the empty state. Nothing happens without a cloud view.
     */
    private fun onCloudSearchResult(result: SearchData?) {
        if (cloudView != null) {
            val list = result?.list
            if (list != null && list.size > 0) {
                cloudView?.setSearchResults(list, !result.hasMore)
                return
            }
            cloudView?.showSearchEmpty()
        }
    }

    /**
     * The SelectionListener last handed to template loading, set by onEncodeComplete and
     * onMaterialsUpdated.
     */
    @JvmField
    var pendingFragment: SelectionListener? = null

    /**
     * Depth first: each fragment gets the result before its children, and null children are
     * skipped.
     */
    fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
        val children = fragment.childFragmentManager.fragments
        for (childFragment in children) {
            if (childFragment == null) {
                continue
            }
            dispatchActivityResult(childFragment, requestCode, resultCode, data)
        }
    }

    /**
     * Removes a pick from the list and the matching bar. The index is read before the list
     * removal, so the bar and the list drop the same position. fromBottomBar only changes the
     * status event, 2 instead of 1.
     */
    fun removeSelectedItem(item: Item, fromBottomBar: Boolean) {
        if (!mediaPickerViewModel.isPaused) {
            PingbackReporter.sendBlockShow(getImportSource(), "bar", "0", "clipcancel", null, null, null, sourceId, null, null)
        }
        if (mediaPickerViewModel.items.contains(item)) {
            val index = indexOfItem2(item)
            if (mediaPickerViewModel.isMuseEnabled) {
                binding.stateBottom.removeItem(index)
                onIntellectSelectedChanged()
            } else if (!mediaPickerViewModel.isSearching && !mediaPickerViewModel.isPreviewing && !mediaPickerViewModel.isNetworkAvailable) {
                binding.bottomView.removeItem(index)
            } else {
                // Search, preview and single-item modes show the empty state instead of removing
                // one entry.
                binding.emptyBottom.showEmptyState()
            }
            mediaPickerViewModel.items.remove(item)
        }

        if (!mediaPickerViewModel.isTemplateMode()) {
            postStatusEvent(if (fromBottomBar) 2 else 1)
            cloudView?.notifyRecRefresh()
        }
        // In template replacement the last slot becomes current and empty after any removal.
        if (mediaPickerViewModel.isLoading) {
            val last = mediaPickerViewModel.templeteItems.size - 1
            if (last >= 0) {
                onStatusChanged(last)
            }
        }
    }

    override fun onItemClosed(item: Item?) {
        if (item != null) {
            removeSelectedItem(item, true)
        }
    }

    /**
     * Picks an intellect template and prepares its package for the given position; the list comes
     * from templeteInfoList or, when that is empty, from TemplateCheckCoroutine, which calls one
     * of the two local functions.
     */
    fun loadTemplateInfo(position: Int, listener: SelectionListener?) {
        val pickerModel = mediaPickerViewModel
        fun onTemplateInfoLoaded(info: ArrayList<TempleteInfoItem>) {
            val pickerModel = mediaPickerViewModel
            // Prefer the current muse template, then the requested material ids, then stored templates, else a random one
            val templateInfo = if (info.isEmpty()) {
                null
            } else run findTemplate@{
                val museTemplate = pickerModel.museTemplate
                // The muse template's id is parsed as a Long; a non-numeric id never matches.
                if (museTemplate != null) {
                    val last = info.size - 1
                    if (last >= 0) {
                        var i = 0
                        while (true) {
                            val index = i++
                            val item = info[index]
                            val tid = museTemplate.id.toLongOrNull()
                            if (tid != null && tid == item.id) {
                                pickerModel.templetePageCount = index
                                return@findTemplate info[index]
                            }
                            if (i > last) {
                                break
                            }
                        }
                    }
                }
                // The first template whose id is among the requested ids wins, in list order.
                val museMaterialIds = pickerModel.materialIds?.takeIf { it.isNotEmpty() }
                if (museMaterialIds != null) {
                    info.forEachIndexed { index, item ->
                        if (museMaterialIds.contains(item.id.toString())) {
                            pickerModel.templetePageCount = index
                            return@findTemplate info[index]
                        }
                    }
                }
                // Templates already stored with the same id and URL form the pool for a random
                // choice; with none stored any template may be chosen.
                val resultList = ArrayList<TempleteInfoItem>()
                pickerModel.templeteLiveList.value?.forEach { album ->
                    info.firstOrNull { item -> TextUtils.equals(item.id.toString(), album.templateId) && TextUtils.equals(item.templateUrl, album.templateUrl) }.let {
                        if (it != null) {
                            resultList.add(it)
                        }
                    }
                }
                if (resultList.isNotEmpty()) {
                    val item = resultList[Random.nextInt(resultList.size)]
                    pickerModel.templetePageCount = info.indexOf(item)
                    item
                } else {
                    val index = Random.nextInt(info.size)
                    pickerModel.templetePageCount = index
                    info[index]
                }
            }
            // The chosen template's id and URL become tagText and titleText, which
            // ensureTemplateReady uses to find or open its package.
            if (templateInfo != null) {
                importState.count = 2
                val model = mediaPickerViewModel
                model.tagText = templateInfo.id.toString()
                model.titleText = templateInfo.templateUrl
                ensureTemplateReady(position, listener)
            } else {
                binding.stateBottom.setState(2)
                importState.count = 1
            }
        }

        // Failure of the list request ends the same way as an empty list: state 2 on the bar and
        // import state 1.
        fun onTempleteLoaded() {
            binding.stateBottom.setState(2)
            importState.count = 1
        }
        val info = pickerModel.templeteInfoList
        if (info.isNullOrEmpty()) {
            pickerModel.viewModelScope.launch { TemplateCheckCoroutine(pickerModel, ::onTemplateInfoLoaded, ::onTempleteLoaded).run() }
        } else {
            onTemplateInfoLoaded(info)
        }
    }

    /**
     * The download is asked for without a listener.
     */
    override fun onDownloadRequested(item: Item) {
        mediaPickerViewModel.downloadItem(this, item, null)
    }

    /**
     * Like onStatusChanged, but the slot keeps its item; it only becomes current and is taken out
     * of the template bar.
     */
    override fun onProgressChanged(position: Int) {
        mediaPickerViewModel.templeteItems.forEach { data ->
            data.isSelect = false
        }
        mediaPickerViewModel.templeteItems[position].isSelect = true
        choicePosition = position
        binding.templeteBottom.removeItem(position)
    }

    /**
     * Starts the import run again at once, without the debounce delay.
     */
    override fun onRetry() {
        importState.count = 0
        handler.post(intellectRunnable)
    }

    // 编码帮助类
    lateinit var jdMediaEncoder: MediaEncoder
    var flag = false
    /**
     * The intellect listener itself, not cloudListener.
     */
    @JvmField
    val cloudCallbacks: SelectionListener = listener
    val provider = MediaSourceProvider(this)

    /**
     * Encodes the given items with the encoder's callback set to encoderListener, or to none when
     * it is null. Storage must hold three times the summed item size at the path of file id 1: 100
     * MB of picks need 300 MB free. Otherwise a dialog is shown and no callback runs.
     */
    fun startEncoding(selectedItems: ArrayList<Item>, encoderListener: MediaEncoder.EncodeCallback? = null) {
        val size = selectedItems.sumOf { it.size }
        val manager = mediaPickerViewModel.storageManager
        if (!manager.hasEnoughSpace(manager.getFileById(1).path, size * 3)) {
            // Mask 3028 leaves subtitle, callbacks, mode and flags at their defaults.
            ConfirmDialog.Factory.`createWithResIds$default`(
                ConfirmDialog.factory,
                R.string.select_storage_not_enough, R.string.select_storage_hint, 0,
                0, null, R.string.select_i_know, null, 0, false, false,
                R.color.color_main, false, 3028
            ).show(supportFragmentManager, "Dialog")
            return
        }
        jdMediaEncoder.callback = encoderListener
        jdMediaEncoder.startEncode(this, selectedItems)
    }

    /**
     * The editor's callback may come from another thread, so the preview opens on the UI thread;
     * the message is not used.
     */
    fun onAlbumTemplateGenerated(bean: AlbumTemplateBean, code: String?, message: String?) {
        runOnUiThread { openAlbumTemplatePreview(code, bean) }
    }

    /**
     * Dismisses the progress dialog, then opens the preview with the album bean only for code
     * "A00000"; any other code, null included, shows a toast and the picker stays open.
     */
    fun openAlbumTemplatePreview(code: String?, bean: AlbumTemplateBean) {
        if (progressDialog.isDialogShowing()) {
            progressDialog.dismissAllowingStateLoss()
        }
        if ("A00000" == code) {
            val intent = Intent(this, TemplatePreviewActivity::class.java)
            intent.putExtra("template_video", mediaPickerViewModel.templeteItems[0].video.path)
            intent.putExtra("albun_bean", CommonUtils.toJson(bean))
            intent.putExtra("template_position", mediaPickerViewModel.pageIndex)
            intent.putParcelableArrayListExtra("key_param_materials", mediaPickerViewModel.templeteItems)
            startActivity(intent)
            finish()
        } else {
            showToast("\u89c6\u9891\u751f\u6210\u5931\u8d25")
        }
    }

    /**
     * Same thread switch for the preprocessed template; the message is not used.
     */
    fun onTemplateGenerated(code: String?, message: String?) {
        runOnUiThread { openTemplatePreview(code) }
    }

    /**
     * Like openAlbumTemplatePreview, but sends the template JSON with template type 1 and the slot
     * paths.
     */
    fun openTemplatePreview(code: String?) {
        if (progressDialog.isDialogShowing()) {
            progressDialog.dismissAllowingStateLoss()
        }
        if ("A00000" == code) {
            val intent = Intent(this, TemplatePreviewActivity::class.java)
            intent.putExtra("template_desc", mediaPickerViewModel.getTemplateJson())
            intent.putExtra("template_type", 1)
            intent.putExtra("template_id", mediaPickerViewModel.tagText)
            intent.putExtra("template_name", mediaPickerViewModel.subtitleText)
            intent.putExtra("template_cover_url", mediaPickerViewModel.descriptionText)
            intent.putExtra("template_path_list", mediaPickerViewModel.getVideoPaths())
            intent.putParcelableArrayListExtra("key_param_materials", mediaPickerViewModel.templeteItems)
            startActivity(intent)
            finish()
        } else {
            showToast("\u89c6\u9891\u751f\u6210\u5931\u8d25")
        }
    }

    /**
     * Makes the tab's image fully opaque; tabs without tabImgView are left as they are.
     */
    fun highlightTab(tab: TabLayout.Tab?) {
        val view = tab?.customView?.findViewById<ImageView>(R.id.tabImgView)
        view?.apply{setAlpha(1f)}
    }

    /**
     * Replaces any open cloud view with a new one over the content. replaceMaterialId becomes the
     * title, fromReplace and replaceEvent go to updateVideoPanel, and isFavourite only sends the
     * result pingback outside recommend libraries.
     */
    fun showCloudView(
        isFavourite: Boolean = false,
        replaceMaterialId: String? = null,
        fromReplace: Boolean = false,
        replaceEvent: String? = null
    ) {
        if (isFavourite && !mediaPickerViewModel.isPaused) {
            PingbackReporter.sendActionReport("Mediaresult", "22", sourceId = sourceId)
        }
        binding.cloudContainer.removeAllViews()
        binding.cloudContainer.visibility = View.VISIBLE
        cloudView = MediaPickerSelectCloudView(this).apply {
            isRecommendLib = mediaPickerViewModel.isPaused
            isTemplateReplace = mediaPickerViewModel.isLoading
            updateVideoPanel(fromReplace, mediaPickerViewModel.isSyncing, replaceEvent)
            setTitle(replaceMaterialId)
            initSearchAdapter(mediaPickerViewModel.isTemplateMode(), this@MediaPickerSelectActivity, mediaPickerViewModel.isSearching)
            initRecAdapter(mediaPickerViewModel.isTemplateMode(), this@MediaPickerSelectActivity)
            setCurrentMediaCallBack(object: MediaPickerSelectCloudView.CurrentMediaCallBack {
                override fun onCurrentChanged(info: SearchItemInfo) {
                    // When the user is not logged in, nothing is asked.
                    if (ToastUtils2.isLoggedIn()) {
                        // A syncing, not refreshing picker sends the library id with the favourite
                        // check.
                        if (mediaPickerViewModel.isSyncing && !mediaPickerViewModel.isRefreshing) {
                            mediaPickerViewModel.materialFavorited(info.id, mediaPickerViewModel.netlibId)
                        } else {
                            mediaPickerViewModel.materialFavorited(info.id)
                        }
                    }
                }
            })
            setMediaLibCallBack(CloudViewListener(this, this@MediaPickerSelectActivity))
            searchDataListener = object: MediaPickerSelectCloudView.SearchDataListener {
                override fun onLoadMore() {
                    // Loads more only while hasMoreRec is true; the kind of pendingData decides
                    // which request runs, and search bodies get the current page and page size
                    // first.
                    if (mediaPickerViewModel.hasMoreRec)  {
                        mediaPickerViewModel.apply {
                            when (val data = pendingData) {
                                is SearchFuzzyBody -> {
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        FuzzySearchCoroutine(mediaPickerViewModel).run()
                                    }
                                }
                                is SearchBody -> {
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        SearchCoroutine(mediaPickerViewModel).run()
                                    }
                                }
                                is SearchStarBody -> {
                                    data.index = recPage
                                    data.size = pageSize
                                    viewModelScope.launch {
                                        SatrSearchCoroutine(mediaPickerViewModel).run()
                                    }
                                }
                                is ShowSubRecMaterialsEvent -> {
                                    val id = data.subareaId
                                    viewModelScope.launch {
                                        requestSubMaterials(data.previewItem, id)
                                    }
                                }
                                is MediaLibraryEvent -> {
                                    requestRecMaterial(false)
                                }
                            }
                        }
                    }
                }

                // Word shown in the overlay for the pending search; other kinds of pending data
                // give an empty string.
                override fun getSearchWord(): String {
                    return with(mediaPickerViewModel.pendingData) {
                        when (this) {
                            is SearchFuzzyBody -> keyword
                            is SearchBody -> hotWord ?: ""
                            is SearchStarBody -> starName
                            else -> ""
                        }
                    }
                }
                override fun close() {
                    // A busy launch, started on a media library, closes the whole picker and
                    // returns the overlay's add and remove lists with RESULT_OK.
                    if (mediaPickerViewModel.isBusy) {
                        val intent = Intent()
                        if (mediaPickerViewModel.isFavourite) {
                            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE", true)
                        }
                        intent.putParcelableArrayListExtra(
                            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE",
                            cloudView?.toRemoveItems)
                        intent.putParcelableArrayListExtra(
                            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD",
                            cloudView?.toAddItems)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Otherwise paging state is reset, status event 3 is posted and the
                        // overlay is removed, leaving the content visible again.
                        mediaPickerViewModel.isRefreshing = false
                        mediaPickerViewModel.isSyncing = false
                        mediaPickerViewModel.recPage = 0
                        mediaPickerViewModel.hasMoreRec = false
                        postStatusEvent(3)
                        val currentPos = binding.tabLayout.selectedTabPosition
                        if (currentPos == 1 && !mediaPickerViewModel.isPaused) {
                            PingbackReporter.sendActionReport("Medialibrary", "22", sourceId = sourceId)
                        }
                        binding.cloudContainer.removeAllViews()
                        binding.cloudContainer.visibility = View.GONE
                        // The bottom bar comes back when isShowingBar is true or picks wait in it.
                        binding.bottomBar.visibility =  (if (mediaPickerViewModel.isShowingBar || mediaPickerViewModel.items.isNotEmpty()) View.VISIBLE else View.GONE)
                        binding.contentView.visibility = View.VISIBLE
                        cloudView = null
                    }
                }
            }
            setRecDataListener(object: MediaPickerSelectCloudView.RecDataListener {
                override fun onLoadMore() {
                    cloudViewModel.loadRecMaterial()
                }

                // Refreshing a library result requests it again and the favourite count for a
                // logged-in user who is not syncing; any other result resets the cloud view model
                // and loads again.
                override fun onRefresh() {
                    setRecState(StateLayout.State.Loading.instance)
                    if (mediaPickerViewModel.pendingData is MediaLibraryEvent)  {
                        mediaPickerViewModel.requestRecMaterial(true)
                        if (!mediaPickerViewModel.isSyncing) {
                            if (ToastUtils2.isLoggedIn()) {
                                mediaPickerViewModel.favourite()
                            }
                        }
                    } else {
                        cloudViewModel.reset()
                        cloudViewModel.loadRecMaterial()
                    }
                }

            })
        }.also { cloud ->
            binding.bottomBar.visibility = View.GONE
            binding.cloudContainer.addView(cloud,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            binding.contentView.visibility = View.GONE
        }
    }

    var isOpenedOnce = false

    /** The type of the selected tab (9: the user's media libraries); null when none is selected. */
    fun currentTab(): Int? =
        mediaPickerViewModel.videoDataList.getOrNull(binding.tabLayout.selectedTabPosition)?.tabType

    /**
     * Forwards the chosen album to the video or image picker fragments, depending on the selected
     * tab's type 0 or 1; only top-level fragments are searched. The folder list is then closed and
     * the tab arrow collapsed.
     */
    override fun onAlbumSelected(album: Album) {
        val selectTab = binding.selectTabLayout.getTabAt(binding.selectTabLayout.selectedTabPosition)
            ?: return
        var item: MediaPickerTabVO? = null
        try {
            item = mediaPickerViewModel.videoDataList[selectTab.position]
        } catch (e: java.lang.Exception) {
        }
        if (item != null && item.tabType == 0) {
            supportFragmentManager.fragments
                .forEach {
                    if (it is VideoPickerConfig) {
                        it.switchAlbum(album)
                    }
                }
        }
        if (item != null && item.tabType == 1) {
            supportFragmentManager.fragments
                .forEach {
                    if (it is ImagePickerConfig) {
                        it.switchAlbum(album)
                    }
                }
        }
        if (binding.albumFolderContainer.hasAlbums()) {
            binding.albumFolderContainer.hideAlbums()
        }

        if (selectTab.customView is AlbumTabView) {
            (selectTab.customView as AlbumTabView).setExpanded(false)
        }
    }

    /**
     * Opens the slot in MediaPreviewActivity for result, handled as request 0 in onActivityResult.
     */
    override fun onTemplateClick(templeteData: TempleteData) {
        isOpenedOnce = true
        val intent = Intent(this, MediaPreviewActivity::class.java)
        // A mutable slot with an item previews that item as selectable.
        // Otherwise the template's own video is shown with lock_templete set.
        if (templeteData.video.mutable && templeteData.item != null) {
            val item = templeteData.item!!
            if (item.isLocal) {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.uri.toString())
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
                if (item.isVideo()) {
                    intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
                } else {
                    intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 0)
                }
            } else {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.url)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            }
            // With a current slot the item is marked selectable and kept as currentItem for a
            // later pick again; with all slots full it is shown as not selectable.
            if (choicePosition == -1) intent.putExtra(
                "key_current_selectable",
                false
            ) else {
                currentItem = templeteData.item
                intent.putExtra("key_current_selectable", true)
            }
            intent.putExtra("is_templete", true)
            intent.putExtra("lock_templete", false)
        } else {
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", templeteData.video.path)
            intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", templeteData.video.path)
            if (templeteData.video.itemType == 0) {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 0)
            } else {
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", 1)
            }
            intent.putExtra("is_templete", true)
            intent.putExtra("lock_templete", true)
        }
        startActivityForResult(intent, 0)
    }

    /**
     * The encoder is released first. The mode then decides the end: preview and single-item modes
     * and search return the encoded items, template mode fills slot paths and calls
     * proceedToPreview, intellect mode loads a template, and plain import returns the items or
     * opens the editor.
     */
    override fun onEncodeComplete(data: ArrayList<Item>) {
        jdMediaEncoder.release()
        if (mediaPickerViewModel.isNetworkAvailable || mediaPickerViewModel.isPreviewing) {
            val intent = Intent()
                .putParcelableArrayListExtra("key_param_materials", data)
            intent.putExtra(
                "key_replace_sticker",
                mediaPickerViewModel.isCached
            )
            setResult(RESULT_OK, intent)
            finish()
        } else if (mediaPickerViewModel.isSearching) {
            val intent = Intent()
                .putParcelableArrayListExtra("key_param_materials", data)
            setResult(RESULT_OK, intent)
            finish()
        } else if (mediaPickerViewModel.isTemplateMode()) {
            // Each local item in a mutable slot takes the encoded file whose id matches it, or
            // keeps its own path; cloud and empty slots are left as they are.
            mediaPickerViewModel.templeteItems.forEach {
                if (it.video.mutable) {
                    if (it.item == null || !it.item!!.isLocal) return@forEach
                    val id = it.item!!.id
                    var target: Item? = null
                    for (it1 in data) {
                        if (id == it1.id) {
                            target = it1
                            break
                        }
                    }
                    it.video.path = if (target != null) {
                        target.localPath
                    } else {
                        it.item!!.localPath
                    }
                }
            }
            // Encoded items overwrite template slots by position: data[i] fills
            // templeteItems[i] as both path and thumbnail. This requires templeteItems to
            // hold at least data.size entries. For example, 3 encoded items replace slots 0 to 2
            // and leave later slots unchanged.
            if (mediaPickerViewModel.isMultiSelect || (mediaPickerViewModel.isMuseTemplate && mediaPickerViewModel.isEditable)) {
                var i = 0
                val N = data.size
                while (i < N) {
                    mediaPickerViewModel.templeteItems[i].video.path = data[i].localPath
                    mediaPickerViewModel.templeteItems[i].video.thumbnail = data[i].localPath
                    i++
                }
            }
            proceedToPreview()
        } else if (mediaPickerViewModel.isMuseEnabled) {
            if (progressDialog.isDialogShowing()) {
                progressDialog.dismissAllowingStateLoss()
            }
            // The intellect flow moves on to choosing and applying a template for position 0 with
            // the intellect listener.
            loadTemplateInfo(0, listener)
            pendingFragment = listener
        } else {
            if (progressDialog.isDialogShowing()) progressDialog.dismissAllowingStateLoss()

            val templeteCallback = mediaPickerViewModel.templeteCallback
            val jdPublishType = templeteCallback?.reqType

            // reqType 14, editable and editing launches return the items; only plain import opens
            // the editor, and the picker finishes in every case.
            if (jdPublishType == 14) {
                val intent = Intent()
                intent.putParcelableArrayListExtra("key_param_materials", data)
                setResult(RESULT_OK, intent)
            } else {
                val intent = Intent()
                    .putParcelableArrayListExtra("key_param_materials", data)
                if (mediaPickerViewModel.isEditable) {
                    setResult(RESULT_OK, intent)
                } else if (mediaPickerViewModel.isEditing) {
                    setResult(RESULT_OK, intent)
                } else {
                    // Open the editor through its deep link
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.data = Uri.parse("app://video.example/editvideo")
                    intent.putExtra(
                        "key_hash_tags",
                        mediaPickerViewModel.keyword
                    )
                    intent.putExtra(
                        "com.iqiyi.fry.mediapicker.common.media_picker_jd_activity_data_key",
                        mediaPickerViewModel.activityParam
                    )
                    intent.putExtra(
                        "key_activity_id", mediaPickerViewModel.startTime
                    )
                    startActivity(intent)
                }
            }
            finish()
        }
    }

    /**
     * The dialog is dismissed and the callback dropped; the picks stay as they are, so next can be
     * pressed again.
     */
    override fun onError(msg: String, throwable: Throwable?) {
        progressDialog.dismissAllowingStateLoss()
        jdMediaEncoder.callback = null
    }

    /**
     * Opens MediaPickerPreviewActivity on the tapped pick with all picks. The request code is the
     * id of the primary navigation fragment, or 0 without one, and a 0 result is handled as
     * removals and additions in onActivityResult.
     */
    override fun onItemRemoved(media: Item, position: Int) {
        val adapter = supportFragmentManager.primaryNavigationFragment
        val index = adapter?.id ?: 0
        val intent = Intent(this, MediaPickerPreviewActivity::class.java)
        intent.putExtra(
            "key_selection_mode",
            "key_source_mode_selected"
        )
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", media)
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", media.uri.toString())
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", media.localPath)
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ISLOCAL", media.isLocal)
        intent.putExtra(
            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE",
            if (media.isImage()) 0 else 1
        )
        intent.putExtra("key_media_selected", true)
        intent.putExtra("key_current_selectable", true)
        val selectedItems: ArrayList<Item> = selectedItems
        intent.putExtra(
            "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", selectedItems
        )
        intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", position)
        isOpenedOnce = true
        if (hasNext()) intent.putExtra("is_collect_templete", true)
        intent.putParcelableArrayListExtra(
            "key_media_selected_items", selectedItems
        )
        intent.putExtra("is_templete", mediaPickerViewModel.isTemplateMode())
        intent.putExtra("key_pick_pip_clip", mediaPickerViewModel.isSearching)
        startActivityForResult(intent, index)
    }

    companion object {
        @JvmStatic
        fun getPickerModel(activity: MediaPickerSelectActivity): MediaPickerSelectViewModel = activity.pickerModel

        /** The import state counter the encode and template callbacks set. */
        @JvmStatic
        fun selectionCounterOf(activity: MediaPickerSelectActivity): SelectionCounter = activity.lazyViewState

        /** The picker's view model, for the tab and close listeners. */
        @JvmStatic
        fun getSelectViewModel(activity: MediaPickerSelectActivity): MediaPickerSelectViewModel = activity.mediaPickerViewModel

        /** Highlights the tab the tab listener reports as selected. */
        @JvmStatic
        fun highlightTab(activity: MediaPickerSelectActivity, tab: TabLayout.Tab?) = activity.highlightTab(tab)

        /**
         * Two-button tip for a failed template load; its listener is an ActivityCloseListener for
         * this activity.
         */
        fun showLoadErrorDialog(activity: MediaPickerSelectActivity) {
            TipDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("leftString", activity.getString(R.string.cancel))
                    putString("rightString", activity.getString(R.string.select_reload))
                    putString("leftColor", "")
                    putString("rightColor", "")
                    putCharSequence("titleString", activity.getString(R.string.select_templete_load_error))
                    putBoolean("showSingle", false)
                }
                setListener(ActivityCloseListener(activity))
            }.showSafelyByClassName(activity.supportFragmentManager)
        }

        /**
         * Inserts the fetched business tabs as ids 6, 7 and so on, counting only displayable ones,
         * each at the position its id holds in selectedIds. With selectedIds 4, 6 to 13, 2, 0, 1
         * and tabs 4, 2, 0, 1, the first goes to position 1 and the second to 2. An id missing
         * from selectedIds gives -1, and the insert then throws.
         */
        fun addBusinessTabs(activity: MediaPickerSelectActivity, list: ArrayList<BusinessTabData>) {
            synchronized(activity) {
                var businessTabIndex = 0
                for (i in 0..list.size - 1) {
                    val businessTab = list[i]
                    if (businessTab.displayable) {
                        val model = activity.mediaPickerViewModel
                        // business tab ids start at 6
                        val tabIndex = 6 + businessTabIndex
                        val tab = MediaPickerTabVO(tabIndex, model.tabNames[tabIndex], null)
                        val businessTabPos = model.selectedIds.indexOf(tabIndex)
                        model.videoDataList.add(businessTabPos, tab)
                        tab.extraData = businessTab
                        activity.mediaPickerSelectTabPageAdapter.items.add(businessTabPos, tab)
                        businessTabIndex++
                    }
                }
                // The adapter is notified once after all inserts, and the selected tab is
                // highlighted again.
                activity.mediaPickerSelectTabPageAdapter.notifyDataSetChanged()
                activity.notifyTabsChanged()
            }
        }

        fun onCloudFlagChanged(activity: MediaPickerSelectActivity, enable: Boolean) {
            activity.cloudView?.run {
                setPlayerCollected(enable)
            }
        }

        fun onCloseClicked(activity: MediaPickerSelectActivity, view: View) {
            val mediaPickerViewModel = activity.mediaPickerViewModel
            val callback = mediaPickerViewModel.templeteCallback
            // reqType 14 and 15 return the current slots with the current slot index, or the
            // picks, with back code 17; the caller gets RESULT_OK even on close.
            if (callback != null && callback.reqType == 14 || callback != null && callback.reqType == 15) {
                val intent = Intent()
                if (activity.mediaPickerViewModel.isTemplateMode()) {
                    intent.putParcelableArrayListExtra("key_param_materials", activity.mediaPickerViewModel.templeteItems)
                    intent.putExtra("choicePosition", activity.choicePosition)
                } else {
                    intent.putParcelableArrayListExtra("key_param_materials", activity.mediaPickerViewModel.items)
                }
                intent.putExtra("key_activity_back", 17)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            } else {

                // Other launches send a close pingback named after the mode and finish.
                if (!activity.mediaPickerViewModel.isMuseEnabled && !activity.mediaPickerViewModel.isMultiSelect) {
                    PingbackReporter.sendBlockShow("createimport", "block", "0", "close", null, null, null, activity.sourceId, null, null)
                } else {
                    PingbackReporter.sendBlockShow("wechatvideoimport", "block", "0", "close", null, null, null, activity.sourceId, null, null)
                }
                var downloaded = false
                mediaPickerViewModel.run {
                    if (isAlbumTemplate) {

                    } else if (isMuseTemplate) {
                        mediaPickerViewModel.templeteItems.forEach {
                            if (it.item != null && !it.item!!.isLocal) {
                                downloaded = true
                            }
                        }
                    } else {
                        mediaPickerViewModel.items.forEach {
                            if (!it.isLocal) {
                                downloaded = true
                            }
                        }
                    }

                }
                if (downloaded) {
                    activity.finish()
                } else {
                    activity.finish()
                }
            }

        }

        fun onCurrentTabChanged(activity: MediaPickerSelectActivity, integer: Int) {
            activity.binding.viewPager.setCurrentItem(integer, false)
        }

        /**
         * Toast for a favourite result; true means saved.
         */
        fun onFavoriteResult(activity: MediaPickerSelectActivity, b: Boolean) {
            if (b) {
                activity.showToast("已收藏至我的素材库")
            } else {
                activity.showToast("收藏失败")
            }
        }

        /**
         * An empty result is shown as empty only when the recommended request failed; an empty
         * list without a failure still goes through setSearchResults.
         */
        fun onCloudSearchResult(activity: MediaPickerSelectActivity, g: Pair<ArrayList<SearchItemInfo>?, SearchItemInfo?>?) {
            val cloud = activity.cloudView ?: return
            val (found, searchItemInfo) = g ?: return
            val items = found ?: ArrayList()
            if (items.size <= 0 && activity.mediaPickerViewModel.recMaterialFailed) {
                cloud.showSearchEmpty()
                return
            }
            cloud.hideRec()
            cloud.setSearchResults(items, !activity.mediaPickerViewModel.hasMoreRec, searchItemInfo)
        }

        /**
         * Shows a template search result on the UI thread.
         */
        fun onTemplateReady(activity: MediaPickerSelectActivity, s: SearchData) {
            activity.runOnUiThread {
                activity.onCloudSearchResult(s)
            }
        }

        /**
         * Despite its name it handles the recommended result: null shows the error state and stops
         * paging, and an empty list shows the empty state and also stops paging.
         */
        fun highlightTab(activity: MediaPickerSelectActivity, g: Pair<SearchData?, SearchItemInfo>?) {
            val cloud = activity.cloudView ?: return
            if (g == null) {
                cloud.setRecState(StateLayout.State.Error.instance)
                activity.mediaPickerViewModel.hasMoreRec = false
                return
            }
            val (item, searchItemInfo) = g
            if (item != null && item.list.size > 0) {
                cloud.setSearchResults(item.list, !item.hasMore, searchItemInfo)
            } else {
                cloud.showSearchEmpty()
                activity.mediaPickerViewModel.hasMoreRec = false
            }
        }

        fun onSubNumChanged(activity: MediaPickerSelectActivity, integer: Int) {
            val cloud = activity.cloudView ?: return
            cloud.setSubNum(integer)
        }

        /**
         * Template mode reacts once to the first stored template list; editable launches stop
         * there because onCreate already built their slots through launchCloudMode.
         */
        fun onMaterialsUpdated(activity: MediaPickerSelectActivity, list: List<TemplateInfoDbItem>) {
            if (activity.mediaPickerViewModel.isTemplateMode() && !activity.autoSelected) {
                activity.autoSelected = true
                if (activity.mediaPickerViewModel.isEditable) {
                    return
                }
                activity.ensureTemplateReady(0, activity.cloudListener)
                activity.pendingFragment = activity.cloudListener
            }
        }

        fun onCloudLoadingChanged(activity: MediaPickerSelectActivity, b: Boolean) {
            val cloud = activity.cloudView ?: return
            cloud.setCollected(b)
        }

        /**
         * SUCCESS with an empty page and an empty adapter shows the empty state; NO_MORE shows
         * what it holds and marks the end of the list. Other statuses only set the state.
         */
        fun onRecStateChanged(activity: MediaPickerSelectActivity, resource: Resource<out List<SearchItemInfo>>) {
            val cloud = activity.cloudView ?: return
            when (resource.status) {
                LoadStatus.SUCCESS -> {
                    cloud.setRecState(StateLayout.State.Content.instance)

                    val d = resource.data ?: return
                    if (d.isEmpty() && cloud.recAdapter.isEmpty()) {
                        cloud.setRecState(StateLayout.State.Empty.instance)
                        return
                    }
                    cloud.setRecResults(d)
                }
                LoadStatus.ERROR -> {
                    cloud.setRecState(StateLayout.State.Error.instance)
                }
                LoadStatus.LOADING -> {
                    cloud.setRecState(StateLayout.State.Loading.instance)
                }
                LoadStatus.NO_MORE -> {
                    cloud.setRecState(StateLayout.State.Content.instance)

                    resource.data?.let { cloud.setRecResults(it) }
                    cloud.setRecNoMore(true)
                }
                else -> {
                }
            }
        }

        /**
         * Opens the advanced search for one star over the works of the business tab at
         * choicePosition, this parameter and not the activity's field. Each work is tagged with
         * that tab's subject type, and the fragment is put on the back stack so back removes it.
         */
        @JvmStatic
        fun showSearchFragment(activity: MediaPickerSelectActivity, hotItem: Star, choicePosition: Int) {
            var fragmentManager = activity.supportFragmentManager
            var transaction = fragmentManager.beginTransaction()
            var list = ArrayList<Star>()
            list.add(hotItem)
            val f = AdvancedSearchFragment.newInstance(
                SearchRequest(
                    1,
                    list,
                    activity.mediaPickerViewModel.businessTabsLive.value?.let {
                        val subjectType = SubjectType(
                            it[choicePosition].subject?.subjectId ?: 0,
                            it[choicePosition].subject?.name ?: "",
                            0,
                            it[choicePosition].works?.size ?: 0
                        )
                        it[choicePosition].works?.onEach {
                            it.subjectType = subjectType
                        }?.toMutableList() ?: mutableListOf<EpisodeVO>()
                    } ?: emptyList<EpisodeVO>(),
                    null, 0, null, 56
                )
            )

            transaction.add(
                R.id.frameLayout,
                f
            ).addToBackStack(
                AdvancedSearchFragment::class.simpleName
            ).commit()
        }
    }
}
