/*
 * Turns the clips picked in a MovieSelectFragment into an editing draft and opens the video
 * editor. invokeSuspend reads each unique clip's frame size and writes it onto the selected clips.
 * It then copies those clips, their music timing and the selected production's ids and title into
 * the view model's oneClick object and builds its templates. That object is converted into an
 * editing object, wrapped in a VideoDraft and handed to VideoEditingActivity. Only the final block
 * switches to the main thread; the size reads run on the caller's dispatcher.
 */
package app.clip.select

import android.content.Intent
import android.graphics.Point
import app.editor.MediaInfoUtils
import app.helpers.Helpers
import app.convert.TabListenerFactory
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlotNavigateToEdit(val fragment: MovieSelectFragment) {

    suspend fun invokeSuspend() {
        // 先去掉重复的视频
        val clips = ArrayList<VideoClipVO>().apply {
            // HashSet.add returns false for a url already seen, so only the first clip per clipUrl
            // is kept and each file's size is read once.
            val ids = HashSet<String>()
            for (clip in fragment.selectedClips) {
                if (ids.add(clip.clipUrl)) {
                    add(clip)
                }
            }
        }

        val map = clips
            .map { it.clipUrl to (MediaInfoUtils.getVideoSize(it.localPath)) }.toMap()

        // Loops over every selected clip, duplicates included, so each copy of a url gets the size
        // read for that url.
        for (clip in fragment.selectedClips) {
            val point = map[clip.clipUrl]
            // 只有有值才设置 避免crash
            if (point != null) {
                clip.videoWidth = point.x
                clip.videoHeight = point.y
            }
        }

        fragment.oneClickViewModel.oneClick.obraVexMode = 3
        fragment.oneClickViewModel.oneClick.videos.clear()
        // The videos list gets the full selection, not the deduplicated one.
        fragment.oneClickViewModel.oneClick.videos.addAll(fragment.selectedClips)
        fragment.oneClickViewModel.oneClick.musicInfo?.apply {
            // Sums durations of every selected clip, so clips of 3000 and 2000 give 5000 in the
            // same unit.
            musicDuration = fragment.selectedClips.sumOf { it.duration }
            setMusicPointList(fragment.selectedClips.map { it.musicShotcutPoint })
        }

        // 收集选中作品的视频id、合集id，拼成pingback参数
        val videoIdsJson = ArrayList<String>()
        val videoIds = ArrayList<Long>()
        // Both lists are cleared first so a repeated call does not add ids twice.
        fragment.oneClickViewModel.oneClick.collectionIds.clear()
        fragment.oneClickViewModel.oneClick.productions.clear()
        // Only the adapter's single selectedItem is used; when it is null no ids or productions
        // are added.
        val relationProductions = fragment.movieAdapter.selectedItem
        relationProductions?.also {
            fragment.oneClickViewModel.oneClick.themeNames.add(it.title)
            it.videoId?.also { item ->
                videoIds.add(item.toLong())
                // A videoId "12" and collectionId "34" give productionId
                // [{"video_id":12},{"collection_id":34}]; toLong throws on non-numeric text.
                videoIdsJson.add("{\"video_id\":${item.toLong()}}")
            }
            it.collectionId?.also { item ->
                fragment.oneClickViewModel.oneClick.collectionIds.add(item.toLong())
                videoIdsJson.add("{\"collection_id\":${item.toLong()}}")
            }
            fragment.oneClickViewModel.oneClick.productions.add(it)
            fragment.oneClickViewModel.oneClick.videoName = it.title
        }

        // With no selection this is an empty string and productionId becomes "[]".
        fragment.oneClickViewModel.oneClick.videoId = videoIds.joinToString(",")
        fragment.oneClickViewModel.oneClick.productionId =
            Helpers.charToBuilder('[')
                .append(videoIdsJson.joinToString(","))
                .append(']')
                .toString()

        fragment.oneClickViewModel.oneClick.buildTemplates()

        val videoEditingVO =
            TabListenerFactory
                .toVideoEditingVO(fragment.oneClickViewModel.oneClick, 2)

        val title = fragment.oneClickViewModel.oneClick.productions
            .joinToString(",") { it.title }

        // coverPath reads videoClips[0], so the converted object needs at least one clip or this
        // throws; duration is the sum of innerEnd minus innerStart per clip.
        val draft = VideoDraft(
            id = 0,
            title = title,
            isFavorite = false,
            coverPath = videoEditingVO.videoClips[0].originFile,
            width = 0,
            duration = videoEditingVO.videoClips.sumOf { it.innerEnd - it.innerStart },
            createTime = System.currentTimeMillis(),
            updateTime = System.currentTimeMillis(),
            videoSize = Point(
                videoEditingVO.videoWidth,
                videoEditingVO.videoHeight
            ),
            data = videoEditingVO,
            templateId = System.currentTimeMillis().toString()
        )
        // If context is null the editor is not started, but the host activity still finishes.
        withContext(Dispatchers.Main) {
            fragment.context?.also {
                var intent = Intent(it, VideoEditingActivity::class.java)
                intent.putExtra("key_param_draft", draft)
                fragment.startActivity(intent)
            }
            fragment.activity?.overridePendingTransition(R.anim.enter_from_right, 0);
            fragment.activity?.finish()
        }
    }
}
