/*
 * Keeps a list of effect tracks in step with a sparse index keyed by each track's order and with
 * the effect registry inherited from EffectRegistry, so clips can be added, replaced, removed and
 * placed into free timeline gaps. Adding and removing a clip update the track's clip list, the
 * registry, trackById and tracks together, and replaceTracks rebuilds trackById from tracks. Clips
 * are written only into music tracks (EffectTrack2) or sticker tracks (EffectTrackItem), picked by
 * runtime type checks. Tracks are matched by order, and clips by equals or by id.
 */
package app.edit.effect

import android.util.Log
import android.util.SparseArray
import androidx.core.util.forEach

/**
 * 多轨编辑
 */
open class MultiEffectEditManager<E : EffectGroup<*>, T : EffectElement> : EffectRegistry<T>(false) {

    private val logTag = "MultiEffectEditManager"

    /**
     * Ordered list of tracks; a track not seen before is inserted at the front, and a known one is
     * replaced in place.
     */
    @JvmField var tracks: ArrayList<EffectElement> = arrayListOf()

    // 存在多种轨道的可能，以order为标识
    @JvmField val trackById = SparseArray<EffectGroup<*>>()

    /**
     * 从轨道中删除一个元素。
     */
    open fun removeItemFromTrack(track: E, item: T) {
        // The clip leaves the track by equals, but it leaves the registry by id.
        @Suppress("UNCHECKED_CAST")
        val remove = (track.clips as MutableCollection<T>).remove(item)
        effects.remove(item.id)
        // The passed track instance replaces whatever is stored under the same order, in both
        // trackById and tracks.
        trackById.put(track.order, track)
        tracks.firstOrNull { it.order == track.order }?.let { old ->
            val indexOf = tracks.indexOf(old)
            tracks[indexOf] = track
        }
        if (track.clips.isEmpty()) {
            // Only trailing empty tracks are dropped, so the index entry is cleared only when this
            // track really left tracks.
            removeEmptyTracks()
            if (tracks.indexOf(track) == -1) {
                trackById.remove(track.order)
            }
        }
        Log.d(logTag, "deleteItemFromTrack success =$remove \n effectTrackItem = $track")
    }

    fun indexOfEffectInTrack(trackItem: EffectGroup<*>, effectItem: EffectElement): Int {
        return trackItem.clips.indexOf(effectItem)
    }

    override fun update(effect: T) {
        super.update(effect)
        // The return leaves update entirely, so only the first track holding a clip with this id is
        // updated.
        tracks.onEach { group ->
            val list = (group as EffectGroup<*>)
            val i = list.clips.indexOfFirst { it.id == effect.id }
            if (i != -1) {
                updateEffectListItem(list, i, effect)
                return
            }
        }
    }

    /**
     * contains uses equals, so for stickers any clip with the same identity fields matches; the
     * first track holding it wins.
     */
    fun findTrackOf(effectElement: EffectElement): EffectGroup<*>? {
        tracks.onEach { e ->
            val g = e as EffectGroup<*>
            if (g.clips.contains(effectElement)) {
                return g
            }
        }
        return null
    }

    /**
     * 删除空轨道
     */
    fun removeEmptyTracks() {
        val old = ArrayList<EffectElement>()
        // Walks from the end and stops at the first non-empty track: for [empty A, B with clips,
        // empty C] only C is removed and A stays.
        for (i in (tracks.size - 1) downTo 0) {
            val item = tracks[i] as EffectGroup<*>
            if (item.clips.isEmpty()) {
                old.add(item)
                trackById.remove(item.order)
            } else {
                break
            }
        }
        if (old.isNotEmpty()) {
            tracks.removeAll(old)
        }
    }

    /**
     * 重置特定类型的轨道
     */
    open fun replaceTracks(elements: List<EffectElement>, type: Int) {
        tracks.removeAll { it.type == type }
        this.tracks.addAll(elements)
        removeEmptyTracks()
        // Matching entries are collected first and deleted afterwards, because removing while
        // walking by index would shift later indices.
        val old = SparseArray<EffectGroup<*>>()
        for (i in 0 until trackById.size()) {
            val value = trackById.valueAt(i)
            if (value.type == type) {
                old.put(trackById.keyAt(i), value)
            }
        }
        old.forEach { key, _ ->
            trackById.remove(key)
        }
        // Every remaining track is re-registered under its order, so a later track with a
        // duplicate order overwrites an earlier one.
        tracks.forEach {
            trackById.put(it.order, it as EffectGroup<*>)
        }
    }

