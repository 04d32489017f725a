package app.capture.manager

import javax.inject.Inject

/**
 * The pause spots of a recording made in segments: the music position (ms) at each pause, one per
 * recorded segment, so the music resumes where the last segment stopped and deleting a segment
 * drops its spot.
 */
class PauseHelper @Inject constructor() {

    @JvmField
    val mPauseSpotList = ArrayList<Int>()

    fun getPauseCount(): Int = mPauseSpotList.size

    fun removePauseSpot(index: Int) {
        if (index in mPauseSpotList.indices) {
            mPauseSpotList.removeAt(index)
        }
    }

    /** Where the music stopped at the last pause; 0 before the first. */
    fun prevPauseOffset(): Int = mPauseSpotList.lastOrNull() ?: 0
}
