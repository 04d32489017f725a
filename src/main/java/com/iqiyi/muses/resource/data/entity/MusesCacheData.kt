package com.iqiyi.muses.resource.data.entity

/**
 * A downloadable resource: its id, name and urls come from the subclass, the local path is set
 * once the file is cached.
 */
open class MusesCacheData {

    var aiZipLocalPathList: MutableList<String>? = null

    open val coverUrl: String?
        get() = null

    var localPath: String? = null

    open val resId: Long?
        get() = null

    open val resName: String?
        get() = null

    open val resUrl: String?
        get() = null

    // A missing AI zip list counts as cached; an empty one does not.
    open val cached: Boolean
        get() = localPath != null && (aiZipLocalPathList == null || aiZipLocalPathList!!.isNotEmpty())
}
