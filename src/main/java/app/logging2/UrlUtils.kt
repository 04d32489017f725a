package app.logging2

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/** Query and TLS helpers of the retrying upload client. */
object UrlUtils {

    /** The query sorted and encoded, as [NetUtils.encodeQuery] builds it. */
    @JvmStatic
    fun buildQueryString(parameters: Map<String, String?>?, forSignature: Boolean): String =
        NetUtils.encodeQuery(parameters, forSignature)

    /** Old Android versions must be told to use TLS 1.2; plain HTTP stays allowed. */
    @JvmStatic
    fun protocolsFor(builder: OkHttpClient.Builder): List<ConnectionSpec>? = listOf(
        ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build(),
        ConnectionSpec.CLEARTEXT
    )
}
