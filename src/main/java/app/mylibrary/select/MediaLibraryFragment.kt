/*
 * Shows one media library's items in a three-column grid and lets the user add items, preview
 * them, and manage a selection by moving, copying or deleting it. The library and a
 * pick-for-result flag come from fragment arguments in onViewCreated. Items and counts load
 * through a fragment-scoped MediaLibraryViewModel. A MediaLibrariesManagementViewModel scoped to
 * the activity carries selection mode, processing state and library-change events, and each
 * observer drops events whose library id is not this fragment's. Launched screens report back
 * through onActivityResult, with request code 1 after adding and 3 after previewing, and the
 * repository's localMode flag picks between the local and remote flows.
 */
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
import app.media.source.SelectableProvider
import app.ui.decoration.GridSpacingItemDecoration
import app.mylibrary.interfaces.IMediaPicker
import app.library.adapter.MediaPickerAdapter
import app.media.library.model.ItemInfo
import app.collect.ui.library.LibraryPickerDialog
import app.medialibrary.viewmodel.MediaLibraryViewModel
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel
import app.edithome.panel.model.MediaLibraryItem
import app.analytics.PingbackReporter
import app.android.setThrottledClickListener
import app.android.dipToPx
import app.feed.share.SafeDialogFragment
import app.common.ui.base.BaseFragment
import app.ui.dialog.ActionSheetDialog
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
import media.picker.data.MediaPickerReqData
import javax.inject.Inject

class MediaLibraryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Filled in onViewCreated from the "library_key" argument; it stays null when that argument is
     * missing or has another type, and most loading and management actions then do nothing.
     */
    @JvmField var library: LibraryDescVO? = null
    /**
     * When true, a confirmed preview finishes the host activity with the preview's result instead
     * of updating this list.
     */
    var pickForResult: Boolean = false

    @JvmField var editPanel: SafeDialogFragment? = null
    /**
     * Replaced each time the delete button is tapped, so it refers only to the most recent
     * confirmation dialog.
     */
    @JvmField var deleteDialog: ConfirmDialog? = null
    @JvmField var confirmDialog: ConfirmDialog? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mViewBinding: MediaLibraryFragmentBinding

    /**
     * Scoped to this fragment, so each library page keeps its own media list and counts.
     */
    val libraryViewModel: MediaLibraryViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the host activity, so every fragment created with the same activity shares one
     * selection mode, one selection and one stream of processing and library events.
     */
    val mediaViewModel: MediaLibrariesManagementViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    /**
     * Built lazily on first use, which happens after onAttach; the host activity must implement
     * IMediaPicker, or this cast throws.
     */
    val mediaAdapter: MediaPickerAdapter by lazy {
        MediaPickerAdapter(activity as IMediaPicker, null, null, ItemSelectionChangedHandler(this),
            AddItemToLibraryHandler(this), null, 0)
    }

    // 当前库中有已被选中的素材时禁用更多按钮
    fun refreshSelectionState() {
        // Entries whose content is not an Item are skipped. For example, with three items of which
        // one is in the picker's selection, hasSelected ends true and the more button is disabled.
        var hasSelected = false
        for (entry in mediaAdapter.items) {
            val item = entry.content as? Item ?: continue
            if ((activity as IMediaPicker).selectedItems.contains(item)) {
                hasSelected = true
            }
        }
        setMoreButtonEnabled(!hasSelected)
    }

    /**
     * Disabled buttons stay visible but are not clickable and drop to 0.26 alpha; enabling
     * restores full opacity.
     */
    fun setBottomButtonsEnabled(enabled: Boolean) {
        mViewBinding.moveBtn.isClickable = enabled
        mViewBinding.moveBtn.alpha = if (enabled) 1.0f else 0.26f
        mViewBinding.copyBtn.isClickable = enabled
        mViewBinding.copyBtn.alpha = if (enabled) 1.0f else 0.26f
        mViewBinding.deleteBtn.isClickable = enabled
        mViewBinding.deleteBtn.alpha = if (enabled) 1.0f else 0.26f
    }

    /**
     * Unlike the bottom buttons, the more button shows its state by swapping its drawable rather
     * than changing alpha.
     */
    fun setMoreButtonEnabled(enabled: Boolean) {
        mViewBinding.moreBtn.isClickable = enabled
        mViewBinding.moreBtn.setImageResource(
            if (enabled) R.drawable.album_icon_more_normal else R.drawable.album_icon_more_disabled
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes, so nothing is imported
        // or redrawn.
        if(resultCode != Activity.RESULT_OK){
            return
        }
        when (requestCode) {
            // 添加素材返回
            1 -> {
                // The import data can be null when the result carries no extra; it is passed on as
                // is, and only when a library is set.
                val importData = data?.getParcelableExtra<ImportData>("media_import_media_items")
                library?.let {
                    mediaViewModel.importMedias(importData, it.libraryId)
                }
            }
            // 预览素材返回
            3 -> {
                // In pick mode the preview's intent is handed to the caller unchanged, so its
                // extras reach that caller rather than this list.
                if(pickForResult){
                    activity?.setResult(Activity.RESULT_OK,data)
                    activity?.finish()
                }else{
                    var hasContentChanged = false
                    var mediaDeleted = false
                    // Every removal counts as a change. An addition counts only when isDisabled
                    // returns true, so adding an item that is already selected causes no redraw.
                    data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")?.forEach {
                        (activity as IMediaPicker).unselect(it)
                        hasContentChanged = true
                    }
                    // Items to add are only checked here; none of them is selected by this
                    // fragment.
                    data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")?.forEach {
                        if((activity as IMediaPicker).isDisabled(it)){
                            hasContentChanged = true
                        }
                    }
                    // The delete flag is read only when the extra is present, so a missing extra
                    // keeps mediaDeleted false.
                    if(data?.hasExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE") == true){
                        mediaDeleted = data.getBooleanExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_DELETE", false)
                    }

                    // A deletion takes precedence: the list reloads, and the medias observer then
                    // replaces the adapter contents and recomputes the selection state. Otherwise,
                    // a change only redraws the existing cells.
                    if(mediaDeleted){
                        library?.let { libraryViewModel.refreshMediasByLibraryId(it.libraryId) }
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
        // Inflated without a parent; the fragment attaches the returned root itself.
        mViewBinding = MediaLibraryFragmentBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read here rather than in onCreate, so every recreated view reads them
        // again.
        library = arguments?.getParcelable<Parcelable>("library_key") as? LibraryDescVO
        pickForResult = arguments?.getBoolean("pick_for_result") ?: false

        mViewBinding.materialList.apply {
            adapter = this@MediaLibraryFragment.mediaAdapter
            // The layout and the spacing decoration both use three columns, with 15 dp gaps; they
            // have to stay equal for the spacing to line up.
            layoutManager = GridLayoutManager(context, 3)
            // With no item animator, the frequent notifyDataSetChanged calls redraw cells without
            // change animations.
            itemAnimator = null
            addItemDecoration(GridSpacingItemDecoration(
                3,
                dipToPx(15)
            ))
        }

        // The description appears only for a library that is not selectable and has a non-empty
        // remote description; otherwise descTv keeps the visibility set in the layout.
        library?.let {
            if(!it.isSelectable()){
                it.remoteExtra?.let {
                    if(!it.desc.isNullOrEmpty()){
                        mViewBinding.descTv.visibility = View.VISIBLE
                        mViewBinding.descTv.text = it.desc
                    }
                }
            }
        }

        // The image count is shown only in local mode; the video count is not affected.
        mViewBinding.imgNumTv.visibility = if(mediaViewModel.mediaLibraryRepository.localMode){
            View.VISIBLE
        }else{
            View.GONE
        }

        // Each of the six buttons gets the same throttle value of 1000 and its own listener object
        // built from this fragment.
        mViewBinding.addBtn.setThrottledClickListener(1000L, ManagementClickForwarderA(this))
        mViewBinding.moreBtn.setThrottledClickListener(1000L, ManagementClickForwarderB(this))
        mViewBinding.cancelManagementBtn.setThrottledClickListener(1000L, ManagementClickForwarderC(this))
        mViewBinding.moveBtn.setThrottledClickListener(1000L, ManagementClickForwarderD(this))
        mViewBinding.copyBtn.setThrottledClickListener(1000L, ManagementClickForwarderE(this))
        mViewBinding.deleteBtn.setThrottledClickListener(1000L, ManagementClickForwarderF(this))

        // Writes 0 for local mode and 1 for remote mode into the library object taken from the
        // arguments, and this object is later passed to the import screens.
        library?.libraryType = if(mediaViewModel.mediaLibraryRepository.localMode) 0 else 1

        // The mode is copied into this fragment's repository before the first
        // refreshMediasByLibraryId below, so the load uses the same mode as the shared view model.
        libraryViewModel.mediaLibraryRepository.localMode = mediaViewModel.mediaLibraryRepository.localMode
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again when it is recreated.
        libraryViewModel.medias.observe(viewLifecycleOwner) { onLibraryMediasLoaded(it) }
        mediaViewModel.libraryIdsEvent.observe(viewLifecycleOwner) { onLibrariesUpdated(it) }
        mediaViewModel.processingState.observe(viewLifecycleOwner) { onProcessingStateChanged(it) }

        libraryViewModel.videoCount.observe(viewLifecycleOwner) { onVideoCountChanged(it) }
        libraryViewModel.imageCount.observe(viewLifecycleOwner) { onImageCountChanged(it) }

        mediaViewModel.selectionModeEvent.observe(viewLifecycleOwner) { onSelectionModeChanged(it) }
        mediaViewModel.refreshFlagEvent.observe(viewLifecycleOwner) { onMediaSelectionChanged() }

        // Initial load; with no library, nothing loads and the grid stays empty.
        library?.let {
            libraryViewModel.refreshMediasByLibraryId(it.libraryId)
        }
    }

    private fun onLibraryMediasLoaded(result: Pair<Long, List<ItemInfo>>) {
        // Results for other libraries are dropped: a pair (42, items) reaching a fragment whose
        // library id is 7 changes nothing. An empty list shows the empty layout.
        if (library?.libraryId == result.first) {
            mViewBinding.emptyLayout.visibility = if (result.second.isEmpty()) View.VISIBLE else View.GONE
            mediaAdapter.replaceAll(result.second, true)
            refreshSelectionState()
        }
    }

    // 正在移动或复制时禁用添加和更多按钮
    private fun onProcessingStateChanged(state: Pair<Long, Boolean>) {
        // A true second value means a move or copy is running for this library, so add and more
        // are switched off until a false value arrives.
        if (library?.libraryId == state.first) {
            setMoreButtonEnabled(!state.second)
            mViewBinding.addBtn.isClickable = !state.second
            mViewBinding.addBtn.alpha = if (state.second) 0.26f else 1.0f
        }
    }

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

    /**
     * The refresh event's payload is ignored; any emission redraws every cell and recomputes the
     * more button.
     */
    private fun onMediaSelectionChanged() {
        mediaAdapter.notifyDataSetChanged()
        refreshSelectionState()
    }

    /**
     * Entering selection mode hides add and more and shows the command panel. Leaving it only
     * shows add and more again, and the panel is hidden by the cancel button in onClick.
     */
    private fun onSelectionModeChanged(inSelectionMode: Boolean) {
        mViewBinding.addBtn.visibility = if (inSelectionMode) View.GONE else View.VISIBLE
        mViewBinding.moreBtn.visibility = if (inSelectionMode) View.GONE else View.VISIBLE
        if (inSelectionMode && mViewBinding.cmdPanel.visibility != View.VISIBLE) {
            mViewBinding.cmdPanel.visibility = View.VISIBLE
        }
        // the manage mode starts with nothing ticked: move, copy and delete wait for a tick
        if (inSelectionMode) setBottomButtonsEnabled(mediaAdapter.selectedCount > 0)
    }

    /**
     * Only a list that contains this library's id reloads it; a list [7, 9] reloads fragments
     * showing library 7 or 9 and no others.
     */
    private fun onLibrariesUpdated(libraryIds: List<Long>) {
        library?.let {
            if (libraryIds.contains(it.libraryId)) {
                libraryViewModel.refreshMediasByLibraryId(it.libraryId)
            }
        }
    }

    fun openMediaItem(item: Item) {
        // In remote mode the picker activity opens with request data describing this library. In
        // local mode the preview activity opens instead, and both use request code 3.
        if (!mediaViewModel.mediaLibraryRepository.localMode) {
            context?.let { ctx ->
                val intent = Intent(ctx, MediaPickerSelectActivity::class.java)
                val scene = 8
                // Library fields that are missing fall back to empty strings and zeros, so the
                // picker still gets a complete object when library is null.
                val libraryInfo = MediaLibraryItem(
                    library?.remoteExtra?.cover ?: "",
                    library?.remoteExtra?.desc ?: "",
                    library?.libraryName ?: "",
                    "", 0,
                    library?.materialCount ?: 0,
                    0, 0,
                    library?.libraryId ?: 0L,
                    0
                )
                intent.putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(
                        scene, false, null, false, null, 0L, null, null, null, null, null,
                        libraryInfo, true, "", 0L, false, false, 0
                    )
                )
                // The picker opens on this item, in the form its search results use.
                val startItem = SearchItemInfo(
                    item.id.toString(), "", "", "", "", item.name, "", "", "", 0, 0, item.url ?: "",
                    item.duration, item.size, item.coverUrl ?: "", item.materialId, "", "", "", "",
                    item.subAreaId, item.name, 0, item.libraryId
                )
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", startItem)
                // The remote picker gets the whole selection of the host, not just the items
                // belonging to this library.
                intent.putExtra(
                    "com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS",
                    (activity as IMediaPicker).selectedItems
                )
                startActivityForResult(intent, 3)
            }
        } else {
            context?.let { ctx ->
                val intent = Intent(ctx, MediaPickerPreviewActivity::class.java)
                intent.putExtra("key_selection_mode", "key_source_mode_selected")
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_URI", item.uri.toString())
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_PATH", item.localPath)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_INDEX", item.itemIndex)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.START_ITEM", item)
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_TYPE", if (item.isImage()) 0 else 1)
                intent.putExtra("key_media_selected", mediaViewModel.isItemSelected(item))
                val selectedItems = mediaViewModel.selectedItems
                // The preview gets every item in this grid as its browsable list, while the
                // selection passed below is narrowed to those same items.
                intent.putExtra("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIA_ITEMS", mediaAdapter.mediaItems)
                intent.putExtra("key_current_selectable", true)
                // 只传递属于当前素材库的已选素材
                val selectedInLibrary = ArrayList<Item>()
                for (selected in selectedItems) {
                    if (mediaAdapter.mediaItems.contains(selected)) {
                        selectedInLibrary.add(selected)
                    }
                }
                intent.putParcelableArrayListExtra("key_media_selected_items", selectedInLibrary)
                intent.putExtra("is_templete", false)
                startActivityForResult(intent, 3)
            }
        }
        // The transition is applied after either branch, even when there is no context and no
        // activity was started.
        requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold)
    }

    /**
     * Dispatches by comparing the view's id with the bound buttons' ids; a null view is ignored.
     */
    override fun onClick(v: View?) {
        if(v == null) {
            return
        }
        when(v.id) {
            mViewBinding.addBtn.id -> {
                PingbackReporter.sendClickPingback("myonlinelibrary", "block", "0", "add")
                // Both branches use request code 1, so whichever screen adds the items, its result
                // goes through importMedias in onActivityResult.
                if(mediaViewModel.mediaLibraryRepository.localMode) {
                    context?.let { ctx->
                        startActivityForResult(Intent(ctx, MediaImporterActivity::class.java).apply {
                            putExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key", MediaImportRequestData(0, library))
                        },1)
                    }
                }else {
                    context?.let { ctx ->
                        startActivityForResult(Intent(ctx, MediaPickerSelectActivity::class.java).apply {
                            putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", MediaPickerReqData(9, false, null, true, null))
                            putExtra("com.iqiyi.fry.mediapicker.common.media_library_selected_key",library)
                        },1)
                    }
                }
            }
            mViewBinding.moreBtn.id -> {
                PingbackReporter.sendClickPingback("myonlinelibrary", "block", "0", "more")
                // A selectable library gets only action 2. Other libraries get actions 0 and 1,
                // plus 2 only when the adapter has items, so an empty non-selectable library shows
                // two entries. The label of action 0 depends on localMode.
                val actions = if (library?.isSelectable() == true) {
                    listOf(ActionSheetDialog.ItemAction(2, "素材管理"))
                } else if(mediaAdapter.itemCount > 0){
                    listOf(ActionSheetDialog.ItemAction(0, if(mediaViewModel.mediaLibraryRepository.localMode) "重命名" else "修改素材库信息"), ActionSheetDialog.ItemAction(1, "删除素材库"), ActionSheetDialog.ItemAction(2, "素材管理"))
                }else {
                    listOf(ActionSheetDialog.ItemAction(0, if(mediaViewModel.mediaLibraryRepository.localMode) "重命名" else "修改素材库信息"), ActionSheetDialog.ItemAction(1, "删除素材库"))
                }
                ActionSheetDialog.newInstance(actions, LibraryMoreMenuListener(this), 2).also {
                    it.setViewMode(ActionSheetDialog.ViewMode.Light.INSTANCE)
                }.show(childFragmentManager,"ActonSheet")
            }
            mViewBinding.cancelManagementBtn.id -> {
                // The panel is hidden here, and the selection mode is cleared before the redraw so
                // cells are drawn without management state.
                mViewBinding.cmdPanel.visibility = View.GONE
                mediaViewModel.setSelectionMode(false)
                mediaAdapter.notifyDataSetChanged()
            }
            mViewBinding.moveBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "move")
                val panel = LibraryPickerDialog.Companion.newInstance(
                    "移动至素材库",
                    { toList ->
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "confirm")
                        library?.let { library->
                            mediaViewModel.moveMedias(library.libraryId, mediaAdapter.selectedMediaItems, toList)
                            setBottomButtonsEnabled(false)
                        }
                    },
                    {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "cancel")
                    },
                    {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "move", "0", "newlibrary")
                    },
                    null
                )
                panel.show(childFragmentManager,"MediaLibraryFragment.MediaLibraryEditPanel")
            }
            mViewBinding.copyBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "copy")
                val panel = LibraryPickerDialog.Companion.newInstance(
                    "复制至素材库",
                    { toList ->
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "confirm")
                        // Unlike move, copy leaves the bottom buttons as they are after
                        // confirming.
                        library?.let { library->
                            mediaViewModel.copyMedias(library.libraryId, mediaAdapter.selectedMediaItems, toList)
                        }
                    },
                    {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "cancel")
                    },
                    {
                        PingbackReporter.sendClickPingback("onlinelibrarymanagement", "copy", "0", "newlibrary")
                    },
                    null
                )
                panel.show(childFragmentManager,"MediaLibraryFragment.MediaLibraryEditPanel")
            }
            mViewBinding.deleteBtn.id -> {
                PingbackReporter.sendClickPingback("onlinelibrarymanagement", "block", "0", "delete")
                // The selected count is read once here, so the number in the message is fixed when
                // the dialog is built.
                deleteDialog = ConfirmDialog.Factory.`create$default`(
                    ConfirmDialog.factory,
                    "确定要删除${mediaAdapter.selectedCount}个素材吗？", null, null,
                    "取消", ClearDialogRefAction(this),
                    "删除", ConfirmDeleteAction(this),
                    0, false, false, null, false, 2 or 4 or 128 or 1024 or 2048
                )
                deleteDialog?.show(childFragmentManager,"DeleteDialog")
            }
        }
    }
}
