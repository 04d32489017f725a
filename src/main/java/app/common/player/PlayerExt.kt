package app.common.player

import app.zenvaro.player.ZenvaroPlayer

/** Plays a stream by its url (not a local file, not a tvid); starts at once when [autoplay]. */
fun ZenvaroPlayer.play(url: String, autoplay: Boolean) {
    prepare(url, autoplay, false)
}
