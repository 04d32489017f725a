/*
 * Parses the clip selection returned in an intent, turns it into grouped episodes, and, only when
 * that selection differs from the fragment's current movie list, replaces the list, re-syncs the
 * video search tags and starts a new search. run is a suspend function: only the JSON parsing runs
 * on the IO dispatcher, while the rest continues in the caller's context, where it touches the
 * fragment's selection list and tag view. Episodes are matched by a key of videoId, else
 * collectionId, else 0. Any failure other than cancellation is logged, and if it happens before
 * the list is replaced the selection stays untouched.
 */
package app.search.advanced

import android.content.Intent
import android.util.Log
import app.editor.GsonHolder
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import app.search.advanced.model.VideoType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Applies the clip selection passed back in the intent to the selected tags
class HandleSelectCoroutine2(
    private val intent: Intent,
    private val fragment: AdvancedSearchFragment
) {
    suspend fun run() {
        try {
            // Reads the JSON array stored under this extra key; a missing extra yields null.
            val data = intent.getStringExtra("mix_clip_select_data")
            val relationProductions: List<RelationProductions> = withContext(Dispatchers.IO) {
                // An anonymous TypeToken subclass keeps the generic List<RelationProductions> type
                // at runtime, so Gson builds typed elements rather than maps.
                val intentTypeToken = object : TypeToken<List<RelationProductions>>() {}
                val gson: Gson = GsonHolder.GsonUtils.gson
                return@withContext gson.fromJson(data, intentTypeToken.type)
            }
            
            // Get episode metadata
            val rawEpisodes = relationProductions.map { 
                EpisodeVO.fromRelationProductions(it) 
            }
            // The view model's grouping result, not rawEpisodes, is what is compared, stored and
            // tagged below.
            val resolvedEpisodes = fragment.viewModel.groupEpisodes(rawEpisodes)
            
            // Compare sets (only IDs set and specific attributes)
            val newEpisodesMap = resolvedEpisodes.associateBy { it.videoId ?: it.collectionId ?: 0L }
            val existingEpisodesMap = fragment.selectionList.movieList.associateBy { it.videoId ?: it.collectionId ?: 0L }
            
            // Sorted sets make the comparison independent of order; keys {5, 3} and {3, 5} give
            // the same set.
            val idsSetChanged = fragment.isTagsChanged(newEpisodesMap.keys.toSortedSet(), existingEpisodesMap.keys.toSortedSet())
            
            var episodeAttributeChanged = false
            // The episode-level check runs only when isTagsChanged reports the id sets as
            // unchanged; an id missing from the new map is skipped.
            if (!idsSetChanged) {
                for ((id, existingEp) in existingEpisodesMap) {
                    val newEp = newEpisodesMap[id] ?: continue
                    // Compares the qipuId sets of each episode's sub-list; a null list on one side
                    // and an empty list on the other count as different, since null never equals
                    // an empty set.
                    val newSubtitles = newEp.episodeList?.map { it.qipuId }?.toSortedSet()
                    val oldSubtitles = existingEp.episodeList?.map { it.qipuId }?.toSortedSet()
                    if (newSubtitles != oldSubtitles) {
                        episodeAttributeChanged = true
                        break
                    }
                }
            }
            
            // When neither ids nor sub-lists differ, nothing is replaced or searched, so returning
            // the same selection does nothing.
            if (idsSetChanged || episodeAttributeChanged) {
                // The list is filled before the tag sync because the video branch derives both its
                // removals and its new tags from it.
                fragment.selectionList.movieList.clear()
                fragment.selectionList.movieList.addAll(resolvedEpisodes)
                // The when dispatches on this class value; as written it enters the video-tag
                // branch.
                val target = SearchTarget.VideoTarget::class
                when (target) {
                    SearchTarget.StarTarget::class -> {
                        val currentStarTags = fragment.binding.searchTags.selectedTags
                            .filter { it.type is SearchTarget.StarTarget }
                        val currentStars = fragment.selectionList.starList
                        val tagsToRemove = currentStarTags.filter { tag ->
                            val star = (tag.data as Star)
                            !currentStars.contains(star)
                        }
                        fragment.binding.searchTags.removeTags(false, tagsToRemove)
                        val newTags = fragment.selectionList.starList.map { star ->
                            SearchTag(SearchTarget.StarTarget(star.starId), star.starName, star)
                        }
                        fragment.binding.searchTags.addTags(false, newTags)
                    }
                    SearchTarget.VideoTarget::class -> {
                        val currentVideoTags = fragment.binding.searchTags.selectedTags
                            .filter { it.type is SearchTarget.VideoTarget }
                        val currentEpisodes = fragment.selectionList.movieList
                        // Drops tags whose EpisodeVO is no longer in the list, using the list's
                        // contains, so EpisodeVO equality decides which tags survive.
                        val tagsToRemove = currentVideoTags.filter { tag ->
                            val episode = (tag.data as EpisodeVO)
                            !currentEpisodes.contains(episode)
                        }
                        fragment.binding.searchTags.removeTags(false, tagsToRemove)
                        // A tag is built for every episode in the list, including those whose tag
                        // was kept above.
                        val newTags = fragment.selectionList.movieList.map { episode ->
                            val videoId = episode.videoId ?: episode.collectionId ?: 0L
                            // Order matters: an episode that is both a non-default subject and a
                            // special episode becomes a Clip.
                            val videoType = when {
                                episode.isNonDefaultSubject() -> VideoType.Clip.INSTANCE
                                episode.isSpecialEpisode() -> VideoType.Movie2.INSTANCE
                                else -> VideoType.Episode.INSTANCE
                            }
                            SearchTag(SearchTarget.VideoTarget(videoId, videoType), episode.title, episode)
                        }
                        fragment.binding.searchTags.addTags(false, newTags)
                    }
                    SearchTarget.EmotionTarget::class -> {
                        val currentEmotionTags = fragment.binding.searchTags.selectedTags
                            .filter { it.type is SearchTarget.EmotionTarget }
                        val currentEmotions = fragment.selectionList.emotionTagList
                        val tagsToRemove = currentEmotionTags.filter { tag ->
                            val emotion = (tag.data as EmotionTagVO)
                            !currentEmotions.contains(emotion)
                        }
                        fragment.binding.searchTags.removeTags(false, tagsToRemove)
                        val newTags = fragment.selectionList.emotionTagList.map { emotion ->
                            SearchTag(SearchTarget.EmotionTarget(emotion.labelId), emotion.labelName, emotion)
                        }
                        fragment.binding.searchTags.addTags(false, newTags)
                    }
                }
                fragment.doSearch()
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being logged as a
            // failure.
            throw e
        } catch (e: Exception) {
            Log.e("HandleSelectCoroutine2", "Failed to apply clip selection", e)
        }
    }

}
