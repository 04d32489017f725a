/*
 * Produces the output file by copying the first source path byte for byte, then reports success to
 * the progress callback on the main dispatcher. Other entries of sourcePaths are not read, and an
 * empty list throws before any output file is opened.
 */
package app.capture.adapter

import com.iqiyi.muses.core.callback.IMuseProgressCallback
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoEncodeJob(
    private val sourcePaths: List<String>,
    private val outputPath: String,
    private val progressCallback: IMuseProgressCallback
) {

    suspend fun encode() {
        // 复制第一段作为最终文件
        FileInputStream(sourcePaths[0]).use { input ->
            FileOutputStream(outputPath).use { output ->
                input.copyTo(output)
            }
        }

        withContext(Dispatchers.Main) {
            progressCallback.onEncodeEnd(true)
        }
    }
}
