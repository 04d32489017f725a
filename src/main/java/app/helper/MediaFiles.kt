package app.helper

import app.clip.config.MediaFileHelper
import java.io.File

/**
 * The file named fileName in the folder of the given type (MediaFileHelper.getFileById); the file
 * itself is not created.
 */
fun MediaFileHelper.getMediaFile(type: Int, fileName: String): File =
    getFileInDirectory(getFileById(type), fileName)
