package app.video.editing

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.Resource
import app.chat.net.wrap
import app.clip.config.MediaFileHelper
import app.dorvavik.source.DorvaVikRepository
import app.edit.curvespeed.ClipInfo
import app.edit.curvespeed.CurveSpeedViewModel
import app.edit.effect.EffectGroup
import app.edit.effect.EffectTrack2
import app.edit.effect.EffectTrackItem
import app.edit.effect.EffectTrackList
import app.edit.effect.MultiEffectEditManager
import app.edit.effect.MusicItem
import app.edit.effect.OrderedEffectList
import app.edit.effect.PipTrackList
import app.edit.effect.SparseEffectAdder
import app.edit.effect.StickerItem
import app.edit.effect.SubtitleTrackManager
import app.edit.effect.TextSubtitle
import app.edit.subtitle.SubtitleRecognizer
import app.soundeffect.editor.SoundEffectVO
import app.edit.subtitle.model.SubtitleRecognitionVO
import app.editor.bridge.BaseMuseEditor
import app.editor.bridge.ClipVoSync
import app.helper.saveBitmap
import app.repository.draft.DraftRepository
import app.sticker.command.StickerAddCommand
import com.iqiyi.fry.edit.draft.EditMusicClipVO
import com.iqiyi.fry.edit.draft.EditSpecialEffectVO
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.edit.draft.EditTextVO
import com.iqiyi.fry.edit.draft.EditVideoClipVO
import com.iqiyi.fry.edit.draft.VideoEditingVO
import com.iqiyi.fry.edit.parameter.model.ParameterData
import com.iqiyi.fry.repository.dorvavik.vo.JDVideoAdjust
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.fry.repository.draft.VideoDraft
import com.iqiyi.muses.model.EditorStruct
import com.iqiyi.muses.model.MuseImageEffect
import com.iqiyi.muses.model.MusesEnum
import fingerprint.core.FingerPrintUtils
import kotlinx.coroutines.launch
import com.iqiyi.muses.data.remote.download.CoroutineDownloader
import kotlinx.coroutines.flow.last
import r.l.h.p0.audio.AudioApi
import app.android.md5

/**
 * The editing screen's state: the draft being edited, the track repositories that mirror the
 * editor's tracks, and the LiveData the screen observes. Every timeline change goes through
 * [museEditor], the editor the screen previews.
 */
