/*
 * Turns the chosen stars, emotion tags and episodes into comma-joined id strings and asks the
 * service for one page of matching clips. The strings are rebuilt on every invoke from the
 * constructor lists, while keyword, sort type, page and size pass through unchanged.
 */
package app.dorvavik.source

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

class StartSearchJob(
    private val repository: DorvaVikRepository,
    private val stars: List<Star>?,
    private val emotionTags: List<EmotionTagVO>?,
    private val episodes: List<EpisodeVO>?,
    private val keyword: String?,
    private val sortType: Int?
) : suspend (Long?, Int) -> BaseResponse<PageResult<VideoClipVO>> {
  override suspend fun invoke(page: Long?, size: Int): BaseResponse<PageResult<VideoClipVO>> {
    val episodes = episodes
    // Null for a null or empty list; star ids 3 and 8 give "3,8".
    val starIds = when {
        stars.isNullOrEmpty() -> null
        else -> stars.joinToString(",") { it.starId.toString() }
    }
    // Only a null list gives null here; an empty list gives an empty string.
    val emotionTagIds = emotionTags?.joinToString(",") { it.labelId.toString() }
    // Each id list is joined from its non-blank parts; null when there are no episodes
    val episodeIds = when {
        episodes.isNullOrEmpty() -> null
        else -> {
            // Collection ids from the subject lists of non-default-subject episodes.
            val products = episodes.asSequence()
                .filter { it.isNonDefaultSubject() && it.subjectList != null }
                .flatMap { it.subjectList!!.asSequence() }
                .filter { it.collectionId != null }
                .joinToString(",") { it.collectionId.toString() }
            // Own collection ids of the remaining episodes.
            val collections = episodes.asSequence()
                .filter { !it.isNonDefaultSubject() && it.collectionId != null }
                .joinToString(",") { it.collectionId.toString() }
            // Episode orders, not ids, from non-default-subject episodes.
            val episodes2 = episodes.asSequence()
                .filter { it.isNonDefaultSubject() && it.episodeList != null }
                .flatMap { it.episodeList!!.asSequence() }
                .filter { it.order != null }
                .joinToString(",") { it.order.toString() }
            // Blank parts are dropped, so "5", "" and "2,4" give "5,2,4"; all blank gives an empty
            // string, not null.
            listOf(products, collections, episodes2).filter { !it.isNullOrBlank() }
                .joinToString(",")
        }
    }
    // The same two collection id strings in the other order and without orders: "7" and "5" give
    // "7,5".
    val productIds = when {
        episodes.isNullOrEmpty() -> null
        else -> listOf(
            episodes.asSequence()
                .filter { !it.isNonDefaultSubject() && it.collectionId != null }
                .joinToString(",") { it.collectionId.toString() },
            episodes.asSequence()
                .filter { it.isNonDefaultSubject() && it.subjectList != null }
                .flatMap { it.subjectList!!.asSequence() }
                .filter { it.collectionId != null }
                .joinToString(",") { it.collectionId.toString() }
        ).filter { it.isNotBlank() }.joinToString(",")
    }
    // The episode and product strings take the positions StartSearch2Job fills with video and
    // collection ids.
    return repository.service.searchAllClips(keyword, emotionTagIds, starIds, episodeIds, productIds, sortType, page, size)
  }
}
