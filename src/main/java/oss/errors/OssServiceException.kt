package oss.errors

import app.net.core.ServiceErrorInfo

/**
 * The storage service answered with an error: its code and message, the request id, the HTTP
 * status, and whether the client or the service is at fault.
 */
open class OssServiceException(message: String) : OssException(message), ServiceErrorInfo {
    private var code: String? = null
    private var status: Int = 0
    var requestId: String? = null
    var errorType: ServiceErrorInfo.ErrorType = ServiceErrorInfo.ErrorType.Unknown

    override fun getErrorCode(): String? = code

    fun setErrorCode(errorCode: String?) {
        code = errorCode
    }

    override fun getStatusCode(): Int = status

    fun setStatusCode(statusCode: Int) {
        status = statusCode
    }
}
