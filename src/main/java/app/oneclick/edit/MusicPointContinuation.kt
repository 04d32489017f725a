package app.oneclick.edit

import app.chat.net.Resource
import app.chat.net.wrap
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO

/**
 * Loads the time point list for a music material. It publishes loading on musicInfo, fetches the
 * points through wrap, then posts either a JDOKMusicInfo with the points or the error.
 */
suspend fun DorvaVikViewModel.retrieveMusicPointList(musicMaterial: MusicMaterialVO) {
    // Assigned with value, not postValue, so this must run on the main thread.
    musicInfo.value = Resource.FACTORY.loading()
    val jdokMusicInfo = JDOKMusicInfo.fromMusicMaterial(musicMaterial)
    val result = wrap { dorvaVikRepo.service.getMusicPointList(musicMaterial.musicId.toString()) }
    if (result.isSuccess) {
        // A success with no data gives an empty list, not an error.
        jdokMusicInfo.musicPointList = result.data?.timePointList ?: emptyList()
        musicInfo.postValue(Resource.FACTORY.success(jdokMusicInfo))
    } else {
        musicInfo.postValue(Resource.FACTORY.error(result.exception ?: UnknownError()))
    }
}
