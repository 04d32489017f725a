package app.video.editing

import android.net.Uri
import app.chat.net.Resource
import app.edit.effect.MusicItem
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import r.j.a.TabListenerFactory
import app.android.md5

/**
 * 加载节拍点协程
 */
class LoadStampResult(
    private val viewModel: VideoEditingViewModel,
    private val music: MusicItem
) {
    suspend fun run() = viewModel.musicApiService.getAudioTimePoints(music.trimStart)
}

/**
 * 获取音频点协程
 */
class SampleOkMusicCoroutine(
    private val music: MusicItem,
    private val viewModel: VideoEditingViewModel
) {
    suspend fun run() {
        try {
            // Dirty items are refreshed rather than sampled, and cacheIndex is left unchanged on
            // that path.
            if (music.dirty) {
                viewModel.refreshMusicItem(music)
            } else {
                viewModel.getMusicPointList(music, music.trimStart)
                // cacheIndex becomes 0 only after the point list loads, and any failure sets it to
                // 1.
                music.cacheIndex = 0
            }
        } catch (e: Throwable) {
            music.cacheIndex = 1
        }
    }
}

/**
 * 获取和添加片段协程
 */
class RetrieveClipAndAddCoroutine(
    private val load: suspend (id: String) -> Resource<VideoClipVO>,
    private val source: String,
    private val viewModel: VideoEditingViewModel,
    private val onReady: (VideoClipVO) -> Unit
) {
    suspend fun run() {
        try {
            val response = load(source)
            val clip = response.data
            if (!response.isSuccess() || clip == null) {
                viewModel.toastMessage.show("无片段可添加")
                viewModel.toastMessage.show("")
                return
            }
            // 下载素材
            val name = try {
                val uri = Uri.parse(clip.clipUrl)
                // Falls back to the URL's md5 when there is no last path segment or parsing
                // throws.
                uri.lastPathSegment ?: clip.clipUrl.md5()
            } catch (e: Throwable) {
                clip.clipUrl.md5()
            }
            val storageDir = viewModel.storageManager.getDir(
                2,
                viewModel.materialFolder
            )
            val output = viewModel.storageManager.getFile(storageDir, name)
            // localPath is set before onReady, so the callback sees the downloaded path.
            clip.localPath = TabListenerFactory.download(clip.clipUrl, output.absolutePath)
            onReady(clip)
        } catch (e: Throwable) {
            // Failures in load, storage or download give the same toast as an empty result.
            viewModel.toastMessage.show("无片段可添加")
            viewModel.toastMessage.show("")
        }
    }
}
