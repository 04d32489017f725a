/*
 * Keeps only clips whose clipId is absent from the given set.
 */
package app.search.advanced

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

internal class NotInSetFilter(private val set: Set<Long>) : (VideoClipVO) -> Boolean {
    override fun invoke(vo: VideoClipVO): Boolean = !set.contains(vo.clipId)
}
