package app.mylibrary.select

import app.di.AppComponent2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.settings.ViewModelFactory
import app.mediapicker.MediaPickerRequestData
import app.media.source.SelectableProvider
import app.ui.decoration.GridSpacingItemDecoration
import app.mylibrary.interfaces.IMediaPicker
import app.mylibrary.select.adapter.MediaLibraryAdapter
import app.mylibrary.select.data.model.MediaEntry
import app.mylibrary.select.panel.MediaLibraryEditPanel
import app.mylibrary.select.viewmodel.LibraryContentViewModel
import app.mylibrary.select.viewmodel.MediaManagementViewModel
import app.publish.library.MaterialLibraryInfo
import app.analytics.PingbackReporter
import app.ui.ext.onThrottledClick
import app.util.DisplayUtils
import app.util.setData
import app.widget.BaseDialogFragment
import app.widget.BaseFragment
import app.widget.dialog.ActionSheet
import app.ui.dialog.ConfirmDialog
import com.iqiyi.fry.mediapicker.MediaPickerPreviewActivity
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaImporterActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaImportRequestData
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.MediaLibraryFragmentBinding
import javax.inject.Inject

class MediaLibraryFragment : BaseFragment(), View.OnClickListener {

    var library: LibraryDescVO? = null
    var pickForResult: Boolean = false

    var editPanel: BaseDialogFragment? = null
    var deleteDialog: ConfirmDialog? = null
    var confirmDialog: ConfirmDialog? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mViewBinding: MediaLibraryFragmentBinding

    val libraryViewModel: LibraryContentViewModel by viewModels { viewModelFactory }

    /**
     * This model is scoped to the activity and shared across library pages, so its state is tagged
     * with a library id and each handler below filters on it.
     */
    val mediaViewModel: MediaManagementViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    val mediaAdapter: MediaLibraryAdapter by lazy {
        MediaLibraryAdapter(activity as IMediaPicker, onItemClick = {
            openMediaItem(it)
        }, onSelectModeChange = {
            setBottomButtonsEnabled(it)
        })
    }

    // 当前库中有已被选中的素材时禁用更多按钮
    fun refreshSelectionState() {
        // Entries without media are skipped. The more button stays enabled for an empty library or
        // when none of its items are in the activity's selection.
        var hasSelected = false
        for (entry in mediaAdapter.entries) {
            val item = entry.media ?: continue
            if ((activity as IMediaPicker).selectedItems().contains(item)) {
                hasSelected = true
            }
        }
        setMoreButtonEnabled(!hasSelected)
    }

    fun setBottomButtonsEnabled(enabled: Boolean) {
        mViewBinding.moveBtn.isClickable = enabled
        // Disabled buttons stay visible but dimmed to 26% opacity. The same values are used for
        // the add button below.
        mViewBinding.moveBtn.alpha = if (enabled) 1.0f else 0.26f
        mViewBinding.copyBtn.isClickable = enabled
        mViewBinding.copyBtn.alpha = if (enabled) 1.0f else 0.26f
        mViewBinding.deleteBtn.isClickable = enabled
        mViewBinding.deleteBtn.alpha = if (enabled) 1.0f else 0.26f
    }

    fun setMoreButtonEnabled(enabled: Boolean) {
        mViewBinding.moreBtn.isClickable = enabled
        mViewBinding.moreBtn.setImageResource(
            if (enabled) R.drawable.album_icon_more_normal else R.drawable.album_icon_more_disabled
        )
    }