    open fun addItemToTrack(track: E, item: T?, index: Int) {
        // A track whose order is not indexed yet counts as new and takes the next id.
        if (trackById[track.order] == null) {
            // 新添加的轨道
            track.id = nextId++
        }
        if (item != null) {
            item.order = track.order
            item.trackIndex = track.order
            // A negative track order is not carried onto the item, which falls back to order 1,
            // while trackIndex keeps the raw value.
            if (item.order < 0) {
                item.order = 1
            }
            // An item that already has an id is stored under it directly; otherwise add registers
            // it.
            if (item.id != -1) {
                effects[item.id] = item
            } else {
                add(item)
            }
            // Exceptions from a bad index or a mismatched item type are swallowed, leaving the
            // item in the registry but not in the clip list, and the log is skipped.
            runCatching {
                if (track is EffectTrack2) {
                    track.clips.add(index, item as MusicItem)
                } else if (track is EffectTrackItem) {
                    track.clips.add(index, item as StickerItem)
                }
                Log.d(logTag, "addItemToTrack =$track")
            }
        }
        trackById.put(track.order, track)
        val i = tracks.indexOfFirst { it.order == track.order }
        if (i == -1) {
            tracks.add(0, track as EffectElement)
        } else {
            tracks[i] = track
        }
    }

    open fun replaceItem(track: E, oldItem: T, newItem: T) {
        remove(oldItem)
        add(newItem)

        // The position is found with the old item by equals; if it is not in the track, only the
        // registry changes.
        val indexInTrack = indexOfEffectInTrack(track, oldItem)
        if (indexInTrack > -1) {
            updateEffectListItem(track, indexInTrack, newItem)
        }
    }

    /**
     * 找类型相同的轨道
     */
    fun getEffectsOfType(type: Int): List<EffectElement> {
        // Returns clone() of every track of the type rather than the stored instances.
        return arrayListOf<EffectElement>().apply {
            tracks.forEach { t ->
                if (type == t.type) {
                    add(t.clone())
                }
            }
        }
    }

    /**
     * 从start的时间开始，寻找可以填充指定长度的轨道和其中位置
     *
     * @param maxPosition 最大结束限制
     * @return 返回一个轨道，以及在该轨道插入的位置
     */
    open fun findInsertPosition(start: Int, effect: T, maxPosition: Int): Pair<EffectGroup<*>, Int>? {
        // trackById is walked in ascending order key, so lower-order tracks are tried first.
        val needLength = effect.getTimelineLength()
        trackById.forEach { _, track ->
            if (track is EffectTrackItem && track.type != effect.type) {
                // 类型不同，跳过
                return@forEach
            }
            var lastTime = 0
            // 在每条轨道寻找是否有剩余空间
            track.clips.forEachIndexed { index, group ->
                if (group.timelineEnd <= start) {
                    // 在其之后
                    lastTime = group.timelineEnd
                    return@forEachIndexed
                }
                // Gap before this clip, measured from start or the previous clip's end, whichever
                // is later; with need 3, start 10 and clips [2,5] and [15,20], lastTime becomes 5
                // and the gap is 15 - 10 = 5, so index 1 is returned, while with need 6 the track
                // is abandoned.
                val leftTime = group.timelineStart - lastTime.coerceAtLeast(start)
                if (leftTime >= needLength) {
                    return track to index
                } else if (group.timelineStart > start) {
                    // 位置超过end，并且没有空间
                    return@forEach
                } else {
                    lastTime = group.timelineEnd
                }
            }
            // Appends after the last clip only if every clip ended before start and maxPosition
            // leaves room.
            if (lastTime < start && maxPosition - start >= needLength) {
                return track to track.clips.size
            }
            // With start 0 an empty track skips the check above and is returned regardless of
            // maxPosition.
            if (track.clips.isEmpty()) {
                track.index = effect.type
                return track to track.clips.size
            }
        }
        return null
    }

    /**
     * 替换轨道中指定位置的item对象
     */
    fun updateEffectListItem(track: EffectGroup<*>, index: Int, element: EffectElement) {
        // Other group types are left unchanged, apart from the log line.
        if (track is EffectTrack2) {
            track.clips[index] = element as MusicItem
        } else if (track is EffectTrackItem) {
            track.clips[index] = element as StickerItem
        }
        Log.d(logTag, "updateEffectListItem =$track")
    }
}
