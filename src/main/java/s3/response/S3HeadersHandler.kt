package s3.response

import app.net.core.BceResponse
import app.net.core.ResponseHandler
import okhttp3.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Copies an S3 answer's headers (request id, length, encoding, date, ETag) into the metadata. */
class S3HeadersHandler : ResponseHandler {

    override fun handle(httpResponse: Response, response: BceResponse): Boolean {
        val metadata = response.metadata
        metadata.requestId = httpResponse.header("x-amz-request-id")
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
        httpResponse.header("ETag")?.let { metadata.eTag = it.trim('"') }
        return false
    }
}
