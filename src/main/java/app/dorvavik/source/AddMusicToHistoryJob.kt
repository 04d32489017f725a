/*
 * Sends the music id to the service as the "music_id" property of a new JSON body to record it in
 * history.
 */
package app.dorvavik.source

import com.google.gson.JsonObject

suspend fun DorvaVikRepository.AddMusicToHistoryJob(musicId: Long): Any {
    return service.addMusicToHistory(
        JsonObject().apply {
            addProperty("music_id", musicId)
        }
    )
}
