/*
 * Maps a clip to its clipUrl, the key for deduplicating clips.
 */
package app.obravex.viewmodel

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO

object ClipUrlMapper : (VideoClipVO) -> String {
    override fun invoke(clip: VideoClipVO): String {
        return clip.clipUrl
    }
}
