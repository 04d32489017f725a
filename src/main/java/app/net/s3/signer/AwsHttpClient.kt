/*
 * Sends one signed S3-style request over a shared OkHttp client and turns the reply into a
 * response object, retrying on failure. execute drives each attempt: it stamps the date, token and
 * payload-hash headers, asks buildAuthorization for an AWS Signature Version 4 header, builds the
 * OkHttp request with buildHttpRequest and hands the call to parseResponse, which runs the handler
 * chain. Failures are mapped to S3Exception types and passed to the retry policy. A clock-skew
 * error also updates clockOffset, which every instance shares, from the server's Date header.
 * Between attempts the instance keeps the last Date header and the original body stream, so a
 * wrapped body can be rewound and rewrapped instead of wrapped twice.
 */
package app.net.s3.signer

import android.os.Build
import app.logging2.Codec
import app.logging2.NetUtils
import s3.buffer.PartCalculator
import oss.errors.OssServiceException as AwsServiceException
import oss.errors.OssCodedException as S3CodedException
import oss.errors.OssException as S3Exception
import oss.errors.OssStatusException as S3StatusException
import oss.response.OssBodyHandler as S3BodyHandler
import oss.response.OssErrorResponseHandler as S3ErrorResponseHandler
import s3.response.S3HeadersHandler
import app.net.config.UriRequest
import app.net.config.UserAgentConfig
import app.net.core.BceResponse
import app.net.core.RepeatableStream
import app.net.core.ResponseHandler
import app.net.model.BufferedReplayStream
import app.net.model.ErrorCode
import app.net.model.ProgressListener
import app.net.model.StreamRequestBody
import net.zalrorix.CachedDns
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.UnknownHostException
import java.security.DigestInputStream
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Instances come only from create, and each is bound to one request whose headers, timestamp and
 * content are changed in place on every attempt.
 */
