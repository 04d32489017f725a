package oss.useragent

import app.net.core.RequestBase

/**
 * How requests to an object storage bucket are made: the credentials, host and protocol and the
 * retry policy (from RequestBase), plus the correction to the device clock ([clockOffset], ms),
 * the time a presigned URL is counted from ([date], seconds since the epoch) and when the
 * credentials expire ([startTime]).
 */
open class OssUserAgent : RequestBase() {
    var clockOffset: Long = 0L
    var date: Long = System.currentTimeMillis() / 1000
    var startTime: Long = 0L
    val userAgent: String = "oss-android/" + (System.getProperty("http.agent") ?: "")
}
