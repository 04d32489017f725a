/*
 * Prepares a list of clips for editing and downloads whatever is missing. It fills the view
 * model's clip list up to a duration budget, then checks each unique clip URL and the selected
 * music against download status or local files. It then either posts progress 0 or starts one
 * FileDownloader batch on the main thread.
 */
package app.obravex.viewmodel

import android.text.TextUtils
import android.util.Log
import app.model.params.DownloadTaskVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import file.download.manager.FileDownloadApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.FileDownloadQueueSet

/**
 * 素材下载流程：
 *
 * - 扫描 clips → 填充 clipList（累计时长达到 10000 前）+ 设置封面
 * - 检查：clip 文件是否存在 + music 文件是否存在
 * - 若无需下载，进度置 0
 * - 若需下载，在主线程创建下载任务并启动
 */
internal class ClipDownloadJob(
    private val viewModel: ObraVexFragmentViewModel,
    private val clips: List<VideoClipVO>
) {
    suspend fun download() {
        viewModel.clipList.clear()
        viewModel.baseViewModel.clips = clips
        // clips must not be empty, because the first clip's cover is posted as the preview.
        viewModel.clipPathLive.postValue(clips[0].staticCoverUrl)
        // Every clip gets edit info and a local path, but a clip is only added while the running
        // total is below 10000 before adding it: durations 6000, 5000 and 3000 give totals 0, 6000
        // and 11000, so the first two are added and the third is skipped.
        clips.fold(0) { acc, clip ->
            clip.durationFormatted
            clip.syncToEditInfo()
            clip.localPath = viewModel.storageManager.buildFileName(1, "", clip.clipUrl)
            if (acc < 10000) {
                viewModel.clipList.add(clip)
                acc + clip.duration
            } else acc
        }
        // Duplicate URLs collapse to the first clip, so each file is checked and downloaded once.
        val uniqueClips = viewModel.clipList
            .asSequence()
            .distinctBy(ClipUrlMapper)
        val existingClips = ArrayList<VideoClipVO>()
        val mutableSet = ArrayList<VideoClipVO>()
        for (clip in uniqueClips) {
            val url = clip.clipUrl
            val status = FileDownloadApi.getDownloadStatus(url)
            Log.i("DownloadManager", "downloadStatus: status = $status, url = $url")
            // A status of -999 defers to the local file check, and any other status counts as
            // present only when it equals 2.
            val exists = if (status != -999) {
                status == 2
            } else {
                viewModel.checkClipExist(clip.localPath)
            }
            if (exists) existingClips.add(clip) else mutableSet.add(clip)
        }
        var musicReady = true
        viewModel.selectedMusic?.let { local ->
            if (TextUtils.isEmpty(local.filePath)) {
                local.filePath = viewModel.storageManager.buildFileName(1, "", local.musicUrl)
            }
            musicReady = viewModel.checkClipExist(local.filePath)
        }
        if (mutableSet.isEmpty() && musicReady) {
            viewModel.downloadProgress.postValue(0)
        } else {
            withContext(Dispatchers.Main) {
                val downloadTasks = ArrayList<DownloadTaskVO>()
                mutableSet.forEach {
                    downloadTasks.add(DownloadTaskVO(0, it.clipUrl, it.localPath, 1))
                }
                if (!musicReady) {
                    viewModel.selectedMusic?.let { local ->
                        downloadTasks.add(DownloadTaskVO(0, local.musicUrl, local.filePath, 1))
                    }
                }
                val downloadBatch = FileDownloadQueueSet(viewModel.helper)
                val arrayList2 = ArrayList<BaseDownloadTask>()
                // The counter and path list are reset so they describe only this batch, and every
                // queued URL, clips and music alike, is recorded.
                viewModel.requestCounter.set(0)
                viewModel.downloadingPaths.clear()
                downloadTasks.forEach { task ->
                    viewModel.downloadingPaths.add(task.downloadUrl)
                    val fileDownloadItem = FileDownloader.getImpl().create(task.downloadUrl)
                    fileDownloadItem.setPath(task.localPath, false)
                    arrayList2.add(fileDownloadItem)
                }
                downloadBatch.setAutoRetryTimes(0)
                downloadBatch.downloadTogether(arrayList2)
                downloadBatch.start()
            }
        }
    }
}
