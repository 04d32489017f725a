/*
 * Builds and sends requests for multipart and single-shot uploads to a BOS-style endpoint. It
 * follows the same call order as AwsRepo but uses path-style URIs, a JSON body for completion and
 * BceHttpClient.executeWithRetry. Each public method fills a query map, builds an InternalRequest
 * through buildRequest and executes it into a typed response. For uploads it compares a
 * client-side MD5 with the returned ETag and throws ServiceException on a mismatch or an
 * unparsable ETag. No chunk signing is used, and any Content-Length is the plain byte count.
 */
package app.upload

import bos.upload.BosTargetBucket
import app.net.http.BceHttpClient
import app.net.http.exception.ServiceException
import sdk.useragent.UserAgent
import app.net.core.RepeatableStream
import app.net.model.BufferedReplayStream
import app.net.model.InternalRequest
import app.net.model.Md5InputStream
import app.net.model.ProgressListener
import app.logging2.Codec
import app.logging2.DateUtils
import app.logging2.FileLogger
import app.logging2.MimeTypes
import app.logging2.NetUtils
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse
import com.velreren.qyuploader.net.model.ListPartsResponse
import com.velreren.qyuploader.net.model.PartETag
import com.velreren.qyuploader.net.model.PutObjectResponse
import com.velreren.qyuploader.net.model.UploadPartResponse
import fingerprint.core.FingerPrintUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.util.Date

object BosRepo {

    fun listParts(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent,
        uploadId: String
    ): ListPartsResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["uploadId"] = uploadId
        // Caps the listing at 1000 parts. No marker is sent, so only that first page is requested.
        queryParams["maxParts"] = "1000"

