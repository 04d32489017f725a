package oss.response

import app.net.core.BceResponse
import app.net.core.ResponseHandler
import app.upload.xml.MultipartXml
import okhttp3.Response

/** Reads a successful answer's XML body into the response object; the last handler of the chain. */
class OssBodyHandler : ResponseHandler {

    override fun handle(httpResponse: Response, response: BceResponse): Boolean {
        httpResponse.body?.byteStream()?.use { MultipartXml.parseResponse(it, response) }
        return true
    }
}
