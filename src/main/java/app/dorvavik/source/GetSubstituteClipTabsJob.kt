package app.dorvavik.source

import app.chat.net.BaseResponse
import app.content.model.SubstituteClipTabList

/**
 * All three ids are required and are passed on unchanged, as the collection, star and video ids
 * the substitute tabs are asked for.
 */
class GetSubstituteClipTabsJob(
    private val repository: DorvaVikRepository,
    private val collectionIds: String,
    private val starIds: String,
    private val videoIds: String
) {
    suspend operator fun invoke(): BaseResponse<SubstituteClipTabList> =
        repository.service.getSubstituteTabs(collectionIds, starIds, videoIds)
}
