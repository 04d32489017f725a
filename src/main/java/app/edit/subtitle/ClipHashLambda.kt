/*
 * Builds a clip key from the md5 of its file plus its inner start and end, joined with "|".
 */
package app.edit.subtitle

import com.iqiyi.muses.model.OriginalVideoClip
import com.iqiyi.muses.utils.md5
import java.io.File

object ClipHashLambda : Function1<OriginalVideoClip, String> {
    override fun invoke(clip: OriginalVideoClip): String {
        return "${File(clip.file).md5()}|${clip.innerStart}|${clip.innerEnd}"
    }
}
