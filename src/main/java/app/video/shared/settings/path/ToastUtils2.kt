package app.video.shared.settings.path

import app.fry.AppHolder
import com.iqiyi.muses.data.local.MusesStorageKt
import java.io.File

/**
 * The signature template's custom icon: the newest "<time>_video_path.jpg" that the signature
 * screen saved under the editor's video-end folder.
 */
object ToastUtils2 {

    /** File name of the newest saved custom icon, or null when none was saved. */
    @JvmStatic
    fun getCustomPath(): String? {
        val folder = File(MusesStorageKt.getBaselineNleFileManagerDir(AppHolder.getApplication()), "video-end")
        return folder.listFiles { file -> file.isFile && file.name.endsWith("_video_path.jpg") }
            ?.maxByOrNull { it.lastModified() }?.name
    }

    @JvmStatic
    fun hasCustomPath(): Boolean = getCustomPath() != null
}
