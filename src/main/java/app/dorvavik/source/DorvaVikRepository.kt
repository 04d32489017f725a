/*
 * Caches episode lists per video ID, checks for a downloaded copy of a clip, fetches neighbouring
 * clips, and inserts title dividers into clip pages. listEpisodes reads a 10-entry LRU cache first
 * and calls the service through wrap only on a miss. insertEpisodeDividers keeps the last title it
 * saw in the paged source's cache under "LAST_INDEX". Successive pages must therefore pass through
 * it in order, so that a title running across a page boundary gets no second divider.
 * emotionTagsData is filled by ListEmotionTagsCoroutine.
 */
package app.dorvavik.source

import android.util.Log
import androidx.collection.LruCache
import androidx.lifecycle.MutableLiveData
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.activity.PageKeyedSource
import app.helpers.Helpers
import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO
import com.iqiyi.fry.quick.advance.vo.EpisodeOrder
import com.iqiyi.fry.quick.widget.EmotionTagVO
import com.iqiyi.fry.repository.dorvavik.vo.EditInfo
import com.iqiyi.fry.repository.dorvavik.vo.JDOKBox
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * - 缓存一些数据
 */
class DorvaVikRepository(
    @JvmField internal val service: DorvaVikService,
    @JvmField internal val storageManager: MediaFileHelper
) {

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings; work runs on the Default
     * dispatcher.
     */
    @JvmField
    internal val scope: CoroutineScope =
        CoroutineScope(kotlinx.coroutines.SupervisorJob() + CoroutineName("DorvaVikRepository") + Dispatchers.Default)

    /**
     * Receives whatever wrap returns for the tag request, including non-success results.
     */
    @JvmField
    internal val emotionTagsData = MutableLiveData<Resource<List<EmotionTagVO>>>()
    /**
     * Holds at most 10 videos' lists and evicts the least recently used.
     */
    private val episodeCache = LruCache<Long, Resource<List<EpisodeItemVO>>>(10) //剧集列表 key = videoID

    /**
     * Non-success results are returned but not cached, so the next call asks the service again; a
     * cached entry with null or empty data is fetched again and replaced.
     */
    suspend fun listEpisodes(videoId: Long): Resource<List<EpisodeItemVO>> {
        var firstLoaded: Resource<List<EpisodeItemVO>>?
        // 缓存命中且数据非空时直接返回
        firstLoaded = episodeCache[videoId]
        if (firstLoaded != null && !firstLoaded.data.isNullOrEmpty()) {
            return firstLoaded
        }
        firstLoaded =
            wrap { service.searchOrderByCollection(videoId.toString()) }

        if (firstLoaded.status == LoadStatus.SUCCESS) {
            episodeCache.put(videoId, firstLoaded)
        }
        return firstLoaded
    }

    // 是否存在本地文件
    fun setVideoLocalUrl(video: VideoClipVO) {
        // The path depends only on clipUrl; if no file exists, localPath is left as it was rather
        // than cleared.
        val localVideoPath = storageManager.buildFileName(1, "", video.clipUrl)
        if (Helpers.fileExists(localVideoPath)) {
            video.localPath = localVideoPath
        }
    }

    /** The clip after clipId in its source video (pre_order false). */
    suspend fun getNextClip(clipId: String): Resource<VideoClipVO> =
        wrap { service.getContinuousClip(clipId, false) }

    /** The clip before clipId in its source video (pre_order true). */
    suspend fun getPreClip(clipId: String): Resource<VideoClipVO> =
        wrap { service.getContinuousClip(clipId, true) }

    // 在标题变化的位置插入分组标题项
    fun insertEpisodeDividers(
        source: PageKeyedSource<*>,
        sourceVideoList: List<VideoClipVO>,
        order: EpisodeOrder
    ): List<VideoClipVO> {

        // An empty page leaves LAST_INDEX untouched, so the next page still compares against the
        // previous title.
        if (sourceVideoList.isEmpty()) {
            return sourceVideoList
        }
        // For other orders nothing is carried over, so the first titled clip always gets a
        // divider.
        var lastIndexTitle = when (order) {
            is EpisodeOrder.ASC, is EpisodeOrder.RECOMMEND ->
                source.cache["LAST_INDEX"] as? String ?: ""

            is EpisodeOrder.DSC ->
                source.cache["LAST_INDEX"] as? String ?: ""

            else -> ""
        }


        // mutableMapOf keeps insertion order, which here is ascending index, and the insertion
        // loop below depends on that order.
        val indexTitlesVideoList = mutableMapOf<Int, String>()
        for (i in 0 until sourceVideoList.lastIndex + 1) {
            val video = sourceVideoList[i]
            val title = video.title
            when {
                // A clip with an empty title neither starts a group nor changes the carried title.
                // For example, titles A, A, "", B with nothing carried give dividers before
                // indexes 0 and 3.
                title.isNotEmpty() -> when (order) {
                    is EpisodeOrder.ASC, is EpisodeOrder.RECOMMEND -> {
                        if (title != lastIndexTitle) {
                            indexTitlesVideoList[i] = title
                            lastIndexTitle = title
                        }
                    }

                    is EpisodeOrder.DSC -> {
                        if (title != lastIndexTitle) {
                            indexTitlesVideoList[i] = title
                            lastIndexTitle = title
                        }
                    }
                }
            }
        }
        val modifyVideoList = ArrayList(sourceVideoList)
        // Saved for the next page of the same source.
        source.cache["LAST_INDEX"] = lastIndexTitle

        Log.i("TAG", "modifyVideoList: $indexTitlesVideoList")
        // Each inserted divider shifts later items by one, so index counts the dividers already
        // added. Dividers at 0 and 3 land at 0 and 4, giving D(A), A, A, "", D(B), B.
        var index = 0
        for (kv in indexTitlesVideoList) {
            val idx = kv.key + index
            val indexTitle = kv.value
            // A divider is marked by clipId -2000000 and carries the title.
            modifyVideoList.add(idx, VideoClipVO(
                -2000000L, "", null, 0, 0, 0, 0, 0, 0, "", "", 0, null, false,
                0, EditInfo(), "", null, JDOKBox(), 0, 0, 0, 0, false,
                null, indexTitle, false, null, false
            ))
            index++
        }
        Log.i("TAG", "modifyVideoList: ${modifyVideoList.mapIndexed { index, videoClipVO ->
            index to videoClipVO.order
        }}")


        return modifyVideoList
    }


}
