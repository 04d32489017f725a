/*
 * Maps each video clip to a ClipInfoParam holding its id and time range, keeping the list order,
 * then requests all clip infos in one batch call.
 */
package app.repository.draft

import app.model.params.ClipInfoParam
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class ClipInfosFunction(private val repository: DraftRepository, private val clips: List<VideoClipVO>) {
    suspend operator fun invoke() = run {
        val list = ArrayList<ClipInfoParam>()
        clips.forEach {
            list.add(ClipInfoParam(it.clipId, it.startTime, it.endTime))
        }
        repository.service.batchGetClipInfo(list)
    }
}
