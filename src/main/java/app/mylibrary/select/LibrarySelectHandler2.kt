/*
 * Opens the management screen for a tapped library in the local list, but only when the library
 * holds at least one video or image.
 */
package app.mylibrary.select

import app.mediapicker.select.picker.IMediaPicker
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaLibraryManagementRequestData

class LibrarySelectHandler2(
    private val fragment: LibraryListFragment
) : (LibraryDescVO) -> Unit {
    override fun invoke(items: LibraryDescVO) {
        // Either count is enough: 0 videos and 2 images opens management, while 0 and 0 does
        // nothing. Unlike the action-sheet path, libraryType is not set here and the second
        // request argument is false.
        if ((items.videoCount > 0) || (items.imgCount > 0)) {
            (fragment.activity as IMediaPicker)
                .selectedItems
                .let {
                    MediaLibraryManagementRequestData(
                        items,
                        false,
                        it,
                        fragment.mediaLibraryViewModel.isEditable,
                        "",
                        0L,
                        false
                    )
                }.let {
                    fragment.startManagement(it)
                }
        }
    }
}
