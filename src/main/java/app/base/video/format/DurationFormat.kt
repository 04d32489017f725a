package app.base.video.format

import app.helper.formatDuration as formatMillis

/** Seconds as "mm:ss", or "h:mm:ss" from one hour on (the player's time labels). */
fun Int.formatDuration(): String = formatMillis(this * 1000)
