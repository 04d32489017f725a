/*
 * Turns the clips a fragment has downloaded into an editing draft and opens the editor with it.
 * Each distinct clip's size is measured and written back to the clips. The clips, music and plot
 * data are then loaded into the fragment's one-click model, and `buildTemplates` runs before the
 * model becomes a `VideoEditingVO`. That object is wrapped in a `VideoDraft`, and the main-thread
 * block sends a pingback, starts `VideoEditingActivity` and finishes the host activity.
 */
package app.clip.select

import android.content.Intent
import android.graphics.Point
import app.analytics.PingbackReporter
import app.convert.TabListenerFactory
import app.editor.MediaInfoUtils
import com.iqiyi.fry.edit.VideoEditingActivity
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.jiandan.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NavigateToEditCoroutine(
    private val clipSelectFragment: SyntheticPlotFragment
) {

    suspend fun invoke() {
        // 动态算出视频宽高
        val distinctClips = clipSelectFragment.downloadedClips.distinctBy { it.clipUrl }
        // Each URL is measured once, even if several clips share it; a clip with a null
        // `localPath` throws here.
        val clipToSize = distinctClips.associate { clip ->
            clip.clipUrl to MediaInfoUtils.getVideoSize(clip.localPath!!)
        }
        clipSelectFragment.downloadedClips.forEach { mixVideo ->
            val size = clipToSize[mixVideo.clipUrl]
            // Any clip whose size lookup is null keeps its existing width and height.
            if (size != null) {
                mixVideo.videoWidth = size.x
                mixVideo.videoHeight = size.y
            }
        }
        val oneClickVM = clipSelectFragment.mOneClickViewModel
        oneClickVM.oneClick.obraVexMode = 3
        // The list is cleared first so a repeated call does not leave duplicate clips.
        oneClickVM.oneClick.videos.clear()
        oneClickVM.oneClick.videos.addAll(clipSelectFragment.downloadedClips)
        val musicInfo = oneClickVM.oneClick.musicInfo
        if (musicInfo != null) {
            var duration = 0
            // The music length is the sum of clip durations, e.g. clips of 3000 and 4500 give
            // 7500.
            clipSelectFragment.downloadedClips.forEach { duration += it.duration }
            musicInfo.musicDuration = duration
            musicInfo.setMusicPointList(clipSelectFragment.downloadedClips.map { it.musicShotcutPoint })
        }
        val productionIds = ArrayList<String>()
        val videoIds = ArrayList<Long>()
        // These lists are emptied so only the current plot's entries remain.
        oneClickVM.oneClick.collectionIds.clear()
        oneClickVM.oneClick.productions.clear()
        val pd = clipSelectFragment.getPlotData()
        if (pd != null) {
            oneClickVM.oneClick.themeNames.add(pd.title)
            pd.videoId?.toLong()?.let { videoId ->
                videoIds.add(videoId)
                // With video id 12 and collection id 7, `productionId` becomes
                // [{"video_id":12},{"collection_id":7}]; a non-numeric id string makes `toLong`
                // throw.
                productionIds.add("{\"video_id\":" + videoId + "}")
            }
            pd.collectionId?.toLong()?.let { collectionId ->
                oneClickVM.oneClick.collectionIds.add(collectionId)
                productionIds.add("{\"collection_id\":" + collectionId + "}")
            }
            oneClickVM.oneClick.productions.add(pd)
            oneClickVM.oneClick.videoName = pd.title
        }
        // Without plot data, `videoId` is an empty string and `productionId` is "[]".
        oneClickVM.oneClick.videoId = videoIds.joinToString(",")
        oneClickVM.oneClick.productionId = "[" + productionIds.joinToString(",") + "]"
        oneClickVM.oneClick.buildTemplates()

        val vo = TabListenerFactory.toVideoEditingVO(oneClickVM.oneClick, 2)
        val videoName = oneClickVM.oneClick.productions.map { it.title }.joinToString(",")
        // 构造草稿
        val videoPath = vo.videoClips[0].originFile
        var duration = 0
        for (videoClip in vo.videoClips) {
            // The draft length counts only each clip's trimmed span, from `innerStart` to
            // `innerEnd`.
            duration += (videoClip.innerEnd - videoClip.innerStart)
        }
        val draft = VideoDraft(
            0,
            null,
            false,
            videoPath,
            videoName,
            null,
            0,
            duration,
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            Point(
                vo.videoWidth, vo.videoHeight,
            ),
            vo,
            System.currentTimeMillis().toString()
        )

        // Starting activities and transitions must run on the main thread.
        withContext(Dispatchers.Main) {
            clipSelectFragment.context?.let {
                val intent = Intent(
                    it,
                    VideoEditingActivity::class.java
                )
                val terminateDate = System.currentTimeMillis()
                // Integer division drops partial seconds, so 12900 ms gives "12".
                val Espt: String =
                    ((terminateDate - clipSelectFragment.startTime) / 1000).toString()
                // 上报
                PingbackReporter.sendBlockShowWithDefaults(
                    block = "starsproducting",
                    rseat = "block",
                    espt = Espt,
                    fv="success",
                    contentType=clipSelectFragment.mOneClickViewModel.getContentTypeName()
                )
                intent.putExtra("key_param_draft", draft)
                clipSelectFragment.startActivity(intent)
            }
            // The transition and finish run even when the context is null and no activity was
            // started.
            clipSelectFragment.activity?.overridePendingTransition(
                R.anim.enter_from_right,
                0
            )
            clipSelectFragment.activity?.finish()
        }
    }
}
