/*
 * Routes action-sheet choices about the selected media library to a delete confirm dialog, a
 * rename dialog, the management screen or the new-library dialog, for whichever of two fragments
 * built the listener. The private constructor is reached only through the two public ones, so
 * exactly one of myLibraries and libraryList is non-null, and only one of the two when blocks does
 * work per action. Dialogs are shown on the fragment's childFragmentManager. Their confirm, cancel
 * and text-change callbacks are separate objects that receive the fragment, so whatever happens
 * after the user answers happens in those callbacks, not here.
 */
package app.mylibrary.select

import app.collect.ui.library.EditNameDialog
import app.mediapicker.select.picker.IMediaPicker
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.ConfirmDialog
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData
import com.iqiyi.jiandan.R

/**
 * Maps action-sheet values to library actions: 1 deletes, 0 renames, 2 opens management, 3 opens
 * the new-library dialog. Any other value does nothing. Every branch acts on
 * fragment.selectedLibrary (or on the local library list's selectedLibrary).
 */
class LibraryActionListener private constructor(
    private val myLibraries: MyLibraryFragment2?,
    private val libraryList: LibraryListFragment?
) : ActionSheetDialog.ActionListener {
    /**
     * Builds a listener that serves only MyLibraryFragment2; libraryList stays null, so
     * onListAction never runs.
     */
    constructor(fragment: MyLibraryFragment2) : this(fragment, null)
    /**
     * Builds a listener for the local list; myLibraries stays null, so onAction returns right
     * after onListAction.
     */
    constructor(fragment: LibraryListFragment) : this(null, fragment)

    override fun onAction(action: ActionSheetDialog.ItemAction) {
        libraryList?.let { onListAction(it, action.value) }
        // Returning here keeps a list-backed listener from reaching the second when block.
        val fragment = myLibraries ?: return
        when (action.value) {
            1 -> {
                // A missing selection counts as zero videos, so the dialog then has no second
                // line; with 3 videos the message reads 包含3个视频.
                val videoCount = fragment.selectedLibrary?.videoCount ?: 0
                // The created dialog is shown first and then stored in librarySelectionState, so
                // the fragment keeps a handle on the open delete dialog;
                // DialogDismissClearHandlerB answers cancel and LibraryDeleteConfirmHandler
                // answers delete.
                fragment.librarySelectionState = ConfirmDialog.Factory.`create$default`(
                    ConfirmDialog.factory,
                    "确定要删除素材库" + fragment.selectedLibrary?.libraryName + "吗？",
                    if (videoCount > 0) "包含${videoCount}个视频" else null,
                    null,
                    "取消",
                    DialogDismissClearHandlerB(fragment),
                    "删除",
                    LibraryDeleteConfirmHandler(fragment),
                    0,
                    false,
                    false,
                    null,
                    false,
                    4 or 128 or 1024 or 2048
                ).also { it.show(fragment.childFragmentManager, "DeleteDialog") }
            }
            0 -> {
                // Rename opens a name dialog prefilled with the current name; with no selected
                // library nothing is shown.
                fragment.selectedLibrary?.let { library ->
                    EditNameDialog.Companion.create(
                        library.libraryName,
                        fragment.requireContext().getText(R.string.create_new_material_library_hint),
                        "重命名"
                    )
                        .also { it.onConfirm = RenameLibraryAction(it, fragment, library) }
                        .also { it.onCancel = ClearSearchHolderAction(fragment) }
                        .also { it.onTextChange = NoOpNameCallback.INSTANCE }
                        .also { it.showSafelyByClassName(fragment.childFragmentManager) }
                }
            }
            2 -> {
                // The library's type is overwritten in place with the fragment's mediaLibraryType
                // before it goes into the request; the cast below throws if the host activity is
                // absent or is not an IMediaPicker.
                fragment.selectedLibrary?.let { library ->
                    library.libraryType = fragment.mediaLibraryType

                    (fragment.activity as IMediaPicker)
                        .selectedItems
                        .let { items ->
                            MediaLibraryManagementRequestData(
                                library,
                                true,
                                items,
                                fragment.viewModel.isEditable,
                                "",
                                0L,
                                false
                            )
                        }
                        .let {
                            // The current picker selection and the view model's isEditable flag
                            // travel with the request; the second argument is true here, while
                            // LibrarySelectHandler2 passes false in the same slot.
                            fragment.openLibraryManagement(it)
                        }
                }
            }
            3 -> {
                // The selected library is handed to showNewLibraryDialog as is; no selection means
                // no dialog.
                fragment.selectedLibrary?.let { fragment.showNewLibraryDialog(it) }
            }
        }
    }

    /** The local library list offers delete (1), rename (0) and management (2). */
    private fun onListAction(fragment: LibraryListFragment, value: Int) {
        // Without a selected library none of the three actions runs, whereas onAction checks the
        // selection in each branch.
        val library = fragment.selectedLibrary ?: return
        when (value) {
            1 -> {
                val videoCount = library.videoCount
                // Same delete dialog as in onAction, but stored in dialogHolder and wired to
                // ClearDialogHolderAction on cancel and RemoveLibraryFromListAction on delete;
                // videoCount is read straight from the non-null library.
                fragment.dialogHolder = ConfirmDialog.Factory.`create$default`(
                    ConfirmDialog.factory,
                    "确定要删除素材库" + library.libraryName + "吗？",
                    if (videoCount > 0) "包含${videoCount}个视频" else null,
                    null,
                    "取消",
                    ClearDialogHolderAction(fragment),
                    "删除",
                    RemoveLibraryFromListAction(fragment),
                    0,
                    false,
                    false,
                    null,
                    false,
                    4 or 128 or 1024 or 2048
                ).also { it.show(fragment.childFragmentManager, "DeleteDialog") }
            }
            0 -> {
                // The dialog is stored in pendingAction before it is shown, so the fragment holds
                // the open rename dialog.
                EditNameDialog.Companion.create(
                    library.libraryName,
                    fragment.requireContext().getText(R.string.create_new_material_library_hint),
                    "重命名"
                )
                    .also { fragment.pendingAction = it }
                    .also { it.onConfirm = LibraryRenameDialogCallback(it, fragment, library) }
                    .also { it.onCancel = ClearPendingActionLambdaB(fragment) }
                    .also { it.onTextChange = IgnoreTextConsumerB.instance }
                    .also { it.showSafelyByClassName(fragment.childFragmentManager) }
            }
            2 -> {
                // Mutates the selected library in place so the management request carries this
                // list's type.
                library.libraryType = fragment.mediaLibraryType
                // startManagement fills in the search, keyword and time fields from the shared
                // view model before launching, so only the base request is built here.
                fragment.startManagement(
                    MediaLibraryManagementRequestData(
                        library,
                        true,
                        (fragment.activity as IMediaPicker).selectedItems,
                        fragment.mediaLibraryViewModel.isEditable,
                        "",
                        0L,
                        false
                    )
                )
            }
        }
    }

    /**
     * Dismissing the sheet without a choice does nothing.
     */
    override fun onCancel() {}
}
