/*
 * Fetches the continuous clip for a possibly null clip id, passing false as the flag.
 */
package app.dorvavik.source

suspend fun DorvaVikRepository.GetNextClipJob(clipId: String?): Any =
    service.fetchContinuousClip(clipId, false)
