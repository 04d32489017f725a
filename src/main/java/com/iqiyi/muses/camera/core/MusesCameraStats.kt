/*
 * Remembers the latest path and id applied for each resource type and forwards each apply to
 * resStats. On output, it reports every remembered type once, in the enum's declaration order, and
 * then forgets them all.
 */
package com.iqiyi.muses.camera.core

import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.statistics.data.ResType
import java.util.EnumMap

class MusesCameraStats {

    private val musesResIdMap = EnumMap<ResType, String?>(ResType::class.java)
    private val musesResPathMap = EnumMap<ResType, String?>(ResType::class.java)

    fun sendOnApply(resType: ResType, resPath: String?, resId: String?) {
        // Both maps are written together, so their key sets stay equal. A second apply of the same
        // type replaces the earlier pair.
        musesResIdMap[resType] = resId
        musesResPathMap[resType] = resPath
        MusesStats.resStats.sendOnApply(resType, resPath, resId)
    }

    fun sendOnOutput() {
        for (entry in musesResPathMap.entries) {
            MusesStats.resStats.sendOnOutput(entry.key, entry.value, musesResIdMap[entry.key])
        }
        // Clearing means each applied type is reported at most once per output.
        musesResIdMap.clear()
        musesResPathMap.clear()
    }
}
