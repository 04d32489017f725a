/*
 * Sends one signed HTTP request, described by an InternalRequest, through a shared OkHttp client
 * and fills a caller-chosen BceResponse type from the reply. For each attempt, executeWithRetry
 * stamps the request date, shifted by the shared serverTimeOffset, and adds an Authorization
 * header from buildAuthorization. It then builds the OkHttp request with buildRequest and passes
 * the call to parseResponse, which saves the server's Date header and runs the response handlers.
 * A time-skew error resets the shared offset from that saved Date header. Other failures are
 * waited out using the retry policy's backoff, and a content stream must be a RepeatableStream to
 * be resent.
 */
package app.net.http

import android.os.Build
import app.logging2.Codec
import app.logging2.DateUtils
import app.logging2.NetUtils
import app.net.core.BceResponse
import app.net.core.RepeatableStream
import app.net.core.ResponseHandler
import net.zalrorix.CachedDns
import sdk.useragent.UserAgent
import app.net.http.exception.BceServiceException
import app.net.http.exception.FinalServiceException
import app.net.http.exception.RetryableServiceException
import app.net.http.exception.ServiceException
import app.net.http.parser.ErrorResponseHandler
import app.net.http.parser.MetadataResponseHandler
import app.net.http.parser.MultipartResponseHandler
import app.net.model.ErrorCode
import app.net.model.InternalRequest
import app.net.model.ProgressListener
import app.net.model.StreamRequestBody
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStream
import java.net.InetAddress
import java.net.URI
import java.net.UnknownHostException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Instances are made only through create; each one holds a single request and its configuration,
 * and keeps serverDate between attempts.
 */
