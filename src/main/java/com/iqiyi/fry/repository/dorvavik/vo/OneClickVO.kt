/*
 * Holds one one-click video edit, with its clips, music, stickers, filter, templates and layout
 * settings, and maps to JSON through Gson's serialized names. It moves between Android components
 * as a Parcelable: writeToParcel writes every field in a fixed order, and
 * ParcelCreator.createFromParcel reads them back in that same order. isEditable checks that the
 * clips and music exist on disk before editing. buildTemplates then makes one template per clip
 * and sets each clip's original volume. totalDuration and getVideo give read access to the clip
 * list.
 */
package com.iqiyi.fry.repository.dorvavik.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.data.IBaseEditVO
import com.iqiyi.fry.edit.draft.EditStickerVO
import com.iqiyi.fry.quick.vo.RelationProductions
import common.utils.file.io.FileUtils
import java.util.LinkedList

/**
 * 数据模型，实现[IBaseEditVO]
 */
class OneClickVO(
    @SerializedName("star_id")
    var starId: String? = null,
    @SerializedName("star_name")
    var starName: String? = null,
    @SerializedName("match_strategy")
    var matchStrategy: String = "",
    @SerializedName("d")
    var stars: ArrayList<Star> = ArrayList(),
    @SerializedName("productions")
    var productions: ArrayList<RelationProductions> = ArrayList(),
    @SerializedName("e")
    var pictures: ArrayList<String> = ArrayList(),
    @SerializedName("video_id")
    var videoId: String? = null,
    @SerializedName("video_name")
    var videoName: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    @SerializedName("music_id")
    var musicId: String? = null,
    @SerializedName("music_name")
    var musicName: String? = null,
    @SerializedName("music_local_path")
    var musicLocalPath: String? = null, // 详见musicInfo字段
    @SerializedName("music_url")
    var musicUrl: String? = null,
    @SerializedName("videos")
    var videos: LinkedList<VideoClipVO> = LinkedList(),
    var tag: String? = null,
    @SerializedName("subject_id")
    var subjectId: String? = null,
    @SerializedName("collection_ids")
    var collectionIds: ArrayList<Long> = ArrayList(),
    var themeNames: ArrayList<String> = ArrayList(),
    @SerializedName("sticker_list")
    var stickerList: List<EditStickerVO> = emptyList(),
    @SerializedName("filter_info")
    var filterInfo: FilterVO? = null,
    @SerializedName("template_list")
    var templates: List<OneClickTemplate> = emptyList(),
    @SerializedName("standby_videos")
    var standbyVideos: ArrayList<VideoClipVO> = ArrayList(),
    @SerializedName("production_id")
    var productionId: String = "",
    @SerializedName("bgm_volume")
    var bgmVolume: Int = 100,
    @SerializedName("initialWidth")
    var initialWidth: Int = -1,
    @SerializedName("initialHeight")
    var initialHeight: Int = -1,
    @SerializedName("cartoon_ip_id")
    var cartoonIpId: Long? = null,
    @SerializedName("mix_clip_mode")
    var obraVexMode: Int = 2, // 剪辑模式
    @SerializedName("music_info")
    var musicInfo: JDOKMusicInfo? = null, // 音乐信息
    @SerializedName("version")
    var version: Int = 0,
    @SerializedName("music_fade_in_duration")
    var musicFadeInDuration: Int = 0, // 音乐淡入时长
    @SerializedName("music_fade_out_duration")
    var musicFadeOutDuration: Int = 0, // 音乐淡出时长
    @SerializedName("ratio_type")
    var ratioType: Int = 0, // 画幅
    @SerializedName("music_address")
    @JvmField
    var musicSinger: String? = null, // 所选音乐的地址（同 musicUrl），SyntheticVideoFragment.buildMusicMaterial 读作 MusicMaterialVO.musicUrl
) : IBaseEditVO, Parcelable {

    // Android finds a Parcelable's creator through a static field named CREATOR.
    companion object {
        /**
         * JvmField turns CREATOR into a real static field, not a companion getter, so the
         * framework can reach it by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OneClickVO> = ParcelCreator()
    }

    // Only mode 3 counts. The default obraVexMode is 2, so a freshly built instance is not in full
    // mix mode.
    fun isFullMixMode(): Boolean {
        return obraVexMode == 3
    }

    // Reads values in exactly the order writeToParcel writes them. Lists arrive as an int count
    // followed by that many bodies, and nullable objects arrive as a 0/1 flag followed by the body
    // only when the flag is 1.
    class ParcelCreator : Parcelable.Creator<OneClickVO> {
        /**
         * The framework fills this array itself, so it starts with every slot null.
         */
        override fun newArray(size: Int): Array<OneClickVO?> {
            return arrayOfNulls(size)
        }

        /**
         * Arguments are evaluated top to bottom, so they consume the parcel in write order. For
         * example, two stars are read as the int 2 followed by two Star bodies. Reordering any
         * argument shifts every later field onto the wrong bytes.
         */
        override fun createFromParcel(parcel: Parcel): OneClickVO = OneClickVO(
            starId = parcel.readString(),
            starName = parcel.readString(),
            matchStrategy = parcel.readString()!!,
            stars = parcel.readInt().let { size ->
                ArrayList<Star>(size).also { array ->
                    repeat(size) { array.add(Star.CREATOR.createFromParcel(parcel)) }
                }
            },
            productions = parcel.readInt().let { size ->
                ArrayList<RelationProductions>(size).also { array ->
                    repeat(size) { array.add(RelationProductions.CREATOR.createFromParcel(parcel)) }
                }
            },
            pictures = parcel.createStringArrayList()!!,
            videoId = parcel.readString(),
            videoName = parcel.readString(),
            coverUrl = parcel.readString(),
            musicId = parcel.readString(),
            musicName = parcel.readString(),
            musicLocalPath = parcel.readString(),
            musicUrl = parcel.readString(),
            videos = LinkedList<VideoClipVO>().also { list ->
                list.addAll(
                    (parcel.readParcelableArray(VideoClipVO::class.java.classLoader) as Array<Parcelable>)
                        .filterIsInstance<VideoClipVO>()
                )
            },
            tag = parcel.readString(),
            subjectId = parcel.readString(),
            collectionIds = parcel.readInt().let { size ->
                ArrayList<Long>(size).also { array ->
                    repeat(size) { array.add(parcel.readLong()) }
                }
            },
            themeNames = parcel.createStringArrayList()!!,
            stickerList = parcel.readInt().let { size ->
                ArrayList<EditStickerVO>(size).also { array ->
                    repeat(size) { array.add(EditStickerVO.CREATOR.createFromParcel(parcel)) }
                }
            },
            filterInfo = if (parcel.readInt() == 0) null
            else FilterVO.CREATOR.createFromParcel(parcel),
            templates = parcel.readInt().let { size ->
                ArrayList<OneClickTemplate>(size).also { array ->
                    repeat(size) { array.add(OneClickTemplate.CREATOR.createFromParcel(parcel)) }
                }
            },
            standbyVideos = parcel.readInt().let { size ->
                ArrayList<VideoClipVO>(size).also { array ->
                    repeat(size) { array.add(VideoClipVO.CREATOR.createFromParcel(parcel)) }
                }
            },
            productionId = parcel.readString()!!,
            bgmVolume = parcel.readInt(),
            initialWidth = parcel.readInt(),
            initialHeight = parcel.readInt(),
            cartoonIpId = if (parcel.readInt() == 0) null else parcel.readLong(),
            obraVexMode = parcel.readInt(),
            musicInfo = if (parcel.readInt() == 0) null
            else JDOKMusicInfo.CREATOR.createFromParcel(parcel),
            version = parcel.readInt(),
            musicFadeInDuration = parcel.readInt(),
            musicFadeOutDuration = parcel.readInt(),
            ratioType = parcel.readInt(),
            musicSinger = parcel.readString()
        )
    }

    // Every write here has a matching read in ParcelCreator.createFromParcel at the same position,
    // so any change must be made on both sides together.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(starId)
        out.writeString(starName)
        out.writeString(matchStrategy)
        // The count comes first so the reader knows how many Star bodies to read. The bodies carry
        // no class name, so the reader must already know their type.
        out.writeInt(stars.size)
        stars.forEach { it.writeToParcel(out, flags) }
        out.writeInt(productions.size)
        productions.forEach { it.writeToParcel(out, flags) }
        // writeStringList records the length and the strings, and createStringArrayList reads back
        // a non-null list for this non-null field.
        out.writeStringList(pictures)
        out.writeString(videoId)
        out.writeString(videoName)
        out.writeString(coverUrl)
        out.writeString(musicId)
        out.writeString(musicName)
        out.writeString(musicLocalPath)
        out.writeString(musicUrl)
        // writeParcelableArray stores each element's class name, which is why the reader passes a
        // class loader and keeps only VideoClipVO items. standbyVideos below uses the bare
        // count-and-body form instead.
        out.writeParcelableArray(videos.toTypedArray(), flags)
        out.writeString(tag)
        out.writeString(subjectId)
        out.writeInt(collectionIds.size)
        // Writes the count and then each id as a raw long, matching the repeat(size) readLong loop
        // on the read side.
        collectionIds.forEach(out::writeLong)
        out.writeStringList(themeNames)
        out.writeInt(stickerList.size)
        stickerList.forEach {
            it.writeToParcel(out, flags)
        }
        // Writes 0 for no filter. Otherwise it writes 1 and then the FilterVO body, so the reader
        // can tell the two cases apart.
        filterInfo.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(templates.size)
        templates.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(standbyVideos.size)
        standbyVideos.forEach{it.writeToParcel(out, flags)}
        out.writeString(productionId)
        out.writeInt(bgmVolume)
        out.writeInt(initialWidth)
        out.writeInt(initialHeight)
        // Writes the same 0/1 flag, but the payload here is a single long rather than a parcelable
        // body.
        cartoonIpId.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeLong(it)
            }
        }
        out.writeInt(obraVexMode)
        // Writes a 0/1 flag for musicInfo, followed by the JDOKMusicInfo body only when it is
        // present.
        musicInfo.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(version)
        out.writeInt(musicFadeInDuration)
        out.writeInt(musicFadeOutDuration)
        out.writeInt(ratioType)
        // musicSinger is written last. A new field must go in at the same position on both the
        // write side and the read side.
        out.writeString(musicSinger)
    }

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents(): Int = 0

    /**
     * 所有视频均有效，且音乐路径有效（没有任何音乐时也视为有效）
     */
    override fun isEditable() = videos.isNotEmpty()
            && videos.asSequence()
        .map { (it.localPath?.let { path -> FileUtils.isValidPath(path) } ?: false)
                && it.videoWidth != 0
                && it.videoHeight != 0 }
        .reduce { acc: Boolean, b: Boolean -> acc && b }
            && (musicLocalPath?.let { FileUtils.isValidPath(it) }
            ?: (musicInfo == null || FileUtils.isValidPath(musicInfo?.musicPath)))

    /**
     * 按videos生成模板列表，并根据emitSoundtrack设置每个视频的音量
     */
    fun buildTemplates() {
        // Replaces any existing templates with one template per clip, each built from that clip's
        // editInfo.duration. For example, three clips give three templates in clip order.
        this.templates = videos.map {
            OneClickTemplate(it.editInfo.duration)
        }

        // Each clip's own audio is kept at 100 when emitSoundtrack is true and set to 0 otherwise.
        // Any earlier originVolume is overwritten.
        videos.forEach { it.editInfo.originVolume = if (it.emitSoundtrack) 100 else 0 }
    }

    // Adds up each clip's duration field, not the editInfo.duration that buildTemplates uses. An
    // empty list gives 0.
    fun totalDuration(): Int = if (videos.isEmpty()) 0 else videos.sumOf { it.duration }

    fun getVideo(index: Int): VideoClipVO? {
        // Returns null for indexes outside 0..size-1. With three clips, index 3 or -1 gives null,
        // and index 2 gives the last clip. Indexing a LinkedList walks from one end of the list.
        return if (index < 0 || index > videos.size - 1) null else videos[index]
    }
}
