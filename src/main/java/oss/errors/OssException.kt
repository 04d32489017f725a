package oss.errors

import app.net.core.SdkException

/** A failure of an object storage (OSS) request on the client side: no answer, or an unreadable one. */
open class OssException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    SdkException(message, cause)
