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
 * fragment.selectedLibrary.
 */
class LibraryActionListener(
    private val fragment: MyLibraryFragment2
) : ActionSheetDialog.ActionListener {
    override fun onAction(action: ActionSheetDialog.ItemAction) {
        when (action.value) {
            1 -> {
                // A null selection counts as zero videos, so the hint line is left out.
                val videoCount = fragment.selectedLibrary?.videoCount ?: 0
                // The dialog is stored on the fragment and cannot be dismissed by back or an
                // outside touch, so it closes only through one of its two buttons.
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
                fragment.selectedLibrary?.let { library ->
                    EditNameDialog.Companion.create(
                        library.libraryName,
                        fragment.requireContext().getText(R.string.create_new_material_library_hint),
                        "重命名"
                    )
                        .also { it.onConfirm = RenameLibraryAction(it, fragment, library) }
                        .also { it.onCancel = ClearSearchHolderAction(fragment) }
                        .also { it.onTextChange = NoOpNameCallback.INSTANCE }
                        .also { it.show(fragment.childFragmentManager) }
                }
            }
            2 -> {
                // The fragment's current library type is written onto the shared selected object
                // before it is sent on.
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
                            fragment.openLibraryManagement(it)
                        }
                }
            }
            3 -> {
                fragment.selectedLibrary?.let { fragment.showNewLibraryDialog(it) }
            }
        }
    }

    override fun onCancel() {}
}
