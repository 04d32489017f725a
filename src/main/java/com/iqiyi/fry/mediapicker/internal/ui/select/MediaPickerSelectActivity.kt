package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.android.runOnMainThread
import app.editor.MediaEncoder
import app.core.feature.picker.internal.ui.select.EncodeCompleteCallback
import app.mediapicker.select.IntellectTemplateApplier
import app.mediapicker.select.MediaPickerSelectCloudViewModel
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.ResetPlayerStateAction
import app.mediapicker.select.SelectionListener
import app.mediapicker.select.SubjectPagerAdapter
import app.mediapicker.select.TemplateEditController
import app.core.feature.picker.internal.ui.select.cloud.view.CloudMediaCallback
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

@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(), MediaPickerSelectBottomItemView.OnCloseListener,
    MediaPickerSelectBottomView.OnBottomClickListener, ItemSelector, SelectableProvider, MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
    MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, CloudMediaCallback {

    private lateinit var binding: ActivityBinding
    private lateinit var dataSource: Selectable
    private val selectedItems = ArrayList<Item>()
    private var helper: MediaEncoder? = null
    private var isAddMode = false
    private var currentItem: Item? = null
    private var isOpenedOnce = false
    private var sourceId: String? = null
    private var autoSelected = false
    private var hasShowedVideoTip = false
    private lateinit var pendingFragment: SelectionListener
    private lateinit var cloudView: MediaPickerSelectCloudView
    private lateinit var tabPageAdapter: SubjectPagerAdapter

    lateinit var viewModelFactory: ViewModelFactory
    private val mediaPickerViewModel by viewModels<MediaPickerSelectViewModel> { viewModelFactory }
    private val cloudViewModel by viewModels<MediaPickerSelectCloudViewModel> { viewModelFactory }
    private var cloudVisible = false
    private var importCounter = 0

    private var intellectHelper: TemplateEditController? = null
    private var showBottomBar: Boolean = true
    private var showCloudTab: Boolean = true
    private val importState: ImportState by lazy { ImportState() }
    private val itemSelectionRecorder: TaskScheduler = TaskScheduler()
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val runnable: Runnable by lazy {
        Runnable {
            // The value taken before the increment tags this import run
            val sequence = importCounter++
            Log.d("MediaPickerSelect", "intellect: importMedia state:=" + importState.state)

            // The bar goes to state 1 and importState back to 0 whichever branch follows.
            binding.pickerBar.state = 1
            importState.state = 0
            if(mediaPickerViewModel.selectedItems().isNotEmpty()){
                encodeMedia(mediaPickerViewModel.selectedItems(), EncodeCompleteCallback(this, sequence))
            }else{
                // Without selected items nothing is encoded. The recorder is cleared, and a
                // ResetTask carrying the same sequence is attached to it instead.
                itemSelectionRecorder.clear()
                // The lazy property always yields this same Runnable, so any pending post of it on
                // the handler is dropped before the reset task is queued.
                handler.removeCallbacks(runnable)
                ResetTask(intellectHelper, callback = ResetPlayerStateAction(this)).apply {
                    this.sequence = sequence
                    attach(itemSelectionRecorder)
                }
            }
        }
    }
    private val tabTitles: ArrayList<String> by lazy { ArrayList<String>() }
    private var selectedPosition = -1

    /**
     * importState values set here: 4 on index change, 5 once the template goes to the applier, 2
     * on cancel, 3 on dismiss or file selection. The runnable resets it to 0.
     */
    private val listener: SelectionListener = object : SelectionListener {
        override fun onIndexChanged(index: Int) {
            importState.state = 4
            mediaPickerViewModel.saveTemplate(
                mediaPickerViewModel.templateId,
                mediaPickerViewModel.templateUrl,
                mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId)
            )
            // template.json is read from the same local path that was passed to saveTemplate.
            val localPath = mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId)
            val templateJson = TabListenerFactory.readFile(localPath + "/template.json")
            mediaPickerViewModel.loadTemplate(templateJson, localPath)

            // The controller is built once. Later index changes reuse it, so its engine path and
            // media info come from the first template applied.
            if(intellectHelper == null){
                val controller = TemplateEditController(lifecycle)
                controller.initEngine(localPath)
                val template = mediaPickerViewModel.currentTemplate()
                // With no template or a side of zero or less, setMediaInfo is skipped and the
                // editor keeps whatever info it already had.
                if(template != null && template.width > 0 && template.height > 0){
                    // Landscape renders at 1280x720, portrait at 720x1280, square at 720x720
                    val width = 1280
                    val height = 720
                    // Only which side is longer matters, not the size: a 1080x1920 template and a
                    // 540x960 one both get 720x1280.
                    val info = if(template.width > template.height){
                        MuseMediaInfo(width,height)
                    }else if(template.width < template.height){
                        MuseMediaInfo(height,width)
                    }else{
                        MuseMediaInfo(height,height)
                    }
                    // editor is nullable, and when it is null no media info is set.
                    controller.editor?.setMediaInfo(info)
                }
                intellectHelper = controller
            }
            if(intellectHelper != null){
                val template = mediaPickerViewModel.currentTemplate()
                if (template != null) {//填充資料
                    intellectHelper?.setData(mediaPickerViewModel.itemList)
                    intellectHelper?.setTemplate(template)
                    // Set before launching, so the state is already 5 while the applier runs.
                    // lifecycleScope cancels the coroutine when the activity is destroyed.
                    importState.state = 5
                    lifecycleScope.launch {
                        IntellectTemplateApplier(template,this@MediaPickerSelectActivity,index).run()
                    }
                }
            }
        }

        override fun onCancel() {
            importState.state = 2
            // View changes go through runOnMainThread, so this callback can be invoked from any
            // thread.
            runOnMainThread(Runnable {
                binding.pickerBar.state = 0
            })
        }

        override fun onConfirm() {
        }

        override fun onDismiss() {
            importState.state = 3
            runOnMainThread(Runnable {
                onBackPressed()
            })
        }

        override fun onFileSelected(index: Int, filepath: String) {
            importState.state = 3
            TabListenerFactory.unzip(
                index,
                filepath,
                mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId),
                this
            )
        }

        override fun onRangeChanged(rangeBegin: Int, rangeEnd: Int) {
        }
    }

    /**
     * Unlike listener, this one never touches importState or the template engine, and cancel sets
     * the bar to 1 where listener sets 0.
     */
    private val cloudListener: SelectionListener = object : SelectionListener {
        override fun onIndexChanged(index: Int) {
            mediaPickerViewModel.saveTemplate(
                mediaPickerViewModel.templateId,
                mediaPickerViewModel.templateUrl,
                mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId)
            )
            val localPath = mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId)
            val templateJson = TabListenerFactory.readFile(localPath + "/template.json")
            mediaPickerViewModel.loadTemplate(templateJson, localPath)
            runOnMainThread(Runnable {
                binding.pickerBar.state = 0
            })
        }

        override fun onCancel() {
            runOnMainThread(Runnable {
                binding.pickerBar.state = 1
            })
        }

        override fun onConfirm() {
            runOnMainThread(Runnable {
                binding.pickerBar.state = 0
            })
        }

        override fun onDismiss() {
            runOnMainThread(Runnable {
                onBackPressed()
            })
        }

        override fun onFileSelected(index: Int, filepath: String) {
            TabListenerFactory.unzip(
                index,
                filepath,
                mediaPickerViewModel.templateLocalPath(mediaPickerViewModel.templateId),
                this
            )
        }

        override fun onRangeChanged(rangeBegin: Int, rangeEnd: Int) {
            runOnMainThread(Runnable { binding.pickerBar.setProgress(rangeBegin, rangeEnd) })
        }
    }
}
