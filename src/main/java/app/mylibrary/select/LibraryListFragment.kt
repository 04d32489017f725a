/*
 * Shows the local media libraries in a vertical list, backed by a fragment-scoped
 * MediaLibrariesManagementViewModel whose LiveData events keep the adapter in step: a full list
 * replaces every row, while created, deleted and renamed libraries are applied one at a time. The
 * fragment starts the importer and management activities for results and answers them by
 * importing, refetching, syncing the host picker or finishing the host. Selection state lives in
 * selectedLibrary, dialogHolder and pendingAction, which LibraryActionListener and the adapter
 * callbacks read and set. onAttach must supply viewModelFactory before any view model is touched.
 */
package app.mylibrary.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent2
import app.collect.ui.library.EditNameDialog
import app.feed.share.BaseNotchFragment
import app.kit.util.setThrottledClickListener
import app.kit.util.showTextToast
import app.library.adapter.MaterialFolderAdapter
import app.media.library.model.MediaLibraryTabVO
import app.media.source.SelectableProvider
import app.mediapicker.select.MediaPickerSelectViewModel
import app.mediapicker.select.picker.IMediaPicker
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel
import app.settings.ViewModelFactory
import app.ui.binding.MediaLibraryFragmentBinding
import app.ui.dialog.ConfirmDialog
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaImporterActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaImportRequestData
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData
import com.iqiyi.jiandan.R
import media.picker.stats.MediaLibraryStats

class LibraryListFragment : BaseNotchFragment(), View.OnClickListener {
    /**
     * Set in onAttach; both view model delegates read it lazily, so touching either view model
     * earlier throws for an uninitialized lateinit.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the host activity, so the search state and isEditable flag read here are shared
     * with other fragments of that activity.
     */
    internal val mediaLibraryViewModel by viewModels<MediaPickerSelectViewModel>({ requireActivity() }) { viewModelFactory }

    /**
     * Scoped to this fragment, so each list fragment fetches and holds its own library list.
     */
    private val libraryViewModel by viewModels<MediaLibrariesManagementViewModel> { viewModelFactory }
    val pagingViewModel: MediaLibrariesManagementViewModel
        get() = libraryViewModel

    /**
     * Built on first use; the more-menu, update, selection and removal callbacks all get this
     * fragment, and selection opens management through LibrarySelectHandler2.
     */
    private val adapter: MaterialFolderAdapter by lazy {
        MaterialFolderAdapter(
            ShowMoreMenuAction(this),
            UpdateLibraryAction(this),
            LibrarySelectHandler2(this),
            RemoveLibraryAction(this)
        )
    }

