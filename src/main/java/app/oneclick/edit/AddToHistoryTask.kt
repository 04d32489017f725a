/*
 * Sends the music id to the service's history call as a JSON body keyed music_id, inside the view
 * model scope, and drops any exception the request throws.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.google.gson.JsonObject

fun MusicSearchViewModel.addToHistory(musicId: Long) {
    viewModelScope.launch {
        try {
            obraVexService.addMusicToHistory(JsonObject().apply { addProperty("music_id", musicId) })
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
