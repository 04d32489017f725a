/*
 * Runs one save of a file into the album by delegating to `saveToAlbumAsync` with the stored
 * arguments.
 */
package app.editor

import app.helper.saveToAlbumAsync
import java.io.File

class SaveToAlbumRoutine(
    private val file: File,
    private val fileName: String,
    private val shouldScan: Boolean
) {
    suspend fun saveToAlbum() {
        saveToAlbumAsync(file, fileName, shouldScan)
    }
}
