/*
 * Sends an upload request as a POST over OkHttp and retries failed attempts with a backoff taken
 * from the request's retry policy. newClient returns a wrapper around the request and config, and
 * keeps one OkHttpClient in the companion that every instance shares. execute builds a request
 * with buildRequest and runs it through awaitResponse. On failure it sleeps and rewinds a
 * repeatable body before the next attempt. newClient must have run before execute, which reads the
 * shared client with a non-null assertion.
 */
package net.jalvovia.retry

import android.os.Build
import app.logging2.UrlUtils
import app.net.core.RepeatableStream
import app.net.model.InternalRequest
import app.net.model.ProgressListener
import app.net.model.StreamRequestBody
import app.net.core.RequestBase
import calvilin.upload.error.UploadException
import app.cloud.storage.sdk.api.UploadRepository
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class RetryingHttpClient private constructor(
    private val business: String,
    private val requestOptions: InternalRequest,
    private val config: RequestBase
) {

    companion object ClientFactory {
        private var client: OkHttpClient? = null

        fun newClient(
            business: String,
            requestOptions: InternalRequest, config: RequestBase,
            timeoutInSeconds: Long = 60
        ): RetryingHttpClient {
            val netConfig = RetryingHttpClient(business, requestOptions, config)
            // the shared client is kept while its timeout still matches
            if(client != null){
                // The client is rebuilt only when the requested timeout differs; for example, 60
                // seconds matches a read timeout of 60000 ms. A rebuild replaces the client for
                // all existing instances too.
                if(timeoutInSeconds * 1000 == client!!.readTimeoutMillis.toLong()){
                    return netConfig
                }
            }
            var builder = OkHttpClient.Builder()
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(timeoutInSeconds, TimeUnit.SECONDS);
            builder.writeTimeout(timeoutInSeconds, TimeUnit.SECONDS);
            // Redirects, caching and OkHttp's own connection retries are all off, so retries
            // happen only in execute.
            builder.followRedirects(false);
            builder.cache(null)
            builder.followSslRedirects(false);
            builder.retryOnConnectionFailure(false);
            builder.hostnameVerifier(DefaultHostnameVerifier.INSTANCE);
            // Below API 22, the connection specs come from UrlUtils.protocolsFor whenever it
            // returns a value.
            if (Build.VERSION.SDK_INT < 22) {
                val tlsProtocols = UrlUtils.protocolsFor(builder)
                if (tlsProtocols != null) builder.connectionSpecs(tlsProtocols)
            }
            client = builder.build()
            return netConfig
        }
    }

    fun <T> execute(
        responseVariantTypeClass: Class<T>,
        listener: ProgressListener?
    ): ApiResponse<T> {
        var attempt = 1
        while (true) {
            // Every exception is turned into an UploadException, so the retry policy sees one
            // error type and the last error is the one thrown.
            var error = try {
                val request = buildRequest(listener, requestOptions.content)
                val call = client!!.newCall(request)
                return awaitResponse(call, responseVariantTypeClass)
            } catch (e: UploadException) {
                e
            } catch (e: Exception) {
                UploadException("Unable to execute HTTP request, ${e.localizedMessage}", e)
            }
            val policy = config.retryPolicy
            // With maxErrorRetry 3, attempts 1 to 3 may sleep and retry, while attempt 4 gets a
            // delay of 0 and throws. The backoff is capped at maxDelayInMillis, and a backoff of
            // zero or less ends retrying at once.
            val delay = if (attempt - 1 >= policy.maxErrorRetry) 0L
            else minOf(policy.maxDelayInMillis, policy.computeBackoff(error, attempt - 1))
            if (delay > 0) {
                try {
                    Thread.sleep(delay)
                } catch (e: InterruptedException) {
                    throw UploadException("Delay interrupted", e)
                }

                // the body stream is rewound so the next attempt sends it again
                if (requestOptions.content is RepeatableStream) {
                    (requestOptions.content as RepeatableStream).rewind()
                }
            } else {
                throw error
            }
            attempt++
        }
    }

    fun <T> awaitResponse(call: Call, responseVariantTypeClass: Class<T>): ApiResponse<T> {
        // The call runs synchronously; the callback is then expected to fill the holder and count
        // down the latch.
        val execute = call.execute()
        val holder = Ref.ObjectRef<ApiResponse<*>?>()
        val latch = CountDownLatch(1)
        val handler = object: UploadRepository.SyncResponseCallback(business, responseVariantTypeClass, holder, latch){
            override fun onFailure(reason: String) {
                holder.element = ApiResponse<T>(reason, "", null)
                latch.countDown()
            }
        }
        try {
            handler.handleResponse(execute)
        } finally {
            // The latch is awaited in finally, so this thread neither returns nor rethrows until
            // the callback has counted it down.
            latch.await()
        }
        // The handler sets the result on success and on failure. If it is still null, the
        // fallback code B00001 is returned.
        @Suppress("UNCHECKED_CAST")
        return holder.element as ApiResponse<T>? ?: ApiResponse("B00001", "unknown", null)
    }

    fun buildRequest(listener: ProgressListener?, content: InputStream?): Request {
        val baseUrl = requestOptions.uri.toASCIIString()
        var url = baseUrl
        val queryString =
            UrlUtils.buildQueryString(requestOptions.parameters, true)

        // Parameters are appended only when the built query string is non-empty, so a request
        // without parameters keeps the bare URI.
        if (queryString.isNotEmpty()) {
            url = "$baseUrl?$queryString"
        }

        val requestBuilder = Request.Builder().url(url)

        val method = "POST"
        // Whether a body is sent depends on requestOptions.content, but the body streams the
        // content argument; execute passes the same value. A missing Content-Length gives a length
        // of 0, and a missing Content-Type falls back to application/octet-stream.
        val requestBody = if (requestOptions.content != null) {
            val contentType = requestOptions.headers.get("Content-Type") ?: "application/octet-stream"
            val length = requestOptions.headers.get("Content-Length")?.toLong() ?: 0L
            StreamRequestBody(contentType.toMediaTypeOrNull(), length, listener, content)
        } else {
            ByteArray(0).toRequestBody(null)
        }

        return requestBuilder
            .method(method, requestBody)
            .build()
    }
}
