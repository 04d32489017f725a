package common.utils.file.io

import java.io.File

/**
 * File checks used by the draft models.
 */
object FileUtils {

    /** A path is valid when it is not empty and names a file that exists. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
