package app.oneclick.edit

import app.chat.net.Resource
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO

suspend fun JDOKEditorViewModel.retrieveMusicPointList(musicMaterial: MusicMaterialVO) {
    // Loading is set before the request so observers see it at once.
    musicInfo.value = Resource.loading()
    val jdokMusicInfo = JDOKMusicInfo.fromMusicMaterial(musicMaterial)
    val result = dorvaVikRepo.getMusicPointList(musicMaterial.musicId.toString())
    if (result.isSuccess) {
        // A missing point list becomes empty, so a success result always carries a list.
        jdokMusicInfo.musicPointList = result.data?.timePointList ?: emptyList()
        musicInfo.postValue(Resource.success(jdokMusicInfo))
    } else {
        musicInfo.postValue(Resource.error(result.exception ?: UnknownError()))
    }
}
