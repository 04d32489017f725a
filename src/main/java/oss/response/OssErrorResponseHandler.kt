package oss.response

import app.net.core.BceResponse
import app.net.core.ResponseHandler
import app.net.core.ServiceErrorInfo
import app.net.core.XmlResponseParser
import app.upload.xml.MultipartXml
import java.io.IOException
import okhttp3.Response
import oss.errors.OssServiceException

/**
 * Turns an error answer (any status outside 2xx) into an OssServiceException with the code,
 * message and request id of its XML body (<Error><Code/><Message/><RequestId/></Error>).
 */
class OssErrorResponseHandler : ResponseHandler {

    override fun handle(httpResponse: Response, response: BceResponse): Boolean {
        if (httpResponse.code / 100 == 2) return false
        val error = ErrorXml()
        // A body that is not XML leaves the fields unset; the status still makes the exception.
        try {
            httpResponse.body?.byteStream()?.use { MultipartXml.parseXml(it, error) }
        } catch (e: IOException) {
        }
        val exception = OssServiceException(error.message ?: httpResponse.message)
        exception.setErrorCode(error.code)
        exception.requestId = error.requestId ?: response.metadata.requestId
        exception.setStatusCode(httpResponse.code)
        exception.errorType = if (httpResponse.code >= 500) {
            ServiceErrorInfo.ErrorType.Service
        } else {
            ServiceErrorInfo.ErrorType.Client
        }
        throw exception
    }

    private class ErrorXml : XmlResponseParser() {
        var code: String? = null
        var message: String? = null
        var requestId: String? = null

        override fun onElementEnd(uri: String, localName: String, qName: String) {
            // The element has already left the stack here, so its parent is the path.
            if (!matchesPath("Error")) return
            when (localName) {
                "Code" -> code = text.toString()
                "Message" -> message = text.toString()
                "RequestId" -> requestId = text.toString()
            }
        }
    }
}
