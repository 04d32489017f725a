/*
 * Uploads media to a remote service either as a split upload or as a single request. A split
 * upload is opened by initSplitUpload, fed one part at a time by uploadPart and closed by
 * completeSplitUpload; uploadFile instead sends a whole file in one request. Each method builds a
 * parameter map, passes it with a host to createRequest, sets POST and runs the request through
 * RetryingHttpClient with the shared configuration. uploadPart and completeSplitUpload read
 * config.fileId with a non-null assertion, so it must be set before either is called.
 */
package app.upload

import android.util.Log
import app.logging2.Codec
import app.logging2.FileLogger
import app.logging2.NetUtils
import app.net.core.RepeatableStream
import app.net.model.BufferedReplayStream
import app.net.model.HttpProtocol
import app.net.model.InternalRequest
import app.net.model.Md5InputStream
import app.net.model.ProgressListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.util.Locale
import net.jalvovia.retry.ApiResponse
import net.jalvovia.retry.MultiUploadParams
import net.jalvovia.retry.MultiUploadPartResponse
import net.jalvovia.retry.PutSmallObjectResponse
import net.jalvovia.retry.RetryingHttpClient
import calvilin.upload.config.CalvilinConfiguration
import com.velreren.qyuploader.net.model.HybridCloudFinishResponse
import calvilin.upload.error.UploadException
import qyuploader.config.GlobalFlags
import fingerprint.core.FingerPrintUtils

object Uploader {

    /**
     * Opens a split upload of fileSize bytes declared as mp4; a null config.accessToken throws
     * NullPointerException. The request has no body, so Content-Length is 0.
     */
    fun initSplitUpload(business: String, config: CalvilinConfiguration, fileSize: Long): ApiResponse<MultiUploadParams> {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["access_token"] = config.accessToken!!
        parameters["file_type"] = "mp4"
        parameters["file_size"] = fileSize.toString()
        parameters["yunpan_share_type"] = "external"
        parameters["yunpan_business_type"] = "video"

        FileLogger.INSTANCE.info(business, "CalvilinRepo", "multipartUploadRequest")
        // The flag switches every call in this object to the plain-HTTP test host; the
        // content.server setting, to that server, such as stubs/server on this machine (README).
        val host = System.getProperty("content.server") ?: if (GlobalFlags.enabled) "http://test.upload.media-host.example" else
            "https://upload.media-host.example"
        // The endpoint name is resolved against the host by NetUtils.resolveUri inside
        // createRequest.
        val request = createRequest(0, parameters, host, file = "split_upload_request", contentType = "application/json")
        request.method = "POST"
        return RetryingHttpClient.newClient(business, request, config).execute(MultiUploadParams::class.java, null)
    }

    fun uploadPart(business: String, config: CalvilinConfiguration, inputStream: InputStream,
                   totalBytesRead: Int, partSize: Long, range: String, callback: ProgressListener): MultiUploadPartResponse {
        // The part is read once in full through the digesting wrapper, so finishDigest covers
        // every byte. Rewinding afterwards lets the request body start again from the first byte.
        val md5InputStream = Md5InputStream(inputStream)
        val replayStream = BufferedReplayStream(md5InputStream)
        replayStream.readBytes()
        val digest = md5InputStream.finishDigest()
        // The hex digest is sent as range_md5 next to the range it covers.
        val md5 = Codec.toHex(digest)
        replayStream.rewind()
        val parameters = HashMap<String, String>()
        parameters["file_id"] = config.fileId!!
        parameters["range"] = range
        parameters["range_md5"] = md5

        FileLogger.INSTANCE.info(business, "CalvilinRepo", "uploadPart "+totalBytesRead+", host: "+config.host+"， range: "+range+", range_md5: "+md5)
        // Parts go to config.host with config.protocol rather than the fixed hosts used by the
        // other calls. A host with no scheme gets one added in createRequest.
        val request = createRequest(partSize, parameters, config.host!!, config.protocol)
        request.content = replayStream
        request.method = "POST"
        // The body is taken as a raw String and parsed with Gson below.
        val response = RetryingHttpClient.newClient(business, request, config).execute(String::class.java, callback)
        val src = response.data
        var uploadFileResponse: MultiUploadPartResponse? = null

        // The local TypeToken subclass keeps the generic target type for Gson at runtime.
        class ResultTypeToken : TypeToken<MultiUploadPartResponse>()
        if (src != null) {
            // a parse failure is logged and treated as no data
            val result = runCatching { Gson().fromJson<MultiUploadPartResponse>(src, ResultTypeToken().type) }
            result.exceptionOrNull()?.let { Log.e("tryOrNull", it.localizedMessage) }
            uploadFileResponse = result.getOrNull()
        }
        // A missing body and an unparseable body both end in this exception.
        if (uploadFileResponse == null) {
            throw UploadException("upload part success, but no data is received from server")
        }
        return uploadFileResponse!!
    }