class VideoEditingViewModel(
    @JvmField val storageManager: MediaFileHelper,
    @JvmField val draftRepository: DraftRepository,
    @JvmField val dorvaVikRepo: DorvaVikRepository,
    @JvmField val musicApiService: AudioApi,
    @JvmField val recognizer: SubtitleRecognizer,
    val museEditor: BaseMuseEditor
) : ViewModel() {

    @JvmField var currentDraft: VideoDraft<VideoEditingVO>? = null
    /** Whether this session's first save made [currentDraft] (the session opened none). */
    private var draftIsNew = false
    @JvmField val clipRepo = ClipVoSync().also { it.museEditor = museEditor }
    @JvmField val musicRepo = EffectTrackList()
    @JvmField val pipRepo = PipTrackList()
    @JvmField val stickerRepo = SubtitleTrackManager()
    @JvmField val effectRegistry = SparseEffectAdder()
    @JvmField val adjustRepo = OrderedEffectList()
    @JvmField val historyObserver = HistoryObserver()
    @JvmField val curveSpeedViewModel = CurveSpeedViewModel().also { it.clipInfo = ClipInfo() }
    @JvmField val parameterData = ParameterData()
    @JvmField var canvasWidth = 720
    @JvmField var canvasHeight = 1280
    @JvmField var videoEndShown = false
    @JvmField var endingTemplateId = 0
    @JvmField var trackFormatType = 0

    /** Every restored or changed track element is posted here for the timeline to redraw. */
    @JvmField val musicStateLiveData = MutableLiveData<Any>()
    @JvmField val mutableDraftState = MutableLiveData<Resource<List<SubtitleRecognitionVO>>>()
    @JvmField val toastMessage = MutableLiveData<String>()
    /** A text edit to show now: text, resource id and the subtitle it belongs to. */
    @JvmField val textEditState = MutableLiveData<Triple<String, String, TextSubtitle?>>()

    var videoEndText: String = ""

    /** The draft's own folder; files downloaded for it go there. */
    val materialFolder: String
        get() = currentDraft?.templateId ?: ""

    /** Undo/redo notices: the index of the clip a change touched. */
    class HistoryObserver {
        @JvmField val indexNotifier = MutableLiveData<Int>()
    }

    /** Inserting clips needs a draft with at least one clip. */
    fun isDraftValid(): Boolean = currentDraft?.data?.videoClips?.isNotEmpty() == true

    fun applyClipImageEffect(track: Int, index: Int, effect: MuseImageEffect.ImageEffectInfo?) {
        if (effect != null) museEditor.applyImageEffectToClip(track, index, effect)
    }

    /** The item's fades and volume go to the music it was applied as. */
    fun applyMusicEffect(music: MusicItem) {
        museEditor.updateMusicVolume(if (music.muted) 0 else music.volume, music.id)
    }

    fun addStickerOverlay(sticker: StickerItem) {
        if (sticker is TextSubtitle) {
            museEditor.applySubtitle(sticker.toSubtitleInfo(canvasWidth, canvasHeight))
        } else {
            museEditor.applyOverlay(sticker.toOverlayInfo(canvasWidth, canvasHeight))
        }
    }

    /** A black still of [duration] ms, kept in the draft's folder, that closes the timeline. */
    fun createTailClip(duration: Int = TAIL_DURATION): EditVideoClipVO {
        val folder = storageManager.getFileByIdAndName(2, materialFolder.ifEmpty { "tail" })
        val file = storageManager.getFileInDirectory(folder, "JD_BLACK_CLIP.jpg")
        if (!file.exists()) {
            val black = Bitmap.createBitmap(100, 100 * canvasHeight / maxOf(canvasWidth, 1), Bitmap.Config.RGB_565)
            black.eraseColor(-16777216)
            saveBitmap(black, file.path, null, 2)
            black.recycle()
        }
        return EditVideoClipVO(originFile = file.path, mediaType = 1, totalDuration = duration,
            innerStart = 0, innerEnd = duration)
    }

    /** Main-track length, the tail clip left out. */
    fun getTimelineLength(): Int {
        val last = getLastVideoClipIndex()
        return if (last < 0) 0 else museEditor.getClip(0, last).originalVideoClip.timelineEnd
    }

    /** What is left of the tail clip once the timeline is [getTimelineLength] long. */
    fun getRemainingDuration(): Int = TAIL_DURATION

    /** Trims the tail clip (the last clip of track 0) to [duration] ms, starting at [start]. */
    fun trimClip(duration: Int, start: Int) {
        val count = museEditor.getClipCount(0)
        if (count == 0) return
        val tail = museEditor.getClip(0, count - 1).originalVideoClip
        tail.innerStart = 0
        tail.innerEnd = duration
        tail.timelineStart = start
        tail.timelineEnd = start + duration
        museEditor.modifyClipAt(count - 1, tail)
    }

    /** The last clip of track 0 before the tail clip, or -1. */
    fun getLastVideoClipIndex(): Int = museEditor.getClipCount(0) - 2

    /** Places the ending's text image over the last clip, centred at a third of the canvas height. */
    fun layoutTextOverlay() {
        layoutEndOverlay(4096, canvasHeight / 3)
    }

    /** Places the ending's line image just below the text image. */
    fun layoutSecondaryOverlay() {
        layoutEndOverlay(4098, canvasHeight / 3 + canvasHeight / 10)
    }

    private fun layoutEndOverlay(identify: Int, top: Int) {
        for (i in 0 until museEditor.getOverlayCount()) {
            val info = museEditor.getOverlayInfoOf(i) ?: continue
            if (info.identify == identify) {
                // Keeps the overlay's size, centres it and moves its top to [top].
                info.rect.x = (1f - info.rect.width) / 2
                info.rect.y = top.toFloat() / canvasHeight
                museEditor.modifyOverlay(info)
            }
        }
    }

    /** The ending's picture (avatar or logo) for 3000 ms from [timelineStart]. */
    fun addImageOverlay(timelineStart: Int, imagePath: String?, musesResId: String?) {
        val info = EditorStruct.OverlayInfo(0)
        info.imagePath = imagePath
        info.identify = 4097
        info.timelineStart = timelineStart
        info.timelineEnd = timelineStart + 3000
        info.musesResId = musesResId
        info.rotation = 0.0f
        museEditor.applyOverlay(info)
    }

    /** Keeps the ending text for the next session. */
    fun saveVideoEndText(context: Context?, text: String?) {
        if (context != null && text != null) FingerPrintUtils.putStringPref(context, "4099", text, false)
    }

    fun setClipMuted(track: Int, muted: Boolean) {
        museEditor.setTrackMuted(track, muted)
    }

    /** Writes the clips back into the draft (a new one when there is none) and saves it. */
    fun saveDraft(updateTime: Long) {
        val now = if (updateTime > 0) updateTime else System.currentTimeMillis()
        val draft = currentDraft ?: VideoDraft(id = 0L, title = null, isFavorite = false, coverPath = null,
            width = 0, duration = 0, createTime = now, updateTime = now, data = VideoEditingVO()).also {
            currentDraft = it
            draftIsNew = true
        }
        draft.data.videoClips = ArrayList(clipRepo.clipVos)
        draft.data.videoWidth = canvasWidth
        draft.data.videoHeight = canvasHeight
        draft.data.videoParameter = parameterData
        // what the editor holds now: the music tracks (the loose music list is read into tracks on reopening)
        draft.data.musicClips = ArrayList()
        draft.data.musicTracks = ArrayList(groupsOf(musicRepo).map { ArrayList(it.clips.filterIsInstance<MusicItem>().map(::musicClipOf)) })
        val subtitles = stickerRepo.currentSubtitle?.clips.orEmpty()
        // stickers and texts as the repository keeps them (each one reopens in a track of its own)
        draft.data.stickerTracks = ArrayList()
        draft.data.stickers = ArrayList(stickerRepo.getStickerEffects().filter { it !is TextSubtitle && it !in subtitles }.map(EditStickerVO::fromStickerItem))
        draft.data.textTracks = ArrayList()
        draft.data.textStickers = ArrayList(stickerRepo.getTextEffects().filter { it !in subtitles }.map(EditTextVO::fromStickerItem))
        draft.data.subtitles = ArrayList(subtitles.filterIsInstance<TextSubtitle>().map(EditTextVO::fromStickerItem))
        draft.data.specialEffects = ArrayList((0 until effectRegistry.effects.size()).map { effectRegistry.effects.valueAt(it) }.map {
            EditSpecialEffectVO(it.order, it.videoOrder, it.resId, 0L, it.path ?: "", it.name, it.timelineStart, it.timelineEnd) })
        draft.data.separateAdjust = ArrayList((0 until adjustRepo.effects.size()).map { adjustRepo.effects.valueAt(it) }.map {
            JDVideoAdjust(it.adjustTypeIndex, it.order, 0, it.timelineStart, it.timelineEnd, it.applyTargetType, it.opacity,
                it.exposure, it.hue, it.saturation, it.luminance, it.contrast, it.sharpen, it.colorTemperature) })
        draft.duration = getTimelineLength()
        draft.updateTime = now
        // the cover: the timeline's first frame (time, order, size as extractFrame asks), kept in the draft's folder
        val cover = storageManager.getFileInDirectory(storageManager.getFileByIdAndName(2, materialFolder.ifEmpty { "cover" }), "draft_cover_${draft.createTime}.jpg")
        museEditor.getCaptureImageAt(0, -1, COVER_WIDTH, COVER_WIDTH * canvasHeight / maxOf(canvasWidth, 1), false, false,
            MusesEnum.CaptureImageType.RGB32) { capture -> capture?.frameBitmap?.let { saveBitmap(it, cover.path, Bitmap.CompressFormat.JPEG) } }
        draft.coverPath = cover.path
        if (draft.id == 0L) draftRepository.saveDraftAsync(draft, null, now) else draftRepository.saveDraft(draft, now)
    }

    /** Leaving without keeping the edit: the draft this session made is deleted; an opened one stays as last saved. */
    fun discardDraft() {
        val draft = currentDraft?.takeIf { draftIsNew } ?: return
        // on the thread of the saves, once the insert (which holds the draft) has written the id back
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            synchronized(draft) { draftRepository.draftDao.deleteConversation(draft.id) }
        }
    }

    /** The tracks of [repo], in their order. */
    private fun groupsOf(repo: MultiEffectEditManager<*, *>): List<EffectGroup<*>> =
        (0 until repo.trackById.size()).map { repo.trackById.valueAt(it) }

    /** A music item as the draft keeps it (EditMusicClipVO.toMusicItem the other way). */
    private fun musicClipOf(m: MusicItem) = EditMusicClipVO(m.order, m.trimStart, m.resourceId, m.path, m.name, m.speed,
        m.timelineStart, m.timelineEnd, m.innerStart, m.innerEnd, m.scale, m.volume, m.looped, m.visible, m.rhythm, m.hidden,
        ArrayList(m.stampedes), m.cuePoints, m.waveform, m.startOffset, m.endFade, m.lastModified, m.cacheIndex, m.muted, m.type)

    /** Adds the music at the play position, on the first music track with room for it. */
    fun addMusicMaterial(material: MusicMaterialVO) {
        addMusicItem(musicItemOf(material))
    }

    /** A picked sound effect plays from the play position, on a music track. */
    fun addSoundEffect(effect: SoundEffectVO) {
        val music = MusicItem(effect.filePath ?: return)
        music.name = effect.soundEffect?.name ?: ""
        music.resourceId = effect.soundEffect?.itemId ?: 0L
        music.innerStart = 0
        music.innerEnd = effect.soundEffect?.audioDuration?.toInt() ?: 0
        addMusicItem(music)
    }

    private fun addMusicItem(music: MusicItem) {
        music.timelineStart = museEditor.getCurrentPosition()
        music.timelineEnd = music.timelineStart + music.innerEnd
        val (track, index) = musicRepo.findInsertPosition(music.timelineStart, music, museEditor.getTotalDurationOf(0)) ?: return
        musicRepo.addItemToTrack(track as EffectTrack2, music, index)
        museEditor.applyMusic(music.toMusicInfo())
        applyMusicEffect(music)
        musicStateLiveData.value = track
    }

    /** Puts [material] in the place of music [id]; with [sampleStamps] its beat points are loaded. */
    fun replaceMusic(id: Int, material: MusicMaterialVO, sampleStamps: Boolean) {
        val old = musicRepo.effects.get(id) ?: return
        val music = musicItemOf(material)
        music.id = old.id
        music.order = old.order
        music.trackIndex = old.trackIndex
        music.timelineStart = old.timelineStart
        music.timelineEnd = old.timelineStart + music.innerEnd
        museEditor.getMusicInfoOf(id)?.let {
            museEditor.flushPending()
            museEditor.removeMusic(it)
        }
        musicRepo.update(music)
        museEditor.applyMusic(music.toMusicInfo())
        applyMusicEffect(music)
        musicStateLiveData.value = music
        if (sampleStamps) viewModelScope.launch { SampleOkMusicCoroutine(music, this@VideoEditingViewModel).run() }
    }

    private fun musicItemOf(material: MusicMaterialVO): MusicItem {
        val music = MusicItem(material.filePath ?: "")
        music.name = material.name ?: ""
        music.resourceId = material.musicId
        // trimStart carries the audio id the beat points are asked for.
        music.trimStart = material.musicId
        music.innerStart = 0
        music.innerEnd = material.length.toInt()
        return music
    }

    /** Loads the beat points of [music] (audio [audioId]) into its stampedes. */
    suspend fun getMusicPointList(music: MusicItem, audioId: Long) {
        val result = wrap { musicApiService.getAudioTimePoints(audioId) }
        val points = result.data
        if (!result.isSuccess() || points == null) throw result.exception ?: IllegalStateException("no points")
        music.stampedes = ArrayList(points)
        musicStateLiveData.postValue(music)
    }

    /** A changed item is applied again as it is now, and is clean after that. */
    fun refreshMusicItem(music: MusicItem) {
        museEditor.getMusicInfoOf(music.id)?.let {
            museEditor.flushPending()
            museEditor.removeMusic(it)
        }
        museEditor.applyMusic(music.toMusicInfo())
        applyMusicEffect(music)
        music.dirty = false
        musicStateLiveData.postValue(music)
    }

    /** Asks the screen to show [text] at once, before its style file has arrived. */
    fun showTextEdit(text: String, resourceId: String, subtitle: TextSubtitle?, styled: Boolean, filePath: String?) {
        textEditState.value = Triple(text, resourceId, subtitle)
    }

    /**
     * Puts [text] on the subtitle, with the style file at [filePath] when [styled], adding it to the
     * text track when it is new.
     */
    fun addTextEdit(text: String, resourceId: String, subtitle: TextSubtitle?, styled: Boolean, filePath: String?) {
        val isNew = subtitle == null
        val item = subtitle ?: TextSubtitle("").also {
            it.timelineStart = museEditor.getCurrentPosition()
            it.timelineEnd = it.timelineStart + 3000
        }
        item.setText(text)
        item.resourceId = resourceId.toLongOrNull() ?: 0L
        if (styled && filePath != null) item.path = filePath
        if (isNew) {
            val track = EffectTrackItem(0)
            track.order = stickerRepo.allocateOrder()
            val command = StickerAddCommand(museEditor, stickerRepo, null, 4)
            command.prepare(track, item, 0, canvasWidth, canvasHeight)
            command.execute()
        } else {
            stickerRepo.update(item)
            // A text the engine has already is changed there, as TextStyleCommand does.
            museEditor.modifySubtitle(item.toSubtitleInfo(canvasWidth, canvasHeight), true, true)
        }
        musicStateLiveData.value = item
    }

    companion object {
        /** Length of the black tail clip, in ms. */
        const val TAIL_DURATION = 1500
        /** Width of a draft's cover picture, in px. */
        const val COVER_WIDTH = 360

        @JvmStatic
        fun createTailClip(viewModel: VideoEditingViewModel, duration: Int, defaults: Int): EditVideoClipVO =
            viewModel.createTailClip(if (defaults and 1 != 0) TAIL_DURATION else duration)

        @JvmStatic
        fun `showTextEdit$default`(viewModel: VideoEditingViewModel, text: String, resourceId: String,
                                   subtitle: TextSubtitle?, styled: Boolean, filePath: String?, defaults: Int) =
            viewModel.showTextEdit(text, resourceId, subtitle, styled, if (defaults and 16 != 0) null else filePath)
    }
}