class BceHttpClient private constructor(
    private val options: InternalRequest,
    private val config: UserAgent
) {

    /**
     * The handlers run in this order, and the first whose handle returns true stops the chain, so
     * later handlers see the response only when earlier ones return false.
     */
    private val interceptors = arrayOf<ResponseHandler>(
            MetadataResponseHandler(), ErrorResponseHandler(), MultipartResponseHandler()
    )
    /**
     * Lowercase names of the standard headers that are signed, in addition to every header whose
     * name starts with x-bce-.
     */
    private val signedHeaders = hashSetOf(
            "Host".lowercase(), "Content-Length".lowercase(), "Content-Type".lowercase(),
            "Content-MD5".lowercase()
    )
    /**
     * Date header of the most recent response seen by parseResponse; read after a time-skew error
     * to compute the clock offset, and null until a response arrives.
     */
    private var serverDate: String? = null

    companion object ClientHolder {
        /**
         * Host-to-address map handed to CachedDns, and so shared by every instance through the
         * single OkHttp client.
         */
        val dnsCache = mutableMapOf<String, InetAddress>()
        @Volatile
        var serverTimeOffset: Long = 0
        /**
         * Built once on first use; OkHttp's own retry, redirects and cache are turned off, so
         * executeWithRetry alone decides whether a request is sent again.
         */
        private val client by lazy {
            val builder = OkHttpClient.Builder().apply {
                connectTimeout(30L, TimeUnit.SECONDS)
                readTimeout(1L, TimeUnit.MINUTES)
                writeTimeout(1L, TimeUnit.MINUTES)
                retryOnConnectionFailure(false)
                cache(null)
                dns(CachedDns(dnsCache))
                followRedirects(false)
                followSslRedirects(false)
                hostnameVerifier(DefaultHostnameVerifier.INSTANCE)
                // Below API level 22 the protocol list comes from NetUtils.protocolsFor, and
                // OkHttp's default list is kept when that returns null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                    NetUtils.protocolsFor(this)
                            ?.also {
                                protocols(it)
                            }
                }
            }
            builder.build()
        }

        fun create(requestOptions: InternalRequest, config: UserAgent) = BceHttpClient(requestOptions, config)
    }

    /**
     * Builds the value as authString + "//" + signature, where authString is
     * "bce-auth-v1/{accessKeyId}/{GMT date}/1800" and the signature is made over the canonical
     * request with a key derived from the secret key and authString.
     */
    private fun buildAuthorization(
        config: UserAgent,
        uri: URI,
        method: String,
        date: Date,
        parameters: Map<String, String>?,
        headers: Map<String, String>
    ): String {

        // Missing credentials give an empty access key and secret, so a value is still produced.
        val accessKeyId = config.credentials?.accessKeyId ?: ""
        val secretKey = config.credentials?.secretKey ?: ""

        val authString = "bce-auth-v1/$accessKeyId/${DateUtils.formatGmt(date)}/1800"
        val signingKey = Codec.sign(secretKey, authString)

        val canonicalUri = NetUtils.encodePath(uri.path)
        val canonicalQueryString = NetUtils.encodeQuery(parameters, true)
        val sortedHeaders = TreeMap<String, String>()
        // Headers with empty values are skipped; a header is kept when its trimmed lowercase name
        // starts with x-bce- or is in signedHeaders, e.g. Content-Type and x-bce-date are kept,
        // User-Agent is not.
        for (entry in headers.entries) {
            if (entry.value.isNotEmpty()) {
                val key = entry.key.trim().lowercase()
                if (key.startsWith("x-bce-") || signedHeaders.contains(key)) {
                    // Stored under the original key; the key is trimmed, lowercased and encoded
                    // only when the canonical lines are built below.
                    sortedHeaders[entry.key] = entry.value
                }
            }
        }
        val canonicalString = if (sortedHeaders.isEmpty()) {
            ""
        } else {
            val strings: MutableList<String> = ArrayList()
            // Each line is encoded-name:encoded-value, with both parts trimmed of spaces and
            // control characters (every char <= ' ').
            for (entry in sortedHeaders.entries) {
                strings.add(
                        NetUtils.encode(
                                entry.key.trim { it <= ' ' }.lowercase()) + ":" + NetUtils.encode(
                                entry.value.trim { it <= ' ' }))
            }
            // Sorted again because the TreeMap ordered the original keys: "Host" sorts before
            // "content-type", but after lowercasing "content-type" comes before "host".
            strings.sort()
            strings.joinToString("\n")
        }

        // Four newline-joined parts: method, encoded path, encoded query and header lines; with no
        // signed headers the result ends in a newline.
        val canonicalRequest = arrayOf(method, canonicalUri, canonicalQueryString, canonicalString).joinToString("\n")
        return arrayOf(authString, "", Codec.sign(signingKey, canonicalRequest)).joinToString("/")
    }

    /**
     * Blocks on call.execute(), and network exceptions reach executeWithRetry; newInstance needs a
     * public no-argument constructor on responseClass.
     */
    private fun <T : BceResponse> parseResponse(call: Call, responseClass: Class<T>): T {
        val response = call.execute()
        // Saved before the handlers run, so executeWithRetry can read it even when a handler
        // throws.
        serverDate = response.header("Date")
        val bceResponse = responseClass.newInstance()
        for (interceptor in interceptors) {
            if (interceptor.handle(response, bceResponse)) {
                break
            }
        }
        return bceResponse
    }

    private fun buildRequest(method: String, listener: ProgressListener?, stream: InputStream?): Request {
        val url = options.uri.toASCIIString()
        val query = NetUtils.encodeQuery(options.parameters, false)
        val finalUrl = if (query.isNotEmpty()) "$url?$query" else url

        val builder = Request.Builder().apply {
            url(finalUrl)
            when (method) {
                "GET" -> get()
                "HEAD" -> head()

                "POST" -> if (options.content != null) {
                    val body = StreamRequestBody(
                            (options.headers["Content-Type"] ?: "application/json; charset=utf-8").toMediaTypeOrNull(),
                            options.headers["Content-Length"]?.toLong() ?: 0,
                            null, stream
                    )
                    post(body)
                } else {
                    post(ByteArray(0).toRequestBody(null))
                }

                "PUT" -> if (options.content != null) {
                    val body = StreamRequestBody(
                            (options.headers["Content-Type"] ?: "application/json; charset=utf-8").toMediaTypeOrNull(),
                            options.headers["Content-Length"]?.toLong() ?: 0, listener, stream
                    )
                    put(body)
                } else {
                    put(ByteArray(0).toRequestBody(null))
                }

                "DELETE" -> delete()
                else -> throw ServiceException("Unknown HTTP method name: $method")
            }
            // Adds every header in options, including the Authorization and x-bce-date headers set
            // by executeWithRetry before this call.
            for (header in options.headers) {
                addHeader(header.key, header.value)
            }
        }
        return builder.build()
    }

    /**
     * Loops until a response is parsed or an exception is thrown; retryAttempt starts at 1, so the
     * policy is given retryAttempt - 1 as the number of retries already made.
     */
    fun <T : BceResponse> executeWithRetry(responseClass: Class<T>, listener: ProgressListener?): T {
        var currentServerTime: Long = 0
        var lastException: ServiceException
        var retryAttempt = 1
        while (true) {
            try {
                // config.timeout is added to local milliseconds before the shared offset, e.g. now
                // 1000, timeout 0 and offset -200 give a date of 800.
                currentServerTime = Calendar.getInstance().timeInMillis + config.timeout
                val serverTimeOffset = ClientHolder.serverTimeOffset
                val date = Date(currentServerTime + serverTimeOffset)
                options.timestamp = date
                if (serverTimeOffset != 0L) {
                    options.addHeader("x-bce-date", DateUtils.formatGmt(date))
                }
                // Recomputed on every attempt because the date, and with it the signature,
                // changes.
                options.addHeader(
                        "Authorization", buildAuthorization(
                        config, options.uri, options.method ?: "", date, options.parameters, options.headers
                )
                )
                val request = buildRequest(options.method ?: "", listener, options.content)
                val call = client.newCall(request)
                return parseResponse(call, responseClass)
            } catch (ex: BceServiceException) {
                lastException = ex
                if (ErrorCode.REQUEST_TIME_TOO_SKEWED.isEqual(ex.errorCode)) {
                    // Realign the local clock with the Date header of the last server response
                    val _serverDate = serverDate
                    var _serverDateTime: Date? = null
                    // The Date header is parsed in GMT with English day and month names; an absent
                    // or unparsable header leaves the offset unchanged.
                    if (!_serverDate.isNullOrEmpty()) {
                        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).apply {
                            timeZone = TimeZone.getTimeZone("GMT")
                        }
                        try {
                            _serverDateTime = sdf.parse(_serverDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                    _serverDateTime?.also {
                        if (!serverDate.equals("")) {
                            synchronized(ClientHolder) {
                                // Offset is server time minus this attempt's local time, e.g.
                                // server 10:00:05 against local 10:00:00 gives +5000 ms for the
                                // next attempt's date.
                                ClientHolder.serverTimeOffset = it.time - currentServerTime
                            }
                        }
                    }
                } else {
                    // Holds the string form of every ErrorCode constant, so an error code matching
                    // any of them is rewrapped as RetryableServiceException with code 0.
                    val retryableErrors = mutableListOf<String>().apply {
                        ErrorCode.values().forEach { element -> this.add(element.toString()) }
                    }
                    if (retryableErrors.contains(ex.errorCode)) {
                        lastException = RetryableServiceException(ex.message ?: "", 0)
                    }
                }
            } catch (ex: ServiceException) {
                lastException = ex
            } catch (e: UnknownHostException) {
                // An unresolvable host becomes FinalServiceException with code 1 and goes on to
                // the backoff step like other errors.
                lastException = FinalServiceException(e.message ?: "", 1)
            } catch (e: Exception) {
                lastException = ServiceException("Unable to execute HTTP request, ${e.localizedMessage}", e)
            }

            // Known service error codes end the retry loop at once
            if (lastException is RetryableServiceException) {
                throw lastException
            }

            val retryPolicy = config.retryPolicy

            // Once retryAttempt - 1 reaches maxErrorRetry the delay is 0 and the loop ends;
            // otherwise the backoff is capped at maxDelayInMillis. With maxErrorRetry 3, attempts
            // 1 to 3 may wait and attempt 4 stops. A backoff of 0 also ends the loop.
            val delayInMillis = if (retryAttempt - 1 >= retryPolicy.maxErrorRetry) 0L else {
                retryPolicy.maxDelayInMillis.coerceAtMost(
                        retryPolicy.computeBackoff(lastException, retryAttempt - 1)
                )
            }

            if (delayInMillis > 0) {
                try {
                    Thread.sleep(delayInMillis)
                } catch (ex: InterruptedException) {
                    // An interrupted wait ends the retries with a ServiceException that wraps the
                    // interruption.
                    throw ServiceException("Delay interrupted", ex)
                }
            } else {
                break
            }

            // The last attempt consumed the content stream, so a RepeatableStream is rewound
            // before it is resent; any other stream cannot be resent, so the last error is thrown.
            options.content?.also {
                if (it is RepeatableStream) {
                    it.rewind()
                } else {
                    throw lastException
                }
            }

            retryAttempt++
        }
        // Reached only through the break above; rethrows the error from the last attempt.
        throw lastException
    }

}
