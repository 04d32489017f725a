package qyuploader.config

/**
 * Switches of the uploader's environment: [enabled] sends uploads to the test upload host,
 * [debugEnabled] sends the upload API to the debug server. Both are off in a release build; the
 * "content.server" system property overrides either host.
 */
object GlobalFlags {
    @JvmField
    var enabled: Boolean = false

    @JvmField
    var debugEnabled: Boolean = false
}