class AwsHttpClient private constructor(
    private val request: UriRequest,
    private val credentials: UserAgentConfig
) {

    /**
     * For each response parseResponse runs these in this order and stops at the first whose handle
     * returns true.
     */
    private val responseHandlers = arrayOf<ResponseHandler>(
        S3HeadersHandler(),
        S3ErrorResponseHandler(),
        S3BodyHandler()
    )

    /**
     * Date header of the latest response, kept so the clock-skew branch in execute can read it
     * after a handler has thrown.
     */
    private var serverDate: String? = null

    /**
     * The body stream as it was before buildAuthorization wrapped it in a PartCalculator; retries
     * rewind and rewrap this one, so wrappers never nest.
     */
    private var unsignedContent: InputStream? = null

    companion object {
        /**
         * Milliseconds added to the local signing time. It is written under the companion lock
         * after a skew error and read by every instance, so one correction affects all later
         * requests.
         */
        @Volatile
        var clockOffset: Long = 0L
        /**
         * Captures the region after "s3." or "s3-" at the end of an endpoint prefix, e.g.
         * "bucket.s3.eu-west-1" gives "eu-west-1" and "s3-us-west-2" gives "us-west-2".
         */
        private val regionPattern = Pattern.compile("^(?:.+\\.)?s3[.-]([a-z0-9-]+)$")
        /**
         * One map handed to the client's CachedDns, so every call through the companion client
         * shares it.
         */
        private val hostCache = LinkedHashMap<String, InetAddress>()

        /**
         * Built on first use and then shared by all instances. Response caching is off, and
         * connection failures are retried by OkHttp itself, beneath the retry loop in execute.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().apply {
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(60, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
                cache(null)
                dns(CachedDns(hostCache))
                // Below Android 5.1 the protocols are set only when the helper returns a non-null
                // list; otherwise OkHttp's defaults stay.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
                    NetUtils.UrlUtils.configureProtocols(this)?.also { protocols(it) }
            }.build()
        }

        fun create(request: UriRequest, credentials: UserAgentConfig): AwsHttpClient {
            return AwsHttpClient(request, credentials)
        }
    }

    /**
     * Loops until a response is parsed or an exception is thrown, and each pass signs again
     * because the time, the retry header and the body wrapper can change. With maxErrorRetry 3,
     * passes with total 0, 1 and 2 may sleep and retry, and the fourth failure (total 3) throws,
     * so there are at most maxErrorRetry + 1 attempts. A backoff of zero ends the loop sooner.
     */
    fun <T : BceResponse> execute(responseClass: Class<T>, listener: ProgressListener?): T {
        var attempt = 1
        var delay = 0L
        var date = 0L
        // Read once before the loop, because the first pass adds x-amz-content-sha256 itself and a
        // check on every pass would switch retries to the streaming marker.
        val chunkSigned = request.headers.containsKey("x-amz-content-sha256")
        while (true) {
            val ex: S3Exception
            try {
                val time = Calendar.getInstance().timeInMillis
                // The signing time is local time plus credentials.timeout plus clockOffset; date
                // keeps the sum without the offset so that a skew correction can be measured
                // against it.
                date = credentials.timeout + time
                val signDate = Date(clockOffset + date)
                request.setTimestamp(signDate)
                val amzDate =
                    SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                        timeZone = TimeZone.getTimeZone("GMT")
                        isLenient = false
                    }.format(signDate.time)
                request.addHeader("X-Amz-Date", amzDate)
                // Reports the retry count and the last backoff, e.g. "0/0" on the first pass and
                // "1/300" after one retry that slept 300 ms.
                request.addHeader("aws-sdk-retry", "${attempt - 1}/${delay}")
                request.addHeader(
                    "x-amz-security-token",
                    request.response!!.sessionToken
                )
                // When the caller has set x-amz-content-sha256, the payload is not hashed here and
                // the SigV4 streaming marker is signed in its place.
                val contentHash =
                    if (!chunkSigned) {
                        val hash = computePayloadHash(request)
                        request.addHeader("x-amz-content-sha256", hash)
                        hash
                    } else {
                        "STREAMING-AWS4-HMAC-SHA256-PAYLOAD"
                    }
                val auth = buildAuthorization(contentHash)
                request.addHeader("Authorization", auth)
                val method = request.method.orEmpty()
                val requestBuilder =
                    buildHttpRequest(method, listener, request.content)
                // Any exception from signing, building or executing lands in the catch blocks
                // below, including a NumberFormatException from a non-numeric Content-Length.
                return parseResponse(client.newCall(requestBuilder), responseClass)
            } catch (e: AwsServiceException) {
                var error: S3Exception = e
                // Example: if date was 1,000,000 and the server's Date parses to 1,005,000,
                // clockOffset becomes 5,000 and later passes sign about five seconds ahead. The
                // error still goes through the retry policy below.
                if (ErrorCode.REQUEST_TIME_TOO_SKEWED.isEqual(e.errorCode)) {
                    val dateHeader = serverDate
                    var serverTime: Date? = null
                    if (!dateHeader.isNullOrEmpty()) {
                        try {
                            serverTime =
                                SimpleDateFormat(
                                    "EEE, dd MMM yyyy HH:mm:ss 'GMT'",
                                    Locale.ENGLISH
                                ).apply {
                                    timeZone = TimeZone.getTimeZone("GMT")
                                }.parse(dateHeader)
                        } catch (parseException: ParseException) {
                            parseException.printStackTrace()
                        }
                    }
                    // Without a parsable server Date the offset keeps its old value.
                    if (serverDate != "" && serverTime != null) {
                        synchronized(Companion) {
                            clockOffset = serverTime!!.time - date
                        }
                    }
                } else {
                    // An error code that equals some ErrorCode constant's toString becomes a coded
                    // exception with code 0 and the same message; other codes pass on as the
                    // service exception.
                    val errorCodes = ErrorCode.values()
                    val codeNames = ArrayList<String>(errorCodes.size)
                    for (errorCode in errorCodes) {
                        codeNames.add(errorCode.toString())
                    }
                    if (codeNames.contains(e.errorCode)) {
                        error = S3CodedException(e.message.orEmpty(), 0)
                    }
                }
                ex = error
            } catch (unknownHost: UnknownHostException) {
                // DNS failures become a status exception with code 1 before they reach the retry
                // policy.
                ex = S3StatusException(unknownHost.message.orEmpty(), 1)
            } catch (s3Exception: S3Exception) {
                ex = s3Exception
            } catch (other: Exception) {
                // Any other failure, such as an IOException from OkHttp, is wrapped with its
                // localized message.
                ex = S3Exception(
                    "Unable to execute HTTP request, " + other.localizedMessage,
                    other
                )
            }
            val policy = credentials.retryPolicy
            val total = attempt - 1
            // Once total reaches maxErrorRetry there is no sleep; before that the delay is the
            // policy's backoff for this error, capped at maxDelayInMillis.
            delay =
                if (total >= policy.maxErrorRetry) 0L else policy.maxDelayInMillis.coerceAtMost(
                    policy.computeBackoff(ex, total)
                )
            if (delay > 0L) {
                try {
                    Thread.sleep(delay)
                } catch (interrupted: InterruptedException) {
                    throw S3Exception("Delay interrupted", interrupted)
                }
                // The original stream is rewound, not the PartCalculator wrapper, because
                // buildAuthorization rewraps unsignedContent on the next pass. Bodies that are not
                // RepeatableStream are not rewound.
                val content = unsignedContent ?: request.content
                if (content is RepeatableStream) {
                    content.rewind()
                }
                ++attempt
            } else {
                // Reached when retries are used up or the backoff is zero; the mapped exception is
                // thrown, not the caught one.
                throw ex
            }
        }
    }

    /**
     * Runs synchronously. The reply object comes from the class's no-argument constructor and is
     * filled by the handlers in turn; if none returns true it is returned as the last handler left
     * it.
     */
    private fun <T : BceResponse> parseResponse(c: Call, cls: Class<T>): T {
        val resp = c.execute()
        // Stored before any handler runs, because an error handler may throw and the skew branch
        // needs this header.
        serverDate = resp.header("Date")
        val s32Response = cls.newInstance()
        responseHandlers.forEach {
            if (it.handle(resp, s32Response)) {
                return s32Response
            }
        }
        return s32Response
    }

    /**
     * A POST without content sends its parameters in the query, so like null content it hashes to
     * the SHA-256 of zero bytes. Other streams must support mark, because they are read here and
     * again when sent.
     */
    private fun computePayloadHash(req: UriRequest): String {
        // Whichever stream is chosen is read to its end for the digest and then reset, so the same
        // object can later be sent as the body.
        val content: InputStream =
            if ("POST" == req.method && null == req.content) {
                ByteArrayInputStream(ByteArray(0))
            } else {
                when (val stream = req.content) {
                    is BufferedReplayStream -> {
                        stream
                    }

                    null -> {
                        ByteArrayInputStream(ByteArray(0))
                    }

                    else -> {
                        if (!stream.markSupported()) {
                            throw S3Exception("Unable to read request payload to sign request.")
                        }
                        stream
                    }
                }
            }
        content.mark(-1)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val digestInputStream = DigestInputStream(content, messageDigest)
        // Reads the whole body once just to feed the digest; the bytes themselves are discarded.
        digestInputStream.readBytes()
        val hash = Codec.toHex(digestInputStream.messageDigest.digest())
        if (content is BufferedReplayStream || content is ByteArrayInputStream || content is PartCalculator) {
            digestInputStream.close()
        }
        try {
            // BufferedReplayStream goes back with rewind and every other stream with reset to the
            // mark set above. A failure here becomes an S3Exception, since the body would
            // otherwise be sent from its end.
            when (content) {
                is BufferedReplayStream -> content.rewind()
                is ByteArrayInputStream, is PartCalculator -> content.reset()
                else -> content.reset()
            }
            return hash
        } catch (ioe: IOException) {
            throw S3Exception(
                "Unable to reset stream after calculating AWS4 signature",
                ioe
            )
        }
    }

    /**
     * Derives the region from the host, forms the credential scope, hashes the canonical request
     * and signs the string-to-sign with a key chained from the secret through date, region, "s3"
     * and "aws4_request". Hosts outside amazonaws.com and amazonaws.com.cn sign with an empty
     * region.
     */
    private fun buildAuthorization(hash: String): String {
        val accessKey = credentials.credentials?.accessKeyId.orEmpty()
        var regionName = ""
        val endpointHost = request.uri.host
        // ".amazonaws.com" has 14 characters and ".amazonaws.com.cn" has 17, so
        // "bucket.s3.eu-west-1.amazonaws.com" leaves "bucket.s3.eu-west-1" for extractRegion.
        if (endpointHost.endsWith(".amazonaws.com")) {
            val rname = extractRegion(endpointHost.substring(0, endpointHost.length - 14))
            regionName = rname
        } else if (endpointHost.endsWith(".amazonaws.com.cn")) {
            regionName = extractRegion(endpointHost.substring(0, endpointHost.length - 17))
        }
        val mTimestamp = request.timestamp
        val dateStamp =
            SimpleDateFormat("yyyyMMdd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
                isLenient = false
            }.format(mTimestamp.time)
        val scope =
            listOf(dateStamp, regionName, "s3", "aws4_request").joinToString("/")
        val credential = "Credential=$accessKey/$scope"
        val headers = "SignedHeaders=${buildSignedHeaders(request.headers)}"
        val signaturePrefix = buildString { append("Signature=") }
        val formattedSigningDateTime =
            SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
                isLenient = false
            }.format(mTimestamp.time)
        // Each canonical header line ends with "\n", so joining the parts with "\n" leaves the
        // blank line that SigV4 expects before the signed-header list.
        val canonicalHeaders = convertToCanonicalString(request.headers)
        val canonicalRequest =
            listOf(
                request.method!!,
                NetUtils.UrlUtils.encodePath(request.uri.path),
                NetUtils.UrlUtils.encode(request.parameters, false),
                canonicalHeaders,
                buildSignedHeaders(request.headers),
                hash
            ).joinToString("\n")
        val requestHash = Codec.sha256Hex(canonicalRequest)
        val stringToSign =
            listOf("AWS4-HMAC-SHA256", formattedSigningDateTime, scope, requestHash).joinToString(
                "\n"
            )
        // Each HMAC step keys the next, and the final signingKey is also handed to PartCalculator
        // when the body is wrapped.
        val dateKey =
            Codec.hmacSha256(
                (("AWS4" + credentials.credentials!!.secretKey).toByteArray(
                    Charsets.UTF_8
                )), dateStamp.toByteArray(Charsets.UTF_8)
            )
        val regionKey =
            Codec.hmacSha256(dateKey, regionName.toByteArray(Charsets.UTF_8))
        val serviceKey = Codec.hmacSha256(regionKey, "s3".toByteArray(Charsets.UTF_8))
        val signingKey = Codec.hmacSha256(serviceKey, "aws4_request".toByteArray(Charsets.UTF_8))
        val signature =
            Codec.toHex(Codec.hmacSha256(signingKey, stringToSign.toByteArray(Charsets.UTF_8)))

        // For keepAlive requests the body is wrapped in a PartCalculator that gets the signing
        // key, timestamp, scope and this seed signature. Taking unsignedContent first keeps a
        // retry from wrapping the wrapper.
        if (request.keepAlive) {
            val inputStream = unsignedContent ?: request.content
            if (inputStream != null) {
                unsignedContent = inputStream
                request.content =
                    (PartCalculator(
                        inputStream,
                        signingKey,
                        formattedSigningDateTime,
                        scope,
                        signature
                    ))
            }
        }
        // E.g. "AWS4-HMAC-SHA256 Credential=KEY/scope, SignedHeaders=host;x-amz-date,
        // Signature=hex".
        return "AWS4-HMAC-SHA256 $credential, $headers, $signaturePrefix$signature"
    }

    /**
     * Builds the URL with the same encoded query that was signed, adds a body only for PUT and
     * POST, and then copies every request header, Authorization included.
     */
    private fun buildHttpRequest(
        method: String,
        listener: ProgressListener?,
        content: InputStream?
    ): Request {
        // 构建基础URL
        val baseURI = request.uri.toASCIIString()

        // 处理查询参数
        val queryParams = NetUtils.UrlUtils.encode(request.parameters, false)
        val uri =
            if (queryParams.isNotEmpty()) "$baseURI?$queryParams" else baseURI

        val requestBuilder = Request.Builder().url(uri)


        // 设置请求体
        when (method) {
            "PUT" -> requestBuilder.apply {
                if (request.content != null) {
                    val contentType = request.headers.get("Content-Type") ?: "application/octet-stream"
                    // A missing Content-Length declares a length of 0. Only PUT passes the
                    // progress listener on to the body.
                    val contentLength = request.headers.get("Content-Length")?.toLong() ?: 0L
                    method("PUT", StreamRequestBody(contentType.toMediaTypeOrNull(), contentLength, listener, content))
                } else {
                    method("PUT", ByteArray(0).toRequestBody(null))
                }
            }
            "POST" -> requestBuilder.apply {
                if (request.content != null) {
                    val contentType = request.headers.get("Content-Type") ?: "application/octet-stream"
                    val contentLength = request.headers.get("Content-Length")?.toLong() ?: 0L
                    // POST bodies get no progress listener, unlike PUT bodies.
                    method("POST", StreamRequestBody(contentType.toMediaTypeOrNull(), contentLength, null, content))
                } else {
                    method("POST", ByteArray(0).toRequestBody(null))
                }
            }
            "DELETE" -> requestBuilder.apply { delete() }
            "HEAD" -> requestBuilder.apply { head() }
            "GET" -> requestBuilder.apply { get() }
            else -> throw S3Exception("Unknown HTTP method name: $method")
        }

        // 添加请求头
        for ((key, value) in request.headers.entries) {
            // Copied after signing, so the sent headers include the X-Amz-Date, token,
            // payload-hash and Authorization values set by execute.
            requestBuilder.addHeader(key, value)
        }

        return requestBuilder.build()
    }

    /**
     * Sorts names case-insensitively, keeps the signable ones and lowercases them, e.g. Host,
     * X-Amz-Date and Content-Type give "host;x-amz-date".
     */
    private fun buildSignedHeaders(headers: MutableMap<String, String>): String {
        return headers.keys.sortedWith(String.CASE_INSENSITIVE_ORDER).filter {
            it.isSignedHeader()
        }.joinToString(";") { it.lowercase(Locale.getDefault()) }
    }

    /**
     * date, Content-MD5 and host match in any case, but x-amz names match only when the prefix is
     * written "x-amz" or "X-Amz".
     */
    private fun String.isSignedHeader(): Boolean {
        return "date".equals(this, ignoreCase = true) ||
                "Content-MD5".equals(this, ignoreCase = true) ||
                "host".equals(this, ignoreCase = true) ||
                this.startsWith("x-amz") ||
                this.startsWith("X-Amz")
    }

    /**
     * Uses the same sort and filter as buildSignedHeaders, so the lines follow the SignedHeaders
     * list. Each line is "name:value\n" with every whitespace run collapsed to one space and
     * nothing trimmed, e.g. "a  b" becomes "a b".
     */
    private fun convertToCanonicalString(map: Map<String, String>): String {
        return map.keys.sortedWith(String.CASE_INSENSITIVE_ORDER).filter {
            it.isSignedHeader()
        }.map { key ->
            val canonicalKey =
                key.lowercase(Locale.getDefault()).replace("\\s+".toRegex(), " ")     // 规范化键
            val rawValue = map[key]
            val canonicalValue =
                rawValue?.replace("\\s+".toRegex(), " ")
                    ?: ""  // 规范化值（防止 null）
            "$canonicalKey:$canonicalValue\n"
        }.joinToString("")
    }

    /**
     * Returns the regex group when the whole prefix matches. "bucket.s3" does not match, because a
     * region must follow "s3", so it falls back to us-east-1, as a dotless prefix like "bucket"
     * also does.
     */
    private fun extractRegion(endpointPrefix: String): String {
        val m = regionPattern.matcher(endpointPrefix)
        return when {
            m.matches() -> m.group(1)
            else -> {
                // Fallback: a prefix without a dot or ending in ".s3" maps to us-east-1; otherwise
                // the text after the first dot is used, with "us-gov" widened to "us-gov-west-1".
                val dot = endpointPrefix.indexOf('.')
                if (dot == -1 || endpointPrefix.endsWith(".s3")) {
                    "us-east-1"
                } else {
                    val raw = endpointPrefix.substring(dot + 1)
                    if ("us-gov" == raw) "us-gov-west-1" else raw
                }
            }
        }
    }
}
