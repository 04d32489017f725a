package common.utils.file.io

import java.io.File

object FileUtils {
    /** A path is valid when it names a file that exists; null and "" are not. */
    @JvmStatic
    fun isValidPath(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
