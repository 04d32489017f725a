/*
 * Searches music for the keyword, marks each result that is already downloaded or matches the
 * current selection, then replaces searchResults and posts it.
 */
package app.oneclick.edit

import app.chat.net.wrap
import app.download3.DownloadUtilsKt

suspend fun MusicSearchViewModel.requestSearchData(keyword: String) {
    val gResult = wrap { obraVexService.pageSearchMusic(keyword, 200) }
    // 标记已下载的音乐和当前选中的音乐
    gResult.data?.list?.forEach {
        val pt = storageManager.buildFileName(1, "", it.musicUrl)
        if(DownloadUtilsKt.isDownloaded(it.musicUrl, pt)){
            it.isDownloaded = true
            it.filePath = pt
        }
        selectedMusic?.run {
            if (musicId == it.musicId) {
                it.isChosen = true
            }
        }
    }
    // When the response has no data, the old results stay and nothing is posted.
    gResult.data?.list?.also {
        searchResults.clear()
        searchResults.addAll(it)

        mutableResults.postValue(searchResults)
    }
}
