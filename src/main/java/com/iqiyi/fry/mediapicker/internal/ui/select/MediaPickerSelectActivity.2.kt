package com.iqiyi.fry.mediapicker.internal.ui.select

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.base.account.passport.util.PassportUtils
import app.editor.GsonHolder
import app.editor.MediaEncoder
import media.picker.data.PickerPlaceholder
import app.media.source.SelectableProvider
import app.base.core.media.ui.picker.select.LoadErrorDialogListener
import app.mediapicker.select.MediaPickerSelectCloudViewModel
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.SelectionCounter
import app.mediapicker.select.TemplateEditController
import app.mediapicker.select.TipDialogFragment
import app.mediapicker.select.host.AlbumFolderView
import r.l.h.h0.u.c.c.picker.ItemSelector
import app.template.intellect.data.StickerUtils
import app.ui.dialog.ProgressDialog2
import app.ui.binding.ActivityBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.iqiyi.fry.mediapicker.internal.entity.Item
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

@Route(path = "/page/create_video")
class MediaPickerSelectActivity : AppCompatActivity(),
        MediaPickerSelectBottomItemView.OnCloseListener,
        MediaPickerSelectBottomView.OnBottomClickListener,
        MediaPickerSelectTempleteBottomItemView.OnTemplateClickListener,
        MediaEncoder.EncodeCallback, MediaPickerSelectIntellectBottomView.IntellectBottomCallback, ItemSelector,
        SelectableProvider, AlbumFolderView.AlbumFolderViewCallback {

    companion object {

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
                // The listener receives the activity so the reload choice can act on it.
                setListener(LoadErrorDialogListener(activity))
            }.showSafelyByClassName(activity.supportFragmentManager)
        }
    }

    lateinit var binding: ActivityBinding
    var helper: MediaEncoder? = null

    var isAddMode: Boolean = false

    var sourceId: String? = null
    private var isDestroyed: Boolean = false

    var intellectHelper: TemplateEditController? = null


    /**
     * Only videos add to the total. Images contribute 0, and an empty selection returns 0.
     */
    override fun getSize(): Long {
        var size = 0L
        getPickerModel().selectedMediaItems.forEach {
            if (it.isVideo) {
                size += it.duration
            }
        }
        return size
    }

    fun finishWithImportResult() {
        val intent = Intent()
        val mediaItems = getPickerModel().selectedMediaItems
        val selectedFolder = getPickerModel().libraryDesc
        // Without collected ids, the shown library's own id is used
        if (selectedFolder != null && getPickerModel().itemIds.isEmpty()) {
            getPickerModel().itemIds.add(selectedFolder.libraryId)
        }
        // This is read after the fallback, so it includes the library id when the list was empty.
        // The add also stays in the model's list.
        val itemIds = getPickerModel().itemIds
        intent.putExtra("media_import_media_items", ImportData(mediaItems, itemIds))
        setResult(RESULT_OK, intent)

        finish()
    }

    /**
     * Handler() binds to the looper of the thread that first touches it. The lazy is
     * unsynchronized, so first use is expected on the main thread.
     */
    private val handler: Handler by lazy(LazyThreadSafetyMode.NONE) { Handler() }

    private val intellectRunnable: Runnable by lazy(LazyThreadSafetyMode.NONE) {
        Runnable {
            Log.d("MediaPickerSelect", "refreshIntellectView")
        }
    }

    fun onIntellectSelectedChanged() {
        Log.d("MediaPickerSelect", "onIntellectSelectedChanged")
        // The selection counter is reset on every change, before the delayed refresh.
        getSelectionCounter().count = 0
        // Restart the delayed refresh on every change
        handler.removeCallbacks(intellectRunnable)
        // The refresh runs 1000 ms after the last change. For example, changes at 0 ms and 600 ms
        // produce one run at 1600 ms.
        handler.postDelayed(intellectRunnable, 1000L)
    }

    fun resetSelection() {
        getPickerModel().clearSelection()
        binding.bottomView.setItems(getPickerModel().selectionList, false)
    }

    var choicePosition: Int = 0

    val items: ArrayList<Item> = ArrayList()

    fun getTemplateReqType(): Int? {
        return getPickerModel().templeteCallback?.reqType
    }

    fun getImportSource(): String {
        // The order sets precedence. A template wins over muse or multi-select, which in turn win
        // over add mode.
        return when {
            getPickerModel().hasTemplate() -> "cutsameimport"
            getPickerModel().isMuseEnabled || getPickerModel().isMultiSelect -> "wechatvideoimport"
            else -> when {
                isAddMode -> "starsmylib"
                else -> "createimport"
            }
        }
    }

    fun startIntellectPreview(prepared: Boolean) {
        if (isDestroyed) return

        val pickerModel = getPickerModel()
        val intent = Intent(this@MediaPickerSelectActivity, IntellectTemplatePreviewActivity::class.java)

        // The shared cover lists are cleared before launch so the preview starts without covers
        // from an earlier session.
        StickerUtils.coverList.clear()
        StickerUtils.backupCoverList.clear()

        intent.putExtra("template_desc", pickerModel.buildTemplateJson())
        intent.putExtra("template_id", pickerModel.tagText)
        intent.putExtra("template_cover_url", pickerModel.descriptionText)
        intent.putExtra("template_name", pickerModel.subtitleText)
        intent.putExtra("intellect_templete", true)
        intent.putExtra("intellect_templete_index", getPickerModel().templetePageCount)
        // `!!` throws if templeteInfoList is null.
        intent.putExtra("intellect_templete_list", Gson().toJson(getPickerModel().templeteInfoList!!))
        // The prepared extras are added only when intellectHelper exists. Otherwise the preview
        // starts without them even if prepared is true.
        if (prepared) {
            intellectHelper?.let {
                intent.putExtra("intellect_video_seat", it.videoIndex)
                intent.putExtra("intellect_template_prepared", prepared)
                intent.putExtra("intellect_template_prepared_bean", it.templateId)
            }
        }
        intent.putParcelableArrayListExtra("key_param_materials", pickerModel.selectedMediaItems)
        startActivity(intent)
        // The picker closes once the preview is started, so back navigation skips it.
        finish()
    }


    /**
     * Both models are activity-scoped and survive configuration changes. The getters below return
     * these same instances.
     */
    private val pickerModel: MediaPickerSelectViewModel by viewModels()
    private val mediaPickerViewModel: MediaPickerSelectCloudViewModel by viewModels()

    fun getPickerModel(): MediaPickerSelectViewModel {
        return pickerModel
    }

    fun getCloudViewModel(): MediaPickerSelectCloudViewModel {
        return mediaPickerViewModel
    }

    private val progressDialog: ProgressDialog2 by lazy(LazyThreadSafetyMode.NONE) { ProgressDialog2() }

    private val lazyViewState: SelectionCounter by lazy(LazyThreadSafetyMode.NONE) { SelectionCounter() }

    fun getSelectionCounter(): SelectionCounter {
        return lazyViewState
    }

    // Builds the template slots and binds them to the bottom bar
    fun setupBottomView() {
        binding.templeteBottomView.visibility = View.VISIBLE
        var videos: List<MuseTemplateBean.Video>? = null

        val pickerModel: MediaPickerSelectViewModel = getPickerModel()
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


        if (videos != null) {
            // Entries are appended, so slot index i matches list index only when
            // templeteSelections starts empty.
            for (i in 0..videos.size - 1) {
                // Without a given choice the first mutable slot is chosen
                if (choicePosition == -1 && videos[i].mutable) {
                    choicePosition = i
                }
                if (choicePosition == i) {
                    pickerModel.templeteSelections.add(TempleteData(null, videos[i], i, true, 1))
                } else {
                    pickerModel.templeteSelections.add(TempleteData(null, videos[i], i, false, 9))
                }
            }
        }
        val data = pickerModel.templeteDataList
        if (data != null && data.size > 0) {
            // Restored data replaces the chosen slot with the caller's "choicePosition" extra, or
            // -1 if absent. templeteSelections must already hold at least data.size entries, or
            // the indexing below throws.
            choicePosition = intent.getIntExtra("choicePosition", -1)
            for (i in 0..data.size - 1) {
                pickerModel.templeteSelections[i].item = data[i].item
                pickerModel.templeteSelections[i].select = i == choicePosition
                // A null item is not local, so it takes the cloud branch and is marked isYunVideo.
                // A cloud item gets a path and thumbnail only after its download has finished.
                if (data[i].item?.isLocal == true) {
                    pickerModel.templeteSelections[i].video.path = data[i].item?.localPath
                    pickerModel.templeteSelections[i].video.thumbnail = data[i].item?.localPath
                    pickerModel.templeteSelections[i].video.isYunVideo = false
                } else {
                    if (data[i].item?.downloadStatus == Item.DownloadStatus.STATUS_FINISH) {
                        pickerModel.templeteSelections[i].video.path = data[i].item?.localPath
                        pickerModel.templeteSelections[i].video.thumbnail = data[i].item?.localPath
                    }
                    pickerModel.templeteSelections[i].video.isYunVideo = true
                }
                // Anything that is not a video, including a null item, gets itemType 0.
                if (data[i].item?.isVideo == true) {
                    pickerModel.templeteSelections[i].video.itemType = 1
                } else {
                    pickerModel.templeteSelections[i].video.itemType = 0
                }
            }
        }
        // -1 here means no slot is selected, so "next" is enabled right away.
        if (choicePosition == -1) {
            binding.templeteBottomView.setNextEnabled(true)
        }
        if (pickerModel.isEditable) {
            // In editable mode the next button is relabelled, and results are expected back via
            // setStartForResult.
            binding.templeteBottomView.setNextText("替换")
        }
        binding.templeteBottomView.setAblum(pickerModel.isAlbumTemplate)
        binding.templeteBottomView.setStartForResult(pickerModel.isEditable)
        binding.templeteBottomView.setupItems(pickerModel.templeteSelections, pickerModel.isEditable, pickerModel.isAlbumTemplate, pickerModel.countMutableVideos())
        binding.templeteBottomView.setOnClickNextLinstener(this)
        binding.templeteBottomView.setOnclickCloseLinstener(this)
        binding.templeteBottomView.setOnclickTouchItem(this)
    }

    fun proceedToPreview() {
        val pickerModel = getPickerModel()
        if (pickerModel.isEditable) {
            if (pickerModel.isMultiSelect) {
                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                val intent = Intent()
                // Multi-select editing returns only the first slot's video.
                intent.putExtra("template_video", pickerModel.templeteSelections[0].video)
                setResult(RESULT_OK, intent)
                finish()
            } else if (pickerModel.isAlbumTemplate) {
                if (!progressDialog.isDialogShowing()) {
                    progressDialog.showSafelyByClassName(supportFragmentManager)
                }

                // When logged out, placeholder strings are passed in place of the uid and auth
                // cookie.
                val uid = if (PassportUtils.isLogin()) PassportUtils.getUid() else "invalidUid"
                val authCookie = if (PassportUtils.isLogin()) PassportUtils.getAuthCookie() else "invalidAuth"
                // `intent` here is the activity's own launch intent, since this branch declares no
                // local one.
                val albumTemplate = GsonHolder.mGson.fromJson<AlbumTemplateBean>(intent.getStringExtra("template_desc"), AlbumTemplateBean::class.java)

                // This step is asynchronous. The progress dialog stays up and the activity is not
                // finished here; the callback continues the flow.
                AlbumTemplateEditor.cropAt(
                        pickerModel.pageIndex,
                        pickerModel.templeteSelections[0].video,
                        albumTemplate,
                        uid,
                        authCookie,
                        QyContext.getQiyiId(QyContext.getAppContext()),
                        "3.4.1",
                        QyContext.getAppContext()
                ) { code, description ->
                    openPreviewWithBean(this, albumTemplate, code, description)
                }


            } else {
                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                var intent: Intent
                val reqType = getTemplateReqType()
                // Request type 15 hands the result back to the caller instead of opening
                // TemplatePreviewActivity.
                if (reqType != null && reqType == 15) {
                    intent = Intent()
                } else {
                    intent = Intent(this@MediaPickerSelectActivity, TemplatePreviewActivity::class.java)

                }
                intent.putExtra("template_video", pickerModel.templeteSelections[0].video)
                intent.putExtra("template_position", pickerModel.pageIndex)
                intent.putParcelableArrayListExtra("key_param_materials", pickerModel.templeteSelections)
                if (reqType != null && reqType == 15) {
                    setResult(RESULT_OK, intent)
                } else {
                    startActivity(intent)
                }
                finish()
            }
        } else {
            if (pickerModel.isAlbumTemplate) {
                if (!progressDialog.isDialogShowing()) {
                    progressDialog.showSafelyByClassName(supportFragmentManager)
                }

                val uid = if (PassportUtils.isLogin()) PassportUtils.getUid() else "invalidUid"
                val authCookie = if (PassportUtils.isLogin()) PassportUtils.getAuthCookie() else "invalidAuth"

                AlbumTemplateEditor.preprocessTemplate(
                        pickerModel.albumTemplate,
                        uid,
                        authCookie,
                        QyContext.getQiyiId(QyContext.getAppContext()),
                        "3.4.1",
                        QyContext.getAppContext()
                ) { code, description ->
                    onTemplateResult(this, code, description)
                }

            } else {

                if (progressDialog.isDialogShowing()) {
                    progressDialog.dismissAllowingStateLoss()
                }
                val templeteJson = pickerModel.buildTemplateJson()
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
                    intent.putExtra("template_path_list", pickerModel.videoPaths)
                    intent.putParcelableArrayListExtra("key_param_materials", pickerModel.templeteSelections)
                    if (reqType != null && reqType == 15) {
                        setResult(RESULT_OK, intent)
                    } else {
                        startActivity(intent)
                    }
                }
                // This runs even when no template JSON was built, which closes the picker with no
                // result and no preview.
                finish()
            }
        }
    }

    /**
     * Any PickerPlaceholder event posted on the bus closes this picker on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(event: PickerPlaceholder) {
        finish()
    }

}
