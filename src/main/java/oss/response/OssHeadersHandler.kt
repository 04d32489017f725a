package oss.response

import app.net.core.BceResponse
import app.net.core.ResponseHandler
import okhttp3.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Copies the storage answer's headers (request id, length, encoding, date, ETag) into the metadata;
 * S3HeadersHandler reads its request id under [requestIdHeader].
 */
class OssHeadersHandler(private val requestIdHeader: String = "x-oss-request-id") : ResponseHandler {

    override fun handle(httpResponse: Response, response: BceResponse): Boolean {
        val metadata = response.metadata
        metadata.requestId = httpResponse.header(requestIdHeader)
        metadata.contentLength = httpResponse.header("Content-Length")?.toLongOrNull() ?: 0L
        metadata.transferEncoding = httpResponse.header("Transfer-Encoding")
        metadata.date = httpResponse.header("Date")?.let { text ->
            val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("GMT")
            try {
                format.parse(text)
            } catch (e: ParseException) {
                null
            }
        }
        // The service quotes the ETag: "0123abcd" becomes 0123abcd.
        httpResponse.header("ETag")?.let { metadata.eTag = it.trim('"') }
        return false
    }
}
