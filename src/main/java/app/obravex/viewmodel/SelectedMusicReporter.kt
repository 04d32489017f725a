/*
 * Adds the chosen music to the service's history by sending its music_id in a JSON object; any
 * Exception from the call is caught and discarded.
 */
package app.obravex.viewmodel

import com.google.gson.JsonObject
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO

/**
 * 上报所选歌曲
 */
internal class SelectedMusicReporter(
    private val viewModel: ObraVexSelectViewModel,
    private val material: MusicMaterialVO,
) {
    suspend fun report() {
        try {
            viewModel.obraVexService.addMusicToHistory(JsonObject().apply {
                addProperty("music_id", material.musicId)
            })
        } catch (e: Exception) {
        }
    }
}
