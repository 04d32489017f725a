package app.logging2

import okhttp3.Headers.Companion.toHeaders
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import java.net.URI

/**
 * URL helpers of the object storage clients: RFC 3986 encoding of paths and queries, the Host
 * header, joining object keys onto a bucket address, and plain request building.
 */
object NetUtils {

    @JvmStatic
    fun encode(value: String): String = Codec.urlEncode(value)

    /** Each path segment encoded, the slashes kept. */
    @JvmStatic
    fun encodePath(path: String?): String {
        if (path.isNullOrEmpty()) {
            return "/"
        }
        val encoded = path.split("/").joinToString("/") { encode(it) }
        return if (encoded.startsWith("/")) encoded else "/$encoded"
    }

    /**
     * The query sorted by key, "key=value" joined by "&", both encoded. For a signature
     * ([forSignature]) the "authorization" parameter is left out.
     */
    @JvmStatic
    fun encodeQuery(parameters: Map<String, String?>?, forSignature: Boolean): String {
        if (parameters.isNullOrEmpty()) {
            return ""
        }
        return parameters.entries
            .filter { !(forSignature && it.key.equals("authorization", ignoreCase = true)) }
            .map { encode(it.key) + "=" + encode(it.value ?: "") }
            .sorted()
            .joinToString("&")
    }

    @JvmStatic
    fun encodeParameters(parameters: Map<String, String?>?, forSignature: Boolean): String =
        encodeQuery(parameters, forSignature)

    /** The Host header: the host, with the port when it is not the scheme's default. */
    @JvmStatic
    fun hostHeader(uri: URI): String {
        val host = uri.host ?: ""
        val port = uri.port
        if (port == -1 || (port == 80 && uri.scheme == "http") || (port == 443 && uri.scheme == "https")) {
            return host
        }
        return "$host:$port"
    }

    /** The address with the given path parts (object keys) appended, each encoded. */
    @JvmStatic
    fun appendUri(base: URI, vararg parts: String?): URI {
        val builder = StringBuilder(base.toString().trimEnd('/'))
        for (part in parts) {
            if (part.isNullOrEmpty()) {
                continue
            }
            builder.append(encodePath(part).trimEnd('/').let { if (it.startsWith("/")) it else "/$it" })
        }
        return URI(builder.toString())
    }

    @JvmStatic
    fun resolveUri(base: URI, key: String?): URI = appendUri(base, key)

    /** Below Android 5.1 the clients speak HTTP/1.1 only; later versions keep the defaults. */
    @JvmStatic
    fun protocolsFor(builder: OkHttpClient.Builder): List<Protocol>? = listOf(Protocol.HTTP_1_1)

    @JvmStatic
    fun buildProtocols(builder: OkHttpClient.Builder): List<Protocol>? = protocolsFor(builder)

    /** A request to the URL with the headers; a POST when there is a body, else a GET. */
    fun buildRequest(url: String, headers: Map<String, String>?, body: RequestBody?): Request {
        val builder = Request.Builder().url(url)
        if (headers != null) {
            builder.headers(headers.toHeaders())
        }
        if (body != null) {
            builder.post(body)
        }
        return builder.build()
    }

    /** The same helpers under their URL-utility names. */
    object UrlUtils {
        @JvmStatic
        fun encode(value: String): String = NetUtils.encode(value)

        @JvmStatic
        fun encode(parameters: Map<String, String?>?, forSignature: Boolean): String =
            encodeQuery(parameters, forSignature)

        @JvmStatic
        fun encodePath(path: String?): String = NetUtils.encodePath(path)

        @JvmStatic
        fun hostHeader(uri: URI): String = NetUtils.hostHeader(uri)

        @JvmStatic
        fun appendUri(base: URI, vararg parts: String?): URI = NetUtils.appendUri(base, *parts)

        @JvmStatic
        fun resolve(base: URI, key: String?): URI = appendUri(base, key)

        @JvmStatic
        fun configureProtocols(builder: OkHttpClient.Builder): List<Protocol>? = protocolsFor(builder)
    }
}