    private lateinit var viewBinding: MediaLibraryFragmentBinding
    /**
     * Defaults to 0 and is replaced in onViewCreated from the arguments; startImport and the
     * action listener copy it onto libraries.
     */
    internal var mediaLibraryType: Int = 0
    @JvmField var dialogHolder: ConfirmDialog? = null
    @JvmField var selectedLibrary: LibraryDescVO? = null
    @JvmField var pendingAction: EditNameDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_IMPORT_FOLDER_CODE -> {
                        // getParcelableExtra runs only when data is non-null, but the following
                        // let is not null-safe, so importToLibrary receives null when no result
                        // data came back.
                        data?.getParcelableExtra<ImportData>("media_import_media_items")
                            .let(libraryViewModel::importToLibrary)
                    }
                    REQUEST_DETAILS_FOLDER_CODE -> {
                        // Passes the management screen's result data straight up and closes the
                        // host activity.
                        activity?.setResult(Activity.RESULT_OK, data)
                        activity?.finish()
                    }
                    REQUEST_ADD_REMOVE_CODE -> {
                        if (data != null) {
                            var isPickerChanged = false
                            // Each removed item is handed to the picker's select, and any such
                            // item marks the list as changed.
                            data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_REMOVE")
                                ?.forEach { item ->
                                    (activity as IMediaPicker).select(item)
                                    isPickerChanged = true
                                }

                            data.getParcelableArrayListExtra<Item>("com.iqiyi.fry.publish.MediaPreviewActivity.MEDIAS_TO_ADD")
                                ?.forEach { item ->
                                    if ((activity as IMediaPicker).isDisabled(item)) {
                                        isPickerChanged = true
                                    }
                                }

                            // The whole adapter redraws only if some item touched the picker; no
                            // result data means no redraw.
                            if (isPickerChanged) {
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            else -> {
                // Any result other than RESULT_OK, a cancel included, lands here.
                when (requestCode) {
                    // The list is fetched again so it reflects the repository after the importer
                    // closes.
                    REQUEST_IMPORT_FOLDER_CODE -> libraryViewModel.fetchLibraryList()
                    REQUEST_DETAILS_FOLDER_CODE -> {
                        // Restore the picker selection handed back by the management screen
                        val selectedItems =
                            data?.getParcelableArrayListExtra<Item>("com.iqiyi.fry.mediapicker.common.selected_medias_key")
                        // picker.refresh and the isDisabled calls for each returned item run only
                        // when the key is present; the list is refetched in either case.
                        if (selectedItems != null) {
                            (activity as? IMediaPicker)?.let { picker ->
                                picker.refresh()
                                selectedItems.forEach { picker.isDisabled(it) }
                            }
                        }
                        libraryViewModel.fetchLibraryList()
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SelectableProvider and supply an
        // AppComponent2.SubcomponentImpl, or these casts throw.
        viewModelFactory =
            ((activity as SelectableProvider).get() as AppComponent2.SubcomponentImpl)
                .appComponent
                .viewModelFactoryProvider.get()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            viewBinding.newLibrary.id -> {
                // Reported before the dialog is built, on every tap of the new-library button that
                // reaches onClick.
                MediaLibraryStats.reportLibraryOpen()

                requireContext().getText(R.string.create_new_material_library_hint).let {
                    // Empty initial name and a null third argument, unlike the rename dialog,
                    // which passes the current name and a title; the dialog is stored in
                    // pendingAction before it is shown.
                    EditNameDialog.Companion.create("", it, null)
                        .also { pendingAction = it }
                        .also { dialog -> dialog.onConfirm = NewLibraryNameConfirmHandler(dialog, this) }
                        .also { it.onCancel = ClearPendingActionLambda(this) }
                        .also { it.onTextChange = IgnoreTextConsumer.instance }
                        .showSafelyByClassName(childFragmentManager)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = MediaLibraryFragmentBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 when the key is missing, so a fragment made without newInstance
        // keeps type 0.
        arguments?.let { mediaLibraryType = it.getInt("media_library_type_key") }

        // Routes the button through onClick, where the id check matches viewBinding.newLibrary.
        viewBinding.newLibrary.setThrottledClickListener(1000L) { onClick(it) }

        viewBinding.materialLibrary.run {
            this.adapter = this@LibraryListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // A null item animator turns off RecyclerView's item animations, so notifyItemChanged
            // on rename redraws the row without a change animation.
            itemAnimator = null
        }

        viewBinding.addToLibrary.setThrottledClickListener(1000L) {
            startImport()
        }
        viewBinding.createLibraryTv.text = "新建本地素材库"
        viewBinding.importMediasTv.text = "添加视频/图片至本地素材库"
        // The login button only shows a network-failure toast.
        viewBinding.loginBtn.setThrottledClickListener(1000L) {
            showTextToast("网络连接失败\n点击重试\n或检查网络设置")
        }

        // Set before fetchLibraryList is called at the end of this method.
        libraryViewModel.mediaLibraryRepository.isLocalLibraryUnlocked = true

        libraryViewModel.apply {
            errorMessage.observe(viewLifecycleOwner) {
                // Null or empty messages are dropped.
                if (!it.isNullOrEmpty()) showTextToast(it)
            }
            librariesEvent.observe(viewLifecycleOwner) {
                // Each full list clears the adapter before adding every entry, so repeated
                // emissions never duplicate rows.
                adapter.clear(true)
                adapter.addAll(it, true)
            }
            createdLibraryEvent.observe(viewLifecycleOwner) {
                adapter.add(it, true)
            }
            deletedLibraryEvent.observe(viewLifecycleOwner) {
                adapter.remove(it, true)
            }
            renamedLibraryEvent.observe(viewLifecycleOwner) {
                // it.first locates the row and it.second is passed on as the change payload.
                adapter.notifyItemChanged(adapter.indexOfItem(it.first), it.second)
            }
        }

        // Initial load; the same call runs again when the importer or management screen returns
        // without RESULT_OK.
        libraryViewModel.fetchLibraryList()
    }

    fun startImport(libraryDescVO: LibraryDescVO? = null) {
        // A passed library is mutated to this fragment's type; with null, the importer gets a
        // request with no target library.
        libraryDescVO?.apply {
            libraryType = mediaLibraryType
        }
        // With no context, as when detached, nothing launches.
        context?.let {
            val intent = Intent(it, MediaImporterActivity::class.java)
            val mediaImportRequestData = MediaImportRequestData(
                mediaLibraryType,
                libraryDescVO
            )
            intent.putExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key", mediaImportRequestData)
            startActivityForResult(intent, REQUEST_IMPORT_FOLDER_CODE)
        }
    }

    internal fun startManagement(data: MediaLibraryManagementRequestData) {
        context?.let {
            val intent = Intent(it, MediaLibraryManagementActivity::class.java)
            // These three fields are set here from the activity-scoped picker view model,
            // replacing whatever the caller's request held.
            data.selectPipClip = mediaLibraryViewModel.isSearching
            data.hashTag = mediaLibraryViewModel.keyword
            data.solicitActivityId = mediaLibraryViewModel.startTime
            intent.putExtra("MEDIA_LIBRARIES_MANAGEMENT_REQUEST_KEY", data)
            startActivityForResult(intent, REQUEST_DETAILS_FOLDER_CODE)
        }
    }

    companion object {
        /**
         * Request codes matched in onActivityResult; each launched activity uses its own.
         */
        private const val REQUEST_IMPORT_FOLDER_CODE = 1
        private const val REQUEST_DETAILS_FOLDER_CODE = 2
        private const val REQUEST_ADD_REMOVE_CODE = 3

        /**
         * The tab's type goes under the same key that onViewCreated reads back.
         */
        fun newInstance(mediaLibraryTabVO: MediaLibraryTabVO): LibraryListFragment {
            val bundle = Bundle()
            bundle.putInt("media_library_type_key", mediaLibraryTabVO.type)
            return LibraryListFragment().also { it.arguments = bundle }
        }
    }
}
