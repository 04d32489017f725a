/*
 * Builds a one-element JSON array holding the clip, collection and video ids, passes it to the
 * repository's AddToClipLibraryJob inside viewModelScope, and logs the returned result with the
 * sent array.
 */
package app.oneclick.edit

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.dorvavik.source.AddToClipLibraryJob
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

fun ClipDownloadViewModel.addToClipLibrary(clipId: Long?, collectionId: Long?, videoId: Long?) {
    viewModelScope.launch {
        val requestParams = JsonArray().apply {
            add(JsonObject().apply {
                // Gson stores a null id as a JSON null entry rather than dropping the key.
                addProperty("clip_id", clipId)
                addProperty("collection_id", collectionId)
                addProperty("video_id", videoId)
            })
        }

        val result = repo.AddToClipLibraryJob(requestParams)

        Log.d("AlternativeItemModel", "addToClipLibrary -> result = $result; jsonArray = $requestParams")
    }
}
