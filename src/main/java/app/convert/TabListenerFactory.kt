package app.convert

import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO

/**
 * Turns a one-click draft into the full editor's draft data, as the plot screens hand their
 * chosen clips to VideoEditingActivity.
 */
object TabListenerFactory {

    /**
     * The one-click clips follow each other on the main track (order 0), each trimmed to its edited span (from
     * its effective start for its edited duration, as VideoClipVO.toOriginalVideoClip does) and
     * keeping its original-sound volume; the music is laid under them as JDOKMusicInfo places it
     * (toEditorMusicInfo); the canvas is the first clip's size. createFrom 2 marks the draft as
     * one-click created, and the one-click draft rides along.
     */
    @JvmStatic
    fun toVideoEditingVO(oneClick: OneClickVO, createFrom: Int): VideoEditingVO {
        val videoClips = ArrayList<EditVideoClipVO>()
        var timeline = 0
        oneClick.videos.forEach { clip ->
            val info = clip.editInfo
            val innerStart = if (clip.mediaType == 0) info.effectiveStart else 0
            videoClips.add(
                EditVideoClipVO(
                    originFile = clip.localPath ?: "",
                    mediaType = if (clip.mediaType == 0) 0 else 1,
                    totalDuration = clip.totalDuration,
                    width = clip.videoWidth,
                    height = clip.videoHeight,
                    timelineStart = timeline,
                    timelineEnd = timeline + info.duration,
                    innerStart = innerStart,
                    innerEnd = innerStart + info.duration,
                    backgroundVolume = info.originVolume,
                    transition = clip.transition,
                    clipId = clip.clipId.toString(),
                    coverUrl = clip.staticCoverUrl ?: "",
                    clipSubtitleList = clip.subtitleList,
                    sourceFrom = if (clip.isLocal) 0 else 1
                )
            )
            timeline += info.duration
        }

        val musicClips = ArrayList<EditMusicClipVO>()
        val music = oneClick.musicInfo
        if (music != null && !music.musicPath.isNullOrEmpty()) {
            val span = music.toEditorMusicInfo(timeline)
            musicClips.add(EditMusicClipVO().apply {
                musicId = music.musicId
                localPath = music.musicPath
                name = music.musicName ?: ""
                totalDuration = music.musicDuration
                timelineStart = span.timelineStart
                timelineEnd = span.timelineEnd
                innerStart = span.innerStart
                innerEnd = span.innerEnd
                volume = oneClick.bgmVolume
                fadeInEffectDuration = oneClick.musicFadeInDuration
                fadeOutEffectDuration = oneClick.musicFadeOutDuration
            })
        }

        val first = videoClips.firstOrNull()
        return VideoEditingVO(
            videoClips,
            musicClips,
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            ArrayList(oneClick.stickerList),
            ArrayList(),
            ArrayList(),
            ArrayList(),
            HashMap(),
            ArrayList(),
            ArrayList(),
            first?.width ?: 0,
            first?.height ?: 0,
            oneClick.initialWidth,
            oneClick.initialHeight,
            oneClick.ratioType,
            null,
            null,
            0,
            oneClick.obraVexMode,
            videoClips.all { it.backgroundVolume == 0 },
            createFrom,
            oneClick
        )
    }
}
