package app.editor

/** Output video sizes of an export, portrait width x height. */
enum class MediaResolution(val x: Int, val y: Int) {
    MEDIA_480(480, 854),
    MEDIA_720(720, 1280),
    MEDIA_1080(1080, 1920),
}
