package app.publish

import app.settings.Result
import com.iqiyi.muses.core.IMuseEditor
import com.iqiyi.muses.core.callback.IMuseProgressCallback
import com.iqiyi.muses.model.MuseMediaInfo
import java.io.File

/**
 * Encodes the editor's video into [targetPath] and reports it as results: Loading when the encode
 * starts and on each progress, then Success with the output file or Error when it ends.
 */
fun IMuseEditor.outputVideoTo(targetPath: String, info: MuseMediaInfo, onResult: (Result<File>) -> Unit) {
    outputVideoTo(targetPath, info, object : IMuseProgressCallback {
        override fun onEncodeStart() = onResult(Result.Loading.LOADING as Result<File>)

        override fun onEncodeProgress(progress: Int) = onResult(Result.Loading.LOADING as Result<File>)

        override fun onEncodeEnd(success: Boolean) = onResult(
            if (success) Result.Success(File(targetPath)) else Result.Error(Exception("encode $targetPath failed"))
        )
    })
}