    /**
     * Request code 1 is the add or import flow and 3 is a preview. Any result other than RESULT_OK
     * is ignored for both.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != Activity.RESULT_OK){
            return
        }
        when (requestCode) {
            // 添加素材返回
            1 -> {
                // importData may be null, for example with no extras. It is still passed on, but
                // only when a library is set.
                val importData = data?.getParcelableExtra<ImportData>("media_import_media_items")
                library?.let {
                    mediaViewModel.importMedias(importData, it.libraryId)
                }
            }
            // 预览素材返回
            3 -> {
                // In pick-for-result mode the preview result is handed unchanged to the host
                // activity, which then closes.
                if(pickForResult){
                    activity?.setResult(Activity.RESULT_OK,data)
                    activity?.finish()
                }else{
                    var hasContentChanged = false
                    var mediaDeleted = false
                    // Every removal counts as a change. An addition counts only when addItem
                    // returns true, so adding an item that is already selected causes no redraw.
                    data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")?.forEach {
                        (activity as IMediaPicker).removeItem(it)
                        hasContentChanged = true
                    }
                    data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")?.forEach {
                        if((activity as IMediaPicker).addItem(it)){
                            hasContentChanged = true
                        }
                    }
                    if(data?.hasExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE") == true){
                        mediaDeleted = data.getBooleanExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE", false)
                    }

                    // A deletion reloads the whole library, and the reload also recomputes
                    // selection state. Otherwise only the selection marks and the more button are
                    // refreshed.
                    if(mediaDeleted){
                        library?.let { libraryViewModel.loadLibrary(it.libraryId) }
                    }else if(hasContentChanged) {
                        refreshSelectionState()
                        mediaAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Injection runs before super.onAttach so viewModelFactory is set before either viewModels
     * delegate can be read. The host activity must implement SelectableProvider, or
     * this cast throws.
     */
    override fun onAttach(context: Context) {
        ((activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl).inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = MediaLibraryFragmentBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no library argument nothing is loaded, no description is shown and the result
        // handlers never match.
        library = arguments?.getParcelable<Parcelable>("library_key") as? LibraryDescVO
        pickForResult = arguments?.getBoolean("pick_for_result") ?: false

        mViewBinding.materialList.apply {
            adapter = this@MediaLibraryFragment.mediaAdapter
            layoutManager = GridLayoutManager(context, 3)
            itemAnimator = null
            // The span count of 3 is repeated here and must match the GridLayoutManager above. The
            // spacing is 15dp converted to pixels.
            addItemDecoration(GridSpacingItemDecoration(
                3,
                DisplayUtils.dp2px(15f).toInt()
            ))
        }

        library?.let {
            if(!it.isSystem()){
                it.info?.let {
                    if(!it.description.isNullOrEmpty()){
                        mViewBinding.descTv.visibility = View.VISIBLE
                        mViewBinding.descTv.text = it.description
                    }
                }
            }
        }

        // The image count is shown only in import mode.
        mViewBinding.imgNumTv.visibility = if(mediaViewModel.config.isImportMode){
            View.VISIBLE
        }else{
            View.GONE
        }

        // Each button ignores repeat taps within 1000 ms and then goes through onClick.
        mViewBinding.addBtn.onThrottledClick(1000L) { onClick(it) }
        mViewBinding.moreBtn.onThrottledClick(1000L) { onClick(it) }
        mViewBinding.cancelManagementBtn.onThrottledClick(1000L) { onClick(it) }
        mViewBinding.moveBtn.onThrottledClick(1000L) { onClick(it) }
        mViewBinding.copyBtn.onThrottledClick(1000L) { onClick(it) }
        mViewBinding.deleteBtn.onThrottledClick(1000L) { onClick(it) }

        // The library type is set before the library is loaded or passed to the add flows: 0 in
        // import mode, 1 otherwise.
        library?.type = if(mediaViewModel.config.isImportMode) 0 else 1

        // The repository mode is set before loadLibrary at the end of this method, so the first
        // load already uses it.
        libraryViewModel.repository.isImportMode = mediaViewModel.config.isImportMode
        libraryViewModel.libraryContent.observe(viewLifecycleOwner) { onLibraryMediasLoaded(it) }
        mediaViewModel.changedLibraryIds.observe(viewLifecycleOwner) { onLibrariesUpdated(it) }
        mediaViewModel.processingState.observe(viewLifecycleOwner) { onProcessingStateChanged(it) }

        libraryViewModel.videoCount.observe(viewLifecycleOwner) { onVideoCountChanged(it) }
        libraryViewModel.imageCount.observe(viewLifecycleOwner) { onImageCountChanged(it) }

        mediaViewModel.selectionMode.observe(viewLifecycleOwner) { onSelectionModeChanged(it) }
        mediaViewModel.selectionChanged.observe(viewLifecycleOwner) { onMediaSelectionChanged() }

        library?.let {
            libraryViewModel.loadLibrary(it.libraryId)
        }
    }

    /**
     * Results tagged with another library id are dropped. A matching load leaves edit mode,
     * replaces the entries and recomputes the more button, so an empty list shows the empty
     * layout.
     */
    private fun onLibraryMediasLoaded(result: Pair<Long, List<MediaEntry>>) {
        if (library?.libraryId == result.first) {
            mViewBinding.emptyLayout.visibility = if (result.second.isEmpty()) View.VISIBLE else View.GONE
            mediaAdapter.setEditing(false)
            mediaAdapter.setData(result.second)
            refreshSelectionState()
        }
    }

    // 正在移动或复制时禁用添加和更多按钮
    private fun onProcessingStateChanged(state: Pair<Long, Boolean>) {
        // While this library has a move or copy in progress, add and more are disabled. Other
        // libraries' states are ignored.
        if (library?.libraryId == state.first) {
            setMoreButtonEnabled(!state.second)
            mViewBinding.addBtn.isClickable = !state.second
            mViewBinding.addBtn.alpha = if (state.second) 0.26f else 1.0f
        }
    }

    /**
     * Counts arrive per library id; only this library's count is shown.
     */
    private fun onVideoCountChanged(count: Pair<Long, Int>) {
        if (library?.libraryId == count.first) {
            mViewBinding.videoNumTv.text = "${count.second}个视频"
        }
    }

    private fun onImageCountChanged(count: Pair<Long, Int>) {
        if (library?.libraryId == count.first) {
            mViewBinding.imgNumTv.text = "${count.second}张图片"
        }
    }

    private fun onMediaSelectionChanged() {
        mediaAdapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    private fun onSelectionModeChanged(inSelectionMode: Boolean) {
        mViewBinding.addBtn.visibility = if (inSelectionMode) View.GONE else View.VISIBLE
        mViewBinding.moreBtn.visibility = if (inSelectionMode) View.GONE else View.VISIBLE
        // Entering selection mode shows the command panel. Leaving it does not hide the panel
        // here; the cancel button does that.
        if (inSelectionMode && mViewBinding.cmdPanel.visibility != View.VISIBLE) {
            mViewBinding.cmdPanel.visibility = View.VISIBLE
        }
    }

    private fun onLibrariesUpdated(libraryIds: List<Long>) {
        library?.let {
            if (libraryIds.contains(it.libraryId)) {
                libraryViewModel.loadLibrary(it.libraryId)
            }
        }
    }

    /**
     * Outside import mode this opens the picker as a library preview. Missing library fields are
     * sent as empty strings or 0. Import mode opens the plain preview instead. Both use request
     * code 3.
     */
    fun openMediaItem(item: Item) {
        if (!mediaViewModel.config.isImportMode) {
            context?.let { ctx ->
                val intent = Intent(ctx, MediaPickerSelectActivity::class.java)
                // Scene 7 when the picker was opened from the publisher, otherwise 8.
                val scene = if (mediaViewModel.requestData?.fromPublisher == true) 7 else 8
                val libraryInfo = MaterialLibraryInfo(
                    coverUrl = library?.info?.coverUrl ?: "",
                    description = library?.info?.description ?: "",
                    name = library?.name ?: "",
                    mediaCount = library?.mediaCount ?: 0,
                    libraryId = library?.libraryId ?: 0L,
                )
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerRequestData(
                        scene = scene,
                        isPreview = true,
                        library = libraryInfo,
                        isLibraryPreview = true,
                        sourceId = mediaViewModel.requestData?.sourceId ?: "",
                        sourceType = mediaViewModel.requestData?.sourceType ?: 0L,
                    )
                )
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", SearchItemInfo.fromItem(item))
                intent.putExtra(
                    "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS",
                    (activity as IMediaPicker).selectedItems() as ArrayList<Item>
                )
                startActivityForResult(intent, 3)
            }
        } else {
            context?.let { ctx ->
                val intent = Intent(ctx, MediaPickerPreviewActivity::class.java)
                intent.putExtra("key_selection_mode", "key_source_mode_selected")
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.uri.toString())
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.path)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", item.index)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", item)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", if (item.isImage()) 0 else 1)
                intent.putExtra("key_media_selected", mediaViewModel.isSelected(item))
                val selectedItems = mediaViewModel.selectedItems
                // The preview gets every media item of this library, not only the selected ones.
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", mediaAdapter.allMedias())
                intent.putExtra("key_current_selectable", true)
                // 只传递属于当前素材库的已选素材
                val selectedInLibrary = ArrayList<Item>()
                for (selected in selectedItems) {
                    if (mediaAdapter.allMedias().contains(selected)) {
                        selectedInLibrary.add(selected)
                    }
                }
                intent.putParcelableArrayListExtra("key_media_selected_items", selectedInLibrary)
                intent.putExtra("is_templete", false)
                startActivityForResult(intent, 3)
            }
        }
        // The transition runs even when context was null and nothing was started.
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
    }

    override fun onClick(v: View?) {
        if(v == null) {
            return
        }
        when(v.id) {
            mViewBinding.addBtn.id -> {
                PingbackReporter.sendClickPingback("myonlinelibrary", "block", "0", "add")
                if(mediaViewModel.config.isImportMode) {
                    context?.let { ctx->
                        startActivityForResult(Intent(ctx, MediaImporterActivity::class.java).apply {
                            putExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key", MediaImportRequestData(0, library))
                        },1)
                    }
                }else {
                    context?.let { ctx ->
                        startActivityForResult(Intent(ctx, MediaPickerSelectActivity::class.java).apply {
                            putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", MediaPickerRequestData(scene = 9, isLibrarySelect = true))
                            putExtra("com.iqiyi.fry.mediapicker.common.media_library_selected_key",library)
                        },1)
                    }
                }
            }
            mViewBinding.moreBtn.id -> {
                PingbackReporter.sendClickPingback("myonlinelibrary", "block", "0", "more")
                // Action ids: 0 edits or renames the library, 1 deletes it, 2 opens media
                // management. The default library offers only management, and an empty non-default
                // library omits it.
                val actions = if (library?.isDefault() == true) {
                    listOf(ActionSheet.Action(2, "素材管理"))
                } else if(mediaAdapter.itemCount > 0){
                    listOf(ActionSheet.Action(0, if(mediaViewModel.config.isImportMode) "重命名" else "修改素材库信息"), ActionSheet.Action(1, "删除素材库"), ActionSheet.Action(2, "素材管理"))
                }else {
                    listOf(ActionSheet.Action(0, if(mediaViewModel.config.isImportMode) "重命名" else "修改素材库信息"), ActionSheet.Action(1, "删除素材库"))
                }
                ActionSheet.newInstance(actions, MoreActionListener(this)).also {
                    it.applyTheme(ActionSheet.Theme.Normal)
                }.show(childFragmentManager,"ActonSheet")
            }
            mViewBinding.cancelManagementBtn.id -> {
                mViewBinding.cmdPanel.visibility = View.GONE
                // Selection mode is left for this library before the list is redrawn.
                mediaViewModel.quitSelectionMode(library?.libraryId)
                mediaAdapter.notifyDataSetChanged()
            }
            mViewBinding.moveBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "move")
                val panel = MediaLibraryEditPanel.newInstance(
                    "移动至素材库",
                    selected =  { toList ->
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "confirm")
                        library?.let { library->
                            mediaViewModel.moveMedias(library.libraryId, mediaAdapter.selectedMedias(), toList)
                            // The bottom buttons are disabled as soon as a move is requested. The
                            // copy path below leaves them enabled.
                            setBottomButtonsEnabled(false)
                        }
                    },
                    cancelAction = {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "cancel")
                    },
                    createAction = {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "newlibrary")
                    },
                )
                // The move and copy panels share one fragment tag.
                panel.show(childFragmentManager,"MediaLibraryFragment.MediaLibraryEditPanel")
            }
            mViewBinding.copyBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "copy")
                val panel = MediaLibraryEditPanel.newInstance(
                    "复制至素材库",
                    selected =  { toList ->
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "confirm")
                        library?.let { library->
                            mediaViewModel.copyMedias(library.libraryId, mediaAdapter.selectedMedias(), toList)
                        }
                    },
                    cancelAction = {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "cancel")
                    },
                    createAction = {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "newlibrary")
                    },
                )
                panel.show(childFragmentManager,"MediaLibraryFragment.MediaLibraryEditPanel")
            }
            mViewBinding.deleteBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "delete")
                // The count is taken when delete is tapped. The dialog cannot be dismissed and has
                // no close button, so only cancel or delete closes it.
                deleteDialog = ConfirmDialog.newInstance(
                    title = "确定要删除${mediaAdapter.selectedCount()}个素材吗？",
                    cancelButton = "取消", cancelListener = DeleteCancelListener(this),
                    posButton = "删除", posListener = DeleteConfirmListener(this),
                    cancelable = false, showCloseButton = false,
                )
                deleteDialog?.show(childFragmentManager,"DeleteDialog")
            }
        }
    }
}
