package app.util.graphics.color

import android.graphics.Color
import kotlin.math.roundToInt

/**
 * An opaque colour int from the 0..1 channels the muses effects store (channel / 255f, as
 * MuseTemplateEditor writes them).
 */
fun toColorInt(red: Float, green: Float, blue: Float): Int =
    Color.rgb((red * 255).roundToInt(), (green * 255).roundToInt(), (blue * 255).roundToInt())
