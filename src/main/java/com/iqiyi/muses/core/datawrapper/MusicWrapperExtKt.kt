/*
 * Extensions on MusicWrapper that find, replace and shift music clips within one internalOrder,
 * updating mMusicInfoMap entries and mDurations per order.
 */
package com.iqiyi.muses.core.datawrapper

import com.iqiyi.muses.model.EditorStruct

fun MusicWrapper.getNextMusic(current: EditorStruct.MusicInfo): EditorStruct.MusicInfo? {
	// Returns the earliest clip of the same order starting at or after current's end, or null if
	// none.
	return getAllMusicByOrder(current.internalOrder).sortedBy { it.timelineStart }.find { it.timelineStart >= current.timelineEnd }
}

fun MusicWrapper.modifyMusic(oldAudio: EditorStruct.MusicInfo, newAudio: EditorStruct.MusicInfo) {
	val oldDuration = (oldAudio.timelineEnd - oldAudio.timelineStart)
	// The new length is divided by speed, so a 4000 span at speed 2 counts as 2000; against an old
	// 3000 span, mDurations drops by 1000.
	val newDuration = ((newAudio.timelineEnd - newAudio.timelineStart) / newAudio.speed).toInt()
	
	val duration = newDuration - oldDuration
	
	// If the order has no duration entry, it stays null.
	mDurations[oldAudio.internalOrder] = mDurations[oldAudio.internalOrder]?.plus(duration)
	mMusicInfoMap[oldAudio.identify] = newAudio
}

fun MusicWrapper.getAllMusicByOrder(order: Int): MutableList<EditorStruct.MusicInfo> {
	return mMusicInfoMap.values.filter { it.internalOrder == order }.toMutableList()
}

fun MusicWrapper.autoAdjustMusic(order: Int, timelineStart: Int) {
	val musics = getAllMusicByOrder(order).filter { it.timelineStart > timelineStart }.sortedBy { it.timelineStart }
	
	musics.firstOrNull()?.apply {
		// Inside apply, timelineStart is the parameter, so clips starting at 5000 and 8000 with
		// timelineStart 3000 shift by -2000 to 3000 and 6000, mutated in place.
		val diff = timelineStart - this.timelineStart
		musics.forEach {
			it.timelineStart += diff
			it.timelineEnd += diff
		}
	}
}
