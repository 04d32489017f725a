/*
 * Signs and sends OSS-style HTTP requests over one shared OkHttp client, and retries failed
 * attempts with delays from the configured retry policy. For each attempt, execute stamps a Date
 * header, adds an Authorization header built by computeSignature, turns the InternalRequest into
 * an OkHttp Request in buildRequest, and passes the response to three handlers in a fixed order.
 * Every response's Date header is kept. When the server rejects a request as too time-skewed, that
 * date sets a process-wide offset in the companion, so later attempts and later requests carry the
 * server's clock. Content is rewound only when it is a RepeatableStream, both after MD5 hashing
 * and before a retry.
 */
package oss.request

import android.os.Build
import android.util.Base64
import app.logging2.NetUtils
import app.logging2.asHttpDate
import app.net.core.BceResponse
import app.net.core.RepeatableStream
import app.net.core.ResponseHandler
import net.zalrorix.CachedDns
import app.net.model.ErrorCode
import app.net.model.InternalRequest
import app.net.model.Md5InputStream
import app.net.model.ProgressListener
import app.net.model.StreamRequestBody
import oss.errors.OssCodedException
import oss.errors.OssException
import oss.errors.OssServiceException
import oss.errors.OssStatusException
import oss.response.OssBodyHandler
import oss.response.OssErrorResponseHandler
import oss.response.OssHeadersHandler
import oss.useragent.OssUserAgent
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Instances come only from OssRequestFactory.newRequest, and each one wraps a single
 * InternalRequest that execute changes in place.
 */
class OssRequest private constructor(val requestOptions: InternalRequest, val configuration: OssUserAgent) {

    /**
     * The Date header of the last response parseResponse saw, or null if none was present; the
     * skew handling in execute reads it.
     */
    private var serverDate: String? = null
    /**
     * Handlers run in this order, and the first one whose handle returns true ends parsing.
     */
    private val interceptors: Array<ResponseHandler> = arrayOf(OssHeadersHandler(), OssErrorResponseHandler(), OssBodyHandler())

    /**
     * Loops until an attempt returns a parsed response, or until the backoff comes out zero or
     * less, in which case the exception of the last attempt is thrown.
     */
    fun <T : BceResponse> execute(responseClass: Class<T>, listener: ProgressListener?): T {
        var requestTimestamp: Long = 0
        var retryCount = 1
        while (true) {
            val exception: OssException = try {
                // Local clock plus the per-configuration clockOffset; the shared timeOffset is
                // added on the next line, e.g. local 1_000_000 ms with timeOffset 5_000 gives a
                // Date of 1_005_000.
                requestTimestamp =
                    Calendar.getInstance().timeInMillis + configuration.clockOffset

                val date = Date(requestTimestamp + timeOffset)
                requestOptions.timestamp = date
                requestOptions.addHeader("Date", date.asHttpDate())
                // Must follow the Date header, because computeSignature signs that header's value.
                requestOptions.addHeader("Authorization", buildAuthorization())

                // An empty or unsupported method makes buildRequest throw OssException, which goes
                // through the same retry path.
                val request = buildRequest(requestOptions.method.orEmpty(), listener, requestOptions.content)

                val httpCall = client.newCall(request)
                return parseResponse(httpCall, responseClass)
            } catch (e: OssServiceException) {
                // Skew example: requestTimestamp 1_000_000 and a server Date that parses to
                // 1_060_000 set timeOffset to 60_000 ms, so the next Date moves a minute ahead.
                if (ErrorCode.REQUEST_TIME_TOO_SKEWED.isEqual(e.errorCode)) {
                    var serverTime: Date? = null
                    if (serverDate.isNullOrEmpty().not()) {
                        val df = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
                        df.timeZone = TimeZone.getTimeZone("GMT")
                        try {
                            serverTime = df.parse(serverDate!!)
                        } catch (e2: ParseException) {
                            e2.printStackTrace()
                        }
                    }
                    if (serverDate.isNullOrEmpty().not() && serverTime != null) {
                        // timeOffset belongs to the companion and is shared by every OssRequest,
                        // so writes lock on it.
                        synchronized(OssRequestFactory) {
                            timeOffset = serverTime.time - requestTimestamp
                        }
                    }
                    e
                } else if (ErrorCode.values().map { it.toString() }.contains(e.errorCode)) {
                    OssCodedException(e.message.orEmpty(), 0)
                } else {
                    e
                }
            } catch (e: UnknownHostException) {
                // A failed host lookup becomes OssStatusException with code 1.
                OssStatusException(e.message.orEmpty(), 1)
            } catch (e: OssException) {
                e
            } catch (e: Exception) {
                // Any other failure is wrapped, and its localized message goes into the text.
                OssException("Unable to execute HTTP request, ${e.localizedMessage}", e)
            }

            val internalRequest = requestOptions

            exception.apply {
                val backoff = configuration.retryPolicy.run {
                    when {
                        // With maxErrorRetry 3, attempts 1 to 3 get computeBackoff with 0, 1 and
                        // 2, capped at maxDelayInMillis; attempt 4 gets 0 and throws, so at most
                        // four attempts run.
                        retryCount - 1 >= maxErrorRetry -> 0L
                        else -> retryCount.let { retries ->
                            maxDelayInMillis.coerceAtMost(
                                computeBackoff(exception, retries - 1)
                            )
                        }
                    }
                }

                if (backoff <= 0) throw exception
                try {
                    Thread.sleep(backoff)
                } catch (e: InterruptedException) {
                    throw OssException("Delay interrupted", e)
                }

                // The body stream must be at its start again before it is resent.
                internalRequest.content.let {
                    if (it is RepeatableStream) it.rewind()
                }

                retryCount += 1
            }
        }
    }

