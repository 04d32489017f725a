package app.util

import app.editor.MediaResolution
import app.editor.SamplingMode
import com.iqiyi.muses.model.MuseMediaInfo
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The export size of a width x height source at a resolution, whose short side is
 * resolution.x (480, 720 or 1080), keeping the source's aspect ratio and even sides (as encoders
 * need). SAMPLING_UP only enlarges a source whose short side is below it, SAMPLING_DOWN (and its
 * tolerant form) only shrinks one above it, and SAMPLING_FIXED gives the resolution's own size,
 * turned for a landscape source.
 */
fun computeMediaInfo(
    width: Int,
    height: Int,
    resolution: MediaResolution,
    mode: SamplingMode = SamplingMode.SAMPLING_DOWN,
): MuseMediaInfo {
    if (mode == SamplingMode.SAMPLING_FIXED || width <= 0 || height <= 0) {
        return if (width > height) MuseMediaInfo(resolution.y, resolution.x) else MuseMediaInfo(resolution.x, resolution.y)
    }
    val shortSide = min(width, height)
    val scale = when (mode) {
        SamplingMode.SAMPLING_UP -> if (shortSide < resolution.x) resolution.x.toFloat() / shortSide else 1f
        else -> if (shortSide > resolution.x) resolution.x.toFloat() / shortSide else 1f
    }
    return MuseMediaInfo(even(width * scale), even(height * scale))
}

private fun even(size: Float): Int = (size / 2).roundToInt() * 2
