package app.switches

/**
 * The app's feature switches as the publish and combine pages ask for them. No switch is served to
 * this build (the app config holds none), so every feature is on, in every version.
 */
object FeatureSwitch {

    /** Switch names. */
    object Keys {
        /** The watermark pass of the combine page. */
        const val WATERMARK = "watermark"
        /** The publish type (original or repost) choice of the publish page. */
        const val PUBLISH_TYPE = "publish_type"
    }

    /** Whether the switch [key] is on for the app version [versionCode]. */
    @JvmStatic
    fun isEnabled(key: String, versionCode: Int): Boolean = true

    /** Whether the publish page asks for a publish type. */
    @JvmStatic
    fun isPublishTypeEnabled(): Boolean = isEnabled(Keys.PUBLISH_TYPE, Int.MAX_VALUE)
}