    /**
     * Gives "OSS <accessKeyId>:<signature>", with an empty id when credentials are null.
     */
    private fun buildAuthorization() =
        "OSS ${configuration.credentials?.accessKeyId.orEmpty()}:${computeSignature()}"

    private fun <T : BceResponse> parseResponse(
        httpCall: Call, responseClass: Class<T>,
    ): T =
        httpCall.execute().let { response ->

            serverDate = response.header("Date")

            // The response class is created through its no-argument constructor, and the instance
            // is returned even if no handler claims the response.
            responseClass.newInstance().also {
                interceptors.forEach { interceptor ->
                    if (interceptor.handle(response, it)) return it
                }
            }
        }

    private fun buildRequest(method: String, listener: ProgressListener?, content: InputStream?): Request {
        // Encoded query parameters are appended after '?' only when the encoding is not empty.
        var url = requestOptions.uri.toASCIIString()
        val encodedParams = NetUtils.encodeParameters(requestOptions.parameters, false)
        if (encodedParams.isNotEmpty()) url = "$url?$encodedParams"
        val builder = Request.Builder()
        builder.url(url)
        when (method) {
            "GET" -> builder.get()
            "PUT" -> {
                if (requestOptions.content != null) {
                    val contentType = requestOptions.headers["Content-Type"] ?: "application/octet-stream"
                    // The length comes from the Content-Length header, or 0 when that header is
                    // absent.
                    val contentLength = requestOptions.headers["Content-Length"]?.toLong() ?: 0L
                    builder.put(StreamRequestBody(contentType.toMediaTypeOrNull(), contentLength, listener, content))
                } else {
                    // OkHttp needs a body for PUT and POST, so an empty one is sent when there is
                    // no content.
                    builder.put(RequestBody.create(null, byteArrayOf()))
                }
            }
            "POST" -> {
                if (requestOptions.content != null) {
                    val contentType = requestOptions.headers["Content-Type"] ?: "application/octet-stream"
                    val contentLength = requestOptions.headers["Content-Length"]?.toLong() ?: 0L
                    builder.post(
                        StreamRequestBody(
                            contentType.toMediaTypeOrNull(), contentLength, null, content
                        )
                    )
                } else {
                    builder.post(RequestBody.create(null, byteArrayOf()))
                }
            }
            "DELETE" -> builder.delete()
            "HEAD" -> builder.head()
            else -> throw OssException("Unknown HTTP method name: $method")
        }

        // Date, Authorization and Content-MD5 were added to these headers earlier; Host is then
        // set from the URI.
        for ((key, value) in requestOptions.headers) builder.addHeader(key, value)
            builder.addHeader("Host", NetUtils.hostHeader(requestOptions.uri))
        return builder.build()
    }

