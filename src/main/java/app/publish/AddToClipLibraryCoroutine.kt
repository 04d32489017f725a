package app.publish

import android.util.Log
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.template.TemplateVideoVO
import kotlin.jvm.internal.Ref
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Takes the pending clip list through a shared Ref and turns it into one request to the holder's
 * draft repository.
 */
class AddToClipLibraryCoroutine(
    private val pendingClips: Ref.ObjectRef<Any?>,
    private val holder: VideoPublishViewModel,
) {
    /**
     * Builds one JSON object per usable clip, then sends the whole array in a single call and logs
     * the result with the array.
     */
    suspend fun addToClipLibrary() {
        val clipLibraryArray = JsonArray()
        // The cast is outside the per-item try, so a null or non-List element throws out of this
        // method.
        val clipListData = pendingClips.element as List<*>
        for (item in clipListData) {
            // Each item has its own try, so one bad item is logged and skipped while the rest are
            // still sent.
            try {
                val clipId: Long?
                val collectionIdStr: String?
                val videoId: Long?

                when (item) {
                    is EditVideoClipVO -> {
                        clipId = item.clipId?.toLong()
                        collectionIdStr = null
                        videoId = null
                    }

                    is VideoClipVO -> {
                        clipId = item.clipId
                        collectionIdStr = item.collectionIds
                        videoId = item.originQipuId?.toLong()
                    }

                    is TemplateVideoVO -> {
                        clipId = item.clipId?.toLong()
                        collectionIdStr = null
                        videoId = null
                    }

                    else -> {
                        // An unrecognised item type gets a null clip id and is dropped by the
                        // check below.
                        clipId = null
                        collectionIdStr = null
                        videoId = null
                    }
                }

                // Items with a missing or negative clip id, such as -1, are left out of the array.
                if (clipId == null || clipId < 0) continue

                // A comma-separated list only contributes its first collection id
                val collectionId: Long? = collectionIdStr?.let { str: String ->
                    if (str.contains(",")) {
                        // For "12,34" this gives 12; a non-numeric part throws and is caught
                        // below.
                        str.split(",")[0].toLong()
                    } else {
                        str.toLong()
                    }
                }

                val clipParam = JsonObject()
                clipParam.addProperty("clip_id", clipId)
                // A null collection or video id is written as a JSON null.
                clipParam.addProperty("collection_id", collectionId)
                clipParam.addProperty("video_id", videoId)
                clipLibraryArray.add(clipParam)
            } catch (e: Exception) {
                Log.e("VideoPublishViewModel", "addToClipLibrary -> Exception = ${e.message}")
            }
        }
        // Runs even when every item was skipped, sending an empty array.
        val addToClipLibraryResult = holder.draftRepository.addToClipLibrary(clipLibraryArray)
        Log.d("VideoPublishViewModel", "addToClipLibrary -> result = $addToClipLibraryResult; jsonArray = $clipLibraryArray")
    }
}
