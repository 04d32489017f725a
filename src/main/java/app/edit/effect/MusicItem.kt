/*
 * Holds one audio clip on the edit timeline as a mutable EffectElement whose fields callers write
 * directly. toMusicInfo maps its position, ordering and resource fields into an
 * EditorStruct.MusicInfo. clone builds a new item from a chosen subset of fields. equals and
 * hashCode identify an item by its id, order, type and a few source fields, not by path or timing.
 */
package app.edit.effect

import com.iqiyi.muses.model.EditorStruct
import java.util.Objects

/**
 * 音乐、音效、配音等等
 */
class MusicItem @JvmOverloads constructor(
    @JvmField var path:String,
    var type2: Int = 3,
) : EffectElement(type = type2) {
    /**
     * clone passes this same list object to the copy, so edits made through either item show in
     * both.
     */
    @JvmField var cuePoints: ArrayList<Int>? = null

    @JvmField var speed:Int = 0

    /**
     * 声音淡入时长
     */
    @JvmField var startOffset:Int = 0

    /**
     * 声音淡出时长
     */
    @JvmField var endFade:Int = 0

    /**
     * 音量
     */
    @JvmField var volume: Int = 100

    /**
     * 是否静音
     */
    @JvmField var muted: Boolean = false

    @JvmField var resourceId: Long = 0

    /**
     * Starts at -1 and takes part in equals and hashCode.
     */
    @JvmField var trimStart: Long = -1L

    @JvmField var scale:Float = 1f

    @JvmField var looped:Boolean = false

    @JvmField var loaded = false

    @JvmField var visible = false

    @JvmField var hidden = false

    @JvmField var cacheIndex = -1

    @JvmField var waveform: FloatArray? = null

    /**
     * 踩点集合
     */
    @JvmField var stampedes = ArrayList<Int>()

    /**
     * Takes part in equals and hashCode along with speed and trimStart.
     */
    @JvmField var rhythm = 0

    /** Set once a voice recording has ended (EditRecordPanel.onStopped). */
    @JvmField var finished = false

    @JvmField var dirty = false

    @JvmField var lastModified = -1L


    /**
     * Copies only the order, file, id, timeline and inner ranges, resource id and volume; speed,
     * fades, mute and loop are not carried over.
     */
    fun toMusicInfo():EditorStruct.MusicInfo {
        val info = EditorStruct.MusicInfo(1)
        info.order = order
        info.file = path
        info.identify = id
        info.timelineStart = timelineStart
        info.timelineEnd = timelineEnd
        info.innerStart = innerStart
        info.innerEnd = innerEnd
        info.musesResId = resourceId.toString()
        // Integer halving: volume 100 gives 50, and 75 gives 37.
        info.volume = volume / 2
        return info
    }

    /**
     * The new item is built with the default type2 of 3 and then receives this item's type.
     * loaded, visible, hidden, finished and dirty keep their defaults. stampedes is copied into
     * the copy's own list, while waveform and cuePoints are shared.
     */
    override fun clone(): MusicItem {
        val element = MusicItem(path)

        element.id = id
        element.trimStart = trimStart
        element.name = name
        element.timelineStart = timelineStart
        element.timelineEnd = timelineEnd
        element.order = order
        element.trackIndex = trackIndex
        element.speed = speed
        element.innerStart = innerStart
        element.innerEnd = innerEnd
        element.scale = scale
        element.volume = volume
        element.resourceId = resourceId
        element.rhythm = rhythm
        element.looped = looped
        element.cuePoints = cuePoints
        element.stampedes.addAll(stampedes)
        element.startOffset = startOffset
        element.endFade = endFade
        element.lastModified = lastModified
        element.cacheIndex = cacheIndex
        element.muted = muted
        element.waveform = waveform
        element.type = type
        return element
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact classes, so a subclass instance is never equal to a MusicItem.
        if (other?.javaClass != MusicItem::class.java) return false

        other as MusicItem

        if (id != other.id) return false
        if (order != other.order) return false
        if (trimStart != other.trimStart) return false
        if (resourceId != other.resourceId) return false
        if (type != other.type) return false
        if (speed != other.speed) return false
        if (rhythm != other.rhythm) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, so equal items hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(type, id, order, resourceId, trimStart, speed, rhythm)
    }

    override fun toString(): String {
        return "MusicItem(path=${path}, typeVO=${type2})"
    }
}