    /**
     * Sends only file_id to finish the split upload; no access token is added here.
     */
    fun completeSplitUpload(business: String, config: CalvilinConfiguration): ApiResponse<HybridCloudFinishResponse> {
        val parameters: MutableMap<String, String> = HashMap()
        parameters["file_id"] = config.fileId!!

        FileLogger.INSTANCE.info(business, "CalvilinRepo", "completeMultipartUpload")
        val host = System.getProperty("content.server") ?: if (GlobalFlags.enabled) "http://test.upload.media-host.example" else
            "https://upload.media-host.example"
        val request = createRequest(0, parameters, host, file = "split_upload_finish", contentType = "application/json")
        request.method = "POST"
        return RetryingHttpClient.newClient(business, request, config).execute(HybridCloudFinishResponse::class.java, null)
    }

    @Throws(IOException::class)
    fun uploadFile(business: String, config: CalvilinConfiguration, file: File, businessType: String, callback: ProgressListener): ApiResponse<PutSmallObjectResponse>{
        // The whole file is held in memory. The file type is the text after the last dot, or the
        // full name when it has no dot.
        val bytes = file.readBytes()
        val fileType = file.name.substringAfterLast(".")
        val fileMd5 = FingerPrintUtils.computeFileMD5String(file)
        val parameters = HashMap<String, String>()
        parameters["access_token"] = config.accessToken!!
        parameters["file_type"] = fileType
        parameters["file_md5"] = fileMd5
        parameters["share_type"] = "external"
        parameters["business_type"] = businessType
        FileLogger.INSTANCE.info(business, "CalvilinRepo", "putObject, file length: "+ bytes.size)
        val host = System.getProperty("content.server") ?: if (GlobalFlags.enabled) "http://test.upload.media-host.example" else
            "https://secupload.media-host.example"
        // Content-Length is the exact byte count, and the body is built from the same bytes.
        val request = createRequest(bytes.size.toLong(), parameters, host, config.protocol,
            "common_upload", "application/octet-stream")
        request.method = "POST"
        request.content = RepeatableStream.fromBytes(bytes)
        // timeout grows with the file size, never below 30
        val size = bytes.size
        // Worked examples: 500,000 bytes gives 500 thousands, which is below 1000, so 10, raised
        // to 30 below. 50,000,000 bytes gives 50,000 / 1000 * 3 = 150. The cut-over is 10,000,000
        // bytes, which gives exactly 30.
        val computedTimeout = if (size <= 0) {
            30L
        } else {
            val thousands = size / 1000
            if (thousands < 1000) 10L else (thousands.toFloat() / 1000 * 3).toLong()
        }
        val timeout = if (computedTimeout >= 30L) computedTimeout else 30L
        return RetryingHttpClient.newClient(business, request, config, timeout).execute(PutSmallObjectResponse::class.java, callback)
    }

    fun createRequest(contentLength: Long, queryParams: Map<String, String>, host: String?, protocol: HttpProtocol = HttpProtocol.HTTPS,
        file: String? = null, contentType: String? = null): InternalRequest {
        var uriHost = host
        if (!uriHost.isNullOrEmpty() && uriHost.indexOf("://") < 0) {
            uriHost = protocol.toString().lowercase(Locale.getDefault()) + "://" + uriHost
        } else if (uriHost == null) {
            uriHost = ""
        }
        var uri = URI(uriHost)
        uri = NetUtils.resolveUri(uri, file)
        val request = InternalRequest(uri)
        for ((key, value) in queryParams) {
            request.addParameter(key, value)
        }
        request.addHeader("Content-Length", contentLength.toString())
        if (!contentType.isNullOrEmpty()) {
            request.addHeader("Content-Type", contentType)
        }
        return request
    }
}
