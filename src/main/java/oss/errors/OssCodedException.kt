package oss.errors

/** A request failure with the app's own code for it (0: the service answered with a known error code). */
open class OssCodedException(message: String, val code: Int) : OssException(message)
