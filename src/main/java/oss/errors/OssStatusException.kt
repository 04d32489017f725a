package oss.errors

/** A request that could not reach the service (code 1: the host could not be resolved). */
class OssStatusException(message: String, code: Int) : OssCodedException(message, code)