        FileLogger.INSTANCE.info(business, "BosRepo", "listParts, uploadId: $uploadId")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "GET",
            length = 0L,
            parameters = queryParams
        )
        val result = BceHttpClient.create(uriRequest, config)
            .executeWithRetry(ListPartsResponse::class.java, null)
        return result
    }


    fun initiateMultipartUpload(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent
    ): InitiateMultipartUploadResponse {
        val queryParams: HashMap<String, String> = HashMap()
        // An empty-valued uploads key marks this POST as the start of a multipart upload. No
        // content is set here, unlike the AWS variant.
        queryParams["uploads"] = ""

        FileLogger.INSTANCE.info(business, "BosRepo", "initiateMultipartUpload")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            length = 0L,
            parameters = queryParams
        )

        val result = BceHttpClient.create(uriRequest, config)
            .executeWithRetry(InitiateMultipartUploadResponse::class.java, null)
        return result
    }


    /**
     * Sends one part with its plain length, then checks the part's MD5 against the returned ETag.
     * The caller must position inputStream at the start of the part.
     */
    fun uploadPart(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent,
        uploadId: String,
        inputStream: InputStream,
        length: Long,
        partNumber: Int,
        callback: ProgressListener
    ): UploadPartResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["partNumber"] = partNumber.toString()
        queryParams["uploadId"] = uploadId

        FileLogger.INSTANCE.info(business, "BosRepo", "uploadPart $partNumber, uploadId: $uploadId")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            length = length,
            parameters = queryParams
        )

        // The body is read through md5Stream, so finishDigest after the call covers the bytes the
        // request consumed.
        val md5Stream = Md5InputStream(inputStream)
        uriRequest.content = BufferedReplayStream(inputStream = md5Stream)

        val response = BceHttpClient.create(uriRequest, config)
            .executeWithRetry(UploadPartResponse::class.java, callback)

        val expectedHash = md5Stream.finishDigest()
        // Any exception while parsing the ETag as hex becomes a ServiceException.
        val travelHash = try {
            response.metadata.eTag?.toCharArray()?.let { Codec.fromHex(it) }
        } catch (e: Exception) {
            throw ServiceException("Unable to verify integrity of data upload: ${e.message}", e)
        }

        // A missing ETag gives a null travelHash, which never equals the digest, so the part is
        // rejected.
        if (!expectedHash.contentEquals(travelHash)) {
            throw ServiceException(
                "Unable to verify integrity of data upload.  " +
                        "Client calculated content hash didn't match hash calculated by Baidu BOS. " +
                        "You may need to delete the data stored in Baidu BOS."
            )
        }

        // The ETag and part number are kept on the response so the caller can build the PartETag
        // list for completion.
        response.eTag = response.metadata.eTag ?: ""
        response.partNumber = partNumber
        FileLogger.INSTANCE.info(business, "BosRepo", "uploadPart $partNumber success")
        return response
    }


    fun completeMultipartUpload(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent,
        uploadId: String,
        partETags: List<PartETag>
    ): CompleteMultipartUploadResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["uploadId"] = uploadId

        FileLogger.INSTANCE.info(business, "BosRepo", "completeMultipartUpload, uploadId: $uploadId")
        val content = try {
            // Builds {"parts":[{"eTag":…,"partNumber":…},…]} in list order, without sorting. An
            // empty list yields {"parts":[]}.
            val partJsonArray = JSONArray().let {
                partETags.forEach { parts ->
                    it.put(
                        JSONObject()
                            .put("eTag", parts.eTag)
                            .put("partNumber", parts.partNumber)
                    )
                }
                it
            }

            val string = JSONObject()
                .put("parts", partJsonArray)
                .toString()

            // The JSON is encoded as UTF-8, and content.size becomes the request length.
            string.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            throw ServiceException("Fail to get UTF-8 bytes: ${e.message.toString()}", e)
        }

        // No contentType is passed, so the JSON default from buildRequest applies.
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            length = content.size.toLong(),
            parameters = queryParams
        )
        uriRequest.content = RepeatableStream.fromBytes(content)

        val response = BceHttpClient.create(uriRequest, config)
            .executeWithRetry(CompleteMultipartUploadResponse::class.java, null)
        // The bucket name comes from the target, not from the reply.
        response.bucketName = targetBucket.bucketName
        return response
    }


    /**
     * Uploads the whole in-memory payload in one request, with mimeType as the Content-Type.
     */
    fun putObject(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent,
        fileBytes: ByteArray,
        mimeType: String,
        callback: ProgressListener
    ): PutObjectResponse {
        FileLogger.INSTANCE.info(business, "BosRepo", "putObject, file length: ${fileBytes.size}")

        val queryParams: HashMap<String, String> = HashMap()
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            length = fileBytes.size.toLong(),
            parameters = queryParams,
            contentType = mimeType
        )
        uriRequest.content = RepeatableStream.fromBytes(fileBytes)

        val response = BceHttpClient.create(uriRequest, config)
            .executeWithRetry(PutObjectResponse::class.java, callback)

        // The local MD5 in hex is compared with the ETag, ignoring case. When the ETag is absent,
        // the check is skipped and an empty ETag is stored.
        val expectedHash = Codec.md5Bytes(fileBytes)
        val expectedHashStr = Codec.toHex(expectedHash)
        if (response.metadata.eTag != null && !response.metadata.eTag.equals(expectedHashStr, true)) {
            throw ServiceException(
                "Unable to verify integrity of data upload.  " +
                        "Client calculated content hash didn't match hash calculated by Baidu BOS. " +
                        "You may need to delete the data stored in Baidu BOS."
            )
        }
        response.eTag = response.metadata.eTag ?: ""
        return response
    }

    /**
     * Loads the entire file into memory and takes its MIME type from the file before delegating.
     */
    fun putObject(
        business: String,
        targetBucket: BosTargetBucket,
        objectKey: String,
        config: UserAgent,
        file: File,
        callback: ProgressListener
    ) = BosRepo.putObject(
        business = business,
        targetBucket = targetBucket,
        objectKey = objectKey,
        config = config,
        fileBytes = file.readBytes(),
        mimeType = MimeTypes.getMimeType(file),
        callback = callback
    )


    /**
     * Assembles the URI, query parameters and headers shared by all calls. Callers set the body
     * themselves.
     */
    private fun buildRequest(
        config: UserAgent,
        targetBucket: BosTargetBucket,
        objectKey: String,
        method: String,
        length: Long,
        parameters: HashMap<String, String>,
        contentType: String? = null
    ): InternalRequest {
        val configHost = config.host
        // A host without a scheme gets the configured protocol prepended
        val host = if (!configHost.isNullOrEmpty() && configHost.indexOf("://") < 0) {
            "${config.protocol.toString().lowercase()}://$configHost"
        } else {
            configHost ?: ""
        }
        // The URI holds only the scheme and host; bucket and key are added to the path next.
        val uri = URI(host)
        // One timestamp is taken when the request is built and used for the Date header.
        val now = Date()
        val internalRequest = InternalRequest(
            NetUtils.UrlUtils.appendUri(uri, "v1", targetBucket.bucketName, objectKey)
        ).also {
            it.response = config.credentials
            it.method = method
            // map is used only for its side effect of adding each query parameter.
            parameters.map { (key, value) ->
                it.addParameter(key, value)
            }

            // The default content type is JSON, which matches the completion body; other callers
            // pass their own type or get this default.
            it.addHeader("Content-Type", contentType ?: "application/json; charset=utf-8")
            it.addHeader("Date", DateUtils.formatHttpDate(now))
            // User-Agent comes from the UserAgent constant, not from the config instance.
            it.addHeader("User-Agent", UserAgent.USER_AGENT)
            it.addHeader("Accept-Encoding", "identity")
            it.addHeader("Host", NetUtils.UrlUtils.hostHeader(uri))
            // With no session token, the header is still added with an empty value.
            val sessionToken = config.credentials?.sessionToken ?: ""
            it.addHeader("x-bce-security-token", sessionToken)
            // Content-Length is set only for methods that FingerPrintUtils reports as body or
            // non-read methods; GET requests get none.
            if (FingerPrintUtils.isBodyMethod(method) || FingerPrintUtils.isNotReadMethod(method)) {
                it.addHeader("Content-Length", "${length}")
            }
        }
        return internalRequest
    }
}
