/*
 * Passes the music id string straight to the service to fetch its point list.
 */
package app.dorvavik.source

suspend fun DorvaVikRepository.GetMusicPointListJob(musicId: String): Any {
    return service.getMusicPointList(musicId)
}
