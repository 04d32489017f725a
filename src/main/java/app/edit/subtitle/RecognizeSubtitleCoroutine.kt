/*
 * Sends one subtitle recognition request, made of a duration and a multipart file part, to repo's
 * service and returns the answer as the Resource built by wrap.
 */
package app.edit.subtitle

import app.chat.net.Resource
import app.chat.net.wrap
import app.edit.subtitle.model.SubtitleRecognitionVO
import okhttp3.MultipartBody

class RecognizeSubtitleCoroutine(
    private val repo: RecognitionServiceHolder,
    private val durationMs: Long,
    private val part: MultipartBody.Part
) {
    suspend fun recognize(): Resource<List<SubtitleRecognitionVO>> {
        return wrap { repo.service.recognizeSubtitles(durationMs, part) }
    }
}
