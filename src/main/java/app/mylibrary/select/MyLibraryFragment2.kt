/*
 * Shows the user's online media libraries in a list inside a media-picker host activity, or a
 * login prompt when not logged in, and sends library actions out to other screens. Library data
 * comes from a fragment-scoped MediaLibrariesManagementViewModel. Its LiveData events (full list,
 * created, deleted, renamed, modified, error) are observed from onViewCreated and applied to a
 * MaterialFolderAdapter. Picker state such as editability and the search keyword comes from a
 * MediaPickerSelectViewModel shared with the activity. Both models are built from a factory set in
 * onAttach, so that must run before either is read, and child screens report back through
 * onActivityResult by request code.
 */
package app.mylibrary.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.PingbackReporter
import common.view.ViewUtils2
import app.android.setThrottledClickListener
import app.collect.ui.library.EditNameDialog
import app.collect.ui.library.MediaLibraryEditorDialog
import app.di.AppComponent2
import app.feed.share.BaseNotchFragment
import app.helper.isNetworkConnected
import app.library.adapter.MaterialFolderAdapter
import app.media.library.model.MediaCollectEvent
import app.mediapicker.select.MediaPickerSelectViewModel
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel
import account.common.ToastUtils2
import app.settings.ViewModelFactory
import app.ui.binding.MediaLibraryFragmentBinding
import app.ui.dialog.ConfirmDialog
import app.media.source.SelectableProvider
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.interfaces.IMediaPicker
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ModifyMediaLibraryVO
import com.iqiyi.jiandan.R
import media.picker.data.MediaPickerReqData
import media.picker.stats.MediaLibraryStats
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyLibraryFragment2 : BaseNotchFragment(), View.OnClickListener {
    lateinit var viewBinding: MediaLibraryFragmentBinding
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Read from the fragment arguments in onViewCreated; stays 0 when there are no arguments, and
     * is stamped onto the library passed to openMediaPicker.
     */
    internal var mediaLibraryType = 0
    @JvmField var librarySelectionState: ConfirmDialog? = null
    /**
     * Target of the edit path in showNewLibraryDialog: when the dialog confirms without creating
     * and this is null, no modification request is sent.
     */
    @JvmField var selectedLibrary: LibraryDescVO? = null
    @JvmField var libraryPresenter: EditNameDialog? = null
    /**
     * Holds the open editor dialog; both its confirm and cancel callbacks reset this to null.
     */
    private var libraryDialog: MediaLibraryEditorDialog? = null
    /**
     * Scoped to the host activity through requireActivity, so this fragment sees the same picker
     * state as the activity and any sibling fragments.
     */
    private val libraryViewModel by viewModels<MediaPickerSelectViewModel>({ requireActivity() }) {
        viewModelFactory
    }
    /**
     * Scoped to this fragment, so the library list state lives and dies with it.
     */
    private val libraryListViewModel by viewModels<MediaLibrariesManagementViewModel> {
        viewModelFactory
    }
    /**
     * Lazy, so the adapter is first built when onViewCreated assigns it to the RecyclerView; the
     * handlers receive this fragment as their owner.
     */
    private val libraryAdapter by lazy {
        MaterialFolderAdapter(
            LibraryActionSheetHandler(this),
            LibrarySelectHandler(this),
            {
                // The item-click callback first reports a pingback whose fields differ for
                // selectable and non-selectable libraries.
                if (it.isSelectable) {
                    PingbackReporter.pbBlockShow("mymedialibrary", "onlinelibrary", "0", "defaultlibrary")
                } else {
                    PingbackReporter.pbBlockShow(
                        "mymedialibrary", "onlinelibrary", "0", "selectlibrary", null, "${it.libraryId}"
                    )
                }
                // A library with no videos and no images only gets the pingback; management opens
                // only when at least one count is above zero.
                if (it.videoCount > 0 || it.imgCount > 0) {
                    val selectedItems = (activity as IMediaPicker).selectedItems
                    // Passes the host picker's current selection and the shared editability flag;
                    // the remaining request fields start as an empty string, 0L and false, and
                    // some are overwritten inside openLibraryManagement.
                    openLibraryManagement(
                        MediaLibraryManagementRequestData(
                            it,
                            false,
                            selectedItems,
                            viewModel.isEditable,
                            "",
                            0L,
                            false
                        )
                    )
                }
            },
            LibraryItemSelectHandler(this)
        )
    }
    internal val viewModel: MediaPickerSelectViewModel
        get() = libraryViewModel
    val pagingViewModel: MediaLibrariesManagementViewModel
        get() = libraryListViewModel

    /**
     * Delivered on the main thread between onCreate and onDestroy, even while no view exists; the
     * refetch then only updates the view model until observers attach again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mediaCollectEvent(mediaCollectEvent: MediaCollectEvent) {
        pagingViewModel.fetchLibraryList()
    }

    // Request codes: 1 = media picker, 2 = library management, 3 = media preview
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // A missing result intent yields null import data, which is still handed to
                    // importToLibrary.
                    val importData = if (data != null) {
                        data.getParcelableExtra<ImportData>("media_import_media_items")
                    } else {
                        null
                    }
                    pagingViewModel.importToLibrary(importData)
                }

                // An OK result from library management is forwarded unchanged as the host
                // activity's result, and the host closes, ending the whole picking flow.
                2 -> {
                    activity?.setResult(Activity.RESULT_OK, data)
                    activity?.finish()
                }

                // After a preview, every item in the removal list is passed to the host's select,
                // and any removal sets the redraw flag; added items set it only when isDisabled
                // returns true. Example: two removals and no additions give one
                // notifyDataSetChanged.
                3 -> {
                    data?.let { d ->
                        var refresh = false
                        d.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                            ?.let { removes ->
                                for (remove in removes) {
                                    (activity as IMediaPicker).select(remove)
                                    refresh = true
                                }
                            }
                        d.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                            ?.let { additions ->
                                for (item in additions) {
                                    if ((activity as IMediaPicker).isDisabled(item)) {
                                        refresh = true
                                    }
                                }
                            }
                        if (refresh) {
                            libraryAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            // Non-OK results still refresh state, because the child screen may have changed
            // libraries before it was cancelled.
            when (requestCode) {
                1 -> {
                    pagingViewModel.fetchLibraryList()
                }

                // If management returns a selection, the host picker is refreshed and each item is
                // checked with isDisabled; the list is refetched whether or not data came back.
                2 -> {
                    data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.mediapicker.common.selected_medias_key")
                        ?.let { paths ->
                            (activity as? IMediaPicker)?.let { selector ->
                                selector.refresh()
                                for (item in paths) {
                                    selector.isDisabled(item)
                                }
                            }
                        }
                    pagingViewModel.fetchLibraryList()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach so the factory exists before either by-viewModels delegate is first
        // read. The host activity must implement SelectableProvider, and its component
        // must be an AppComponent2.SubcomponentImpl, or these casts throw.
        viewModelFactory =
            ((activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl).appComponent.viewModelFactoryProvider.get()
    }

    /**
     * A null view is ignored, and only the new-library button id is handled; the dialog opens
     * without an existing library.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            viewBinding.newLibrary.id -> {
                MediaLibraryStats.reportLibraryOpen()
                showNewLibraryDialog(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the subscriber is never left registered
        // after the fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so any access before this line throws.
        viewBinding = MediaLibraryFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Fetches only when logged in and the list is null (never loaded) or empty; a loaded non-empty
     * list is not refetched on resume. This branch also switches from the login prompt to the
     * list, covering a login that happened while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        PingbackReporter.pbActionPS("onlinelibrary", "22")
        if (ToastUtils2.isLoggedIn()) {
            if (pagingViewModel.librariesEvent.value.isNullOrEmpty()) {
                viewBinding.noLoginLayout.visibility = View.GONE
                viewBinding.viewGroup.visibility = View.VISIBLE
                pagingViewModel.fetchLibraryList()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the type keeps its default either way.
        arguments?.let {
            mediaLibraryType = it.getInt("media_library_type_key")
        }
        // Each button gets a throttled listener with the same 1000 interval, so rapid repeat taps
        // do not open duplicate dialogs or screens.
        viewBinding.newLibrary.setThrottledClickListener(1000, LibraryFragmentClickForwarder(this))
        viewBinding.materialLibrary.apply {
            adapter = libraryAdapter
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // With no item animator, full reloads and in-place notifyItemChanged rebinds redraw
            // without change animations.
            itemAnimator = null
        }
        viewBinding.addToLibrary.setThrottledClickListener(1000, AddLibraryClickHandler(this))

        viewBinding.createLibraryTv.text = "\u65b0\u5efa\u7f51\u7edc\u7d20\u6750\u5e93"
        viewBinding.importMediasTv.text = "\u6dfb\u52a0\u89c6\u9891\u81f3\u7f51\u7edc\u7d20\u6750\u5e93"
        // Login state is read once here; afterwards only onResume switches the layouts, and only
        // toward the list.
        val isLogin = ToastUtils2.isLoggedIn()
        viewBinding.viewGroup.visibility = if (isLogin) View.VISIBLE else View.GONE
        viewBinding.noLoginLayout.visibility = if (isLogin) View.GONE else View.VISIBLE
        viewBinding.loginBtn.setThrottledClickListener(1000, LoginClickHandler(this))
        pagingViewModel.mediaLibraryRepository.autoRefresh = false

        // Observers are bound to viewLifecycleOwner, so they detach with the view and reattach on
        // recreation, when LiveData redelivers the latest list and the adapter is rebuilt from it.
        pagingViewModel.errorMessage.observe(viewLifecycleOwner) {
            showToast(it)
        }
        pagingViewModel.librariesEvent.observe(viewLifecycleOwner) {
            updateLibraryList(it)
        }
        pagingViewModel.createdLibraryEvent.observe(viewLifecycleOwner) {
            insertLibraryItem(it)
        }
        pagingViewModel.deletedLibraryEvent.observe(viewLifecycleOwner) {
            refreshLibraryItem(it)
        }
        pagingViewModel.renamedLibraryEvent.observe(viewLifecycleOwner) {
            updateLibraryItemAt(it)
        }
        pagingViewModel.modifiedLibraryEvent.observe(viewLifecycleOwner) {
            applyLibraryModification(it)
        }
    }


    /**
     * Null or empty messages are dropped, so an error event with no text shows nothing.
     */
    private fun showToast(it: String?) {
        if (!it.isNullOrEmpty()) {
            ViewUtils2.showToast(this, it)
        }
    }

    private fun refreshLibraryItem(libraryDescVO: LibraryDescVO) {
        libraryAdapter.remove(libraryDescVO, true)
    }

    /**
     * The editor may not be created, in which case the safe-call chain shows nothing. Confirm maps
     * manageable to privacy 0 and otherwise 2, and trims the name and description. Example: create
     * true, manageable false, name " Trip " calls createMediaLibrary with "Trip" and privacy 2.
     */
    fun showNewLibraryDialog(vo: LibraryDescVO?) {
        libraryDialog = MediaLibraryEditorDialog.Companion(null).newInstance("newonlinelibrary", vo)?.apply {
            onConfirm = { name: String, create, desc, cover, manageable ->
                val type = if (manageable) 0 else 2
                if (create) {
                    PingbackReporter.pbBlockShow("newonlinelibrary", "block", "0", "new")
                    pagingViewModel.createMediaLibrary(
                        name.trim(),
                        desc?.trim(),
                        cover,
                        privacy = type
                    )
                } else {
                    selectedLibrary?.let {
                        pagingViewModel.modifyMediaLibrary(
                            it.libraryId, name.trim(), desc?.trim(), cover, privacy = type
                        )
                    }
                }
                libraryDialog = null
            }
            cancelCallback = {
                PingbackReporter.pbBlockShow("newonlinelibrary", "block", "0", "cancel")
                libraryDialog = null
            }
        }?.apply {
            // Shown on the child fragment manager, so the dialog is tied to this fragment rather
            // than the activity.
            showSafelyByClassName(this@MyLibraryFragment2.childFragmentManager)
        }
    }

    /**
     * Full replacement: clearing first means libraries removed on the server disappear instead of
     * being merged.
     */
    private fun updateLibraryList(libraries: List<LibraryDescVO>) {
        libraryAdapter.clear(true)
        libraryAdapter.addAll(libraries, true)
    }

    /**
     * A newly created library is appended without refetching the list.
     */
    private fun insertLibraryItem(libraryDescVO: LibraryDescVO) {
        libraryAdapter.add(libraryDescVO, true)
    }

    /**
     * The second value of the pair is passed as a change payload, so the row gets a partial rebind
     * instead of a full one.
     */
    private fun updateLibraryItemAt(pair: Pair<LibraryDescVO, String>) {
        val idx = libraryAdapter.indexOfItem(pair.first)
        libraryAdapter.notifyItemChanged(idx, pair.second)
    }

    /**
     * Matches by libraryId against the first adapter item; with no match nothing happens. Empty
     * cover or name values leave the old ones in place. Example: name "A" and cover "" change only
     * the name. Audit state is reset to 0 on every match, then that row is rebound.
     */
    private fun applyLibraryModification(vo: ModifyMediaLibraryVO) {
        val l = libraryAdapter.items.firstOrNull {
            it.libraryId == vo.id
        }
        l?.run {
            vo.cover?.takeIf { it.isNotEmpty() }?.let {
                libraryCover = Uri.parse(it)
            }
            vo.name?.takeIf { it.isNotEmpty() }?.let {
                setLibraryName(it)
            }
            remoteExtra?.auditState = 0
            val idx = libraryAdapter.indexOfItem(this)
            libraryAdapter.notifyItemChanged(idx)
        }
    }

    /**
     * With no context nothing starts. Request code 1 is what onActivityResult uses to import the
     * picked media or refetch the list.
     */
    fun openMediaPicker(vo: LibraryDescVO? = null) {
        vo?.libraryType = mediaLibraryType
        context?.let {
            Intent(it, MediaPickerSelectActivity::class.java).apply {
                putExtra(
                    "com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                    MediaPickerReqData(9, false, null, true, null)
                )
                putExtra("com.iqiyi.fry.mediapicker.common.media_library_selected_key", vo)
            }
        }?.also {
            startActivityForResult(it, 1)
        }
    }

    /**
     * With no network a toast is shown and nothing starts; a missing context also returns early.
     * The search flag, keyword and start time are copied into the caller's data object before
     * launch, and code 2 routes the result back to onActivityResult.
     */
    internal fun openLibraryManagement(data: MediaLibraryManagementRequestData) {
        if (isNetworkConnected()) {
            (context ?: return)
                .run {
                    Intent(this, MediaLibraryManagementActivity::class.java).apply {
                        data.selectPipClip = viewModel.isSearching
                        data.hashTag = viewModel.keyword
                        data.solicitActivityId = viewModel.startTime
                        putExtra("MEDIA_LIBRARIES_MANAGEMENT_REQUEST_KEY", data)
                    }
                }
                .also {
                    startActivityForResult(it, 2)
                }
        } else {
            ViewUtils2.showToast(this, R.string.toast_network_error)
        }
    }
}
