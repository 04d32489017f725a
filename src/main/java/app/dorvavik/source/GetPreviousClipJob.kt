/*
 * Fetches through getContinuousClip with the possibly null clip id, passing true as the flag.
 */
package app.dorvavik.source

suspend fun DorvaVikRepository.GetPreviousClipJob(clipId: String?): Any {
    return service.getContinuousClip(clipId, true)
}
