package app.dorvavik.source

import r.i.b.m_2

/**
 * Only the "music_id" entry is set before the request is sent.
 */
suspend fun DorvaVikRepository.AddMusicToHistoryJob(musicId: Long): Any {
    return service.addMusicToHistory(
        m_2().apply {
            a("music_id", musicId)
        }
    )
}
