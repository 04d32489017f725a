/*
 * Fills the view model's album lists by querying AlbumQuery twice on the IO dispatcher, with
 * arguments 0 and 1, then sorts each non-null result.
 */
package app.mediapicker.select

import android.content.Context
import app.media.album.AlbumQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaPickerSelectViewModel.getAlbumByMediaType(context: Context) {
    withContext(Dispatchers.IO) {
        albumList = AlbumQuery.queryAlbums(context, 0)
        selectedAlbumList = AlbumQuery.queryAlbums(context, 1)
        // sort runs only when a query returned a list.
        albumList?.run { sort() }
        selectedAlbumList?.run { sort() }
    }

}