    /**
     * Signs the method, the canonical headers and the canonical resource, joined by newlines, with
     * HMAC-SHA1 keyed by the secret key, and returns the result in Base64.
     */
    fun computeSignature(): String {
        val key = configuration.credentials?.secretKey.orEmpty()
        var contentMd5 = ""

        // Reads the whole content to hash it; with no content, contentMd5 stays empty.
        requestOptions.content?.let { entity ->
            val md5InputStream = Md5InputStream(entity).also {
                // Read the entire stream so the md5 computes
                it.readBytes()
            }
            val digest: ByteArray = md5InputStream.finishDigest()
            contentMd5 = Base64.encodeToString(digest, Base64.NO_WRAP)
        }

        (requestOptions.content as? RepeatableStream)?.rewind()

        requestOptions.addHeader("Content-MD5", contentMd5)

        val data = listOf(
            requestOptions.method!!,
            requestOptions.headers.mapKeys { it.key.lowercase(Locale.getDefault()) }.let {
                // Puts in an empty content-type so that its line is always present, which also
                // keeps the list non-empty for deleteCharAt.
                if ("content-type" in it) it else it + ("content-type" to "")
            }.let { x ->
                x.keys.filter { k ->

                    k.equals("Date", true)
                            || k.equals("Content-MD5", true)
                            || k.equals("Content-Type", true)
                            || k.startsWith("x-oss-")

                }.sortedWith(String.CASE_INSENSITIVE_ORDER).run {
                    // Keys sort as content-md5, content-type, date, then x-oss-*; standard headers
                    // add only their value, so MD5 "m", no type, Date "d" and x-oss-acl "private"
                    // give "m\n\nd\nx-oss-acl:private".
                    buildString {
                        for (k in this@run) {
                            val v = x[k]
                            val lower = k.lowercase(Locale.getDefault())
                            // lower case with trim
                            val s = lower.trim()
                            if (s.startsWith("x-oss-")) {
                                append(s).append(":").append(v)
                            } else {
                                append(v?.trim())
                            }
                            append("\n")
                        }
                        // Removes the trailing newline.
                        deleteCharAt(length - 1)
                    }

                }
            },
            StringBuilder().apply {
                // Resource example: host "bucket.endpoint", path "/a.txt" and params uploadId=7,
                // partNumber=2 give "/bucket/a.txt?partNumber=2&uploadId=7"; an empty value adds
                // only the key, as in "?acl".
                append('/')
                requestOptions.uri.host.split(".").let {
                    append(it[0])
                }
                append(requestOptions.uri.path.takeIf { it.isNotEmpty() } ?: "/")
                requestOptions.parameters.filterKeys { it in subResources }.toSortedMap().let {
                    if (it.isNotEmpty()) {
                        append('?')
                        for ((param, value) in it) {
                            append(param)
                            if (value.isNullOrEmpty().not()) {
                                append('=').append(value)
                            }
                            append('&')
                        }
                        // Removes the trailing '&'.
                        deleteCharAt(length - 1)
                    }
                }
            }.toString(),
        )

        val text = data.joinToString(separator = "\n")

        val algo = "HmacSHA1"

        val digest: ByteArray = try {
            val mac = Mac.getInstance(algo)
            mac.init(SecretKeySpec(key.toByteArray(), algo))
            mac.doFinal(text.toByteArray())
        } catch (e: Exception) {
            // Any failure to get the algorithm or to set up the key is turned into OssException.
            throw OssException("Unable to calculate a request signature: $e")
        }

        return String(Base64.encode(digest, Base64.NO_WRAP), Charsets.UTF_8)
    }

    /**
     * Each access returns the same lazily built companion client.
     */
    private val client: OkHttpClient
        get() = getClient()

    companion object OssRequestFactory {

        // Written under the companion lock but read in execute without it; Volatile makes the
        // latest value visible to every thread.
        @Volatile
        private var timeOffset: Long = 0

        @JvmStatic
        fun newRequest(requestOptions: InternalRequest, configuration: OssUserAgent) =
            OssRequest(requestOptions, configuration)

        // client config
        private val dnsCache = mutableMapOf<String, InetAddress>()
        // Only these query parameters are included in the signed resource string.
        private val subResources = listOf("acl", "uploadId", "partNumber", "uploads", "security-token")
        // The client is built once, on first use: 30 s connect and read timeouts, a 60 s write
        // timeout, no HTTP cache, DNS answers kept in dnsCache, and on SDK below 22 a protocol
        // list from NetUtils when it returns one.
        private val httpClient by lazy {

            OkHttpClient.Builder().apply {
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
                cache(null)
                dns(CachedDns(dnsCache))
                if (Build.VERSION.SDK_INT < 22) NetUtils.buildProtocols(this)?.let { protocols(it) }
            }.build()
        }

        fun getClient() = httpClient
    }
}
