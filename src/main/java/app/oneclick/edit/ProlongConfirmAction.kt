/*
 * A dialog callback for the stillrp choice. It sends a pingback whose errors are swallowed, then
 * either prolongs and swaps or plainly replaces the two clips. The path is picked by flag bits
 * read from the shared IntRef at click time.
 */
package app.oneclick.edit

import android.app.Dialog
import app.analytics.PingbackReporter
import app.stars.pingback.StarsPingback
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlin.jvm.internal.Ref

class ProlongConfirmAction(
    private val flagsRef: Ref.IntRef,
    private val fragment: ClipEditorFragment,
    private val position: Int,
    private val clip: VideoClipVO,
    private val position2: Int,
    private val clip2: VideoClipVO,
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        try {
            PingbackReporter.sendBlockShow(
                "starsedit",
                "rpwin",
                "0",
                "stillrp",
                extra2 = StarsPingback.category
            )
        } catch (t: Throwable) {
            Result.failure<Unit>(t)
        }
        // Bits 2 and 4 are tested together, so only bit 2 alone leads to prolongAndSwap. For
        // example, 3 and 6 gives 2, so that value prolongs; 6 or 4 goes to replaceClips.
        if ((flagsRef.element and 6) == 2) {
            fragment.prolongAndSwap(
                flagsRef.element,
                position,
                clip,
                position2,
                clip2
            )
        } else {
            fragment.replaceClips(position,clip,position2,clip2)
        }
    }
}
