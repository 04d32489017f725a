package com.iqiyi.muses.publish.data.exception

/**
 * A publish step failed: the server's error code or the SDK's own (1000 a bad server answer,
 * 2000 and 4000 request failures, 3001 a missing file), with its message.
 */
open class PublishException(val errorCode: Int, message: String?) : Exception(message)