/**
 * 加载节拍点协程
 */
class LoadStampResult(
    private val viewModel: VideoEditingViewModel,
    private val music: MusicItem
) {
    suspend fun run() = viewModel.musicApiService.getAudioTimePoints(music.trimStart)
}

/**
 * 获取音频点协程
 */
class SampleOkMusicCoroutine(
    private val music: MusicItem,
    private val viewModel: VideoEditingViewModel
) {
    suspend fun run() {
        try {
            // Dirty items are refreshed rather than sampled, and cacheIndex is left unchanged on
            // that path.
            if (music.dirty) {
                viewModel.refreshMusicItem(music)
            } else {
                viewModel.getMusicPointList(music, music.trimStart)
                // cacheIndex becomes 0 only after the point list loads, and any failure sets it to
                // 1.
                music.cacheIndex = 0
            }
        } catch (e: Throwable) {
            music.cacheIndex = 1
        }
    }
}

/**
 * 获取和添加片段协程
 */
class RetrieveClipAndAddCoroutine(
    private val load: suspend (id: String) -> Resource<VideoClipVO>,
    private val source: String,
    private val viewModel: VideoEditingViewModel,
    private val onReady: (VideoClipVO) -> Unit
) {
    suspend fun run() {
        try {
            val response = load(source)
            val clip = response.data
            if (!response.isSuccess() || clip == null) {
                viewModel.toastMessage.setValue("无片段可添加")
                viewModel.toastMessage.setValue("")
                return
            }
            // 下载素材
            val name = try {
                val uri = Uri.parse(clip.clipUrl)
                // Falls back to the URL's md5 when there is no usable last path segment or parsing
                // throws.
                uri.lastPathSegment?.substringAfterLast('/')
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: clip.clipUrl.md5()
            } catch (e: Throwable) {
                clip.clipUrl.md5()
            }
            val storageDir = viewModel.storageManager.getFileByIdAndName(
                2,
                viewModel.materialFolder
            )
            val output = viewModel.storageManager.getFileInDirectory(storageDir, name)
            // localPath is set before onReady, so the callback sees the downloaded path.
            val state = CoroutineDownloader.download(clip.clipUrl, output).last()
            if (state is CoroutineDownloader.DownloadState.OnFailure) throw state.error
            clip.localPath = output.absolutePath
            onReady(clip)
        } catch (e: Throwable) {
            // Failures in load, storage or download give the same toast as an empty result.
            viewModel.toastMessage.setValue("无片段可添加")
            viewModel.toastMessage.setValue("")
        }
    }
}
