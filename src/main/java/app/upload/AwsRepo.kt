/*
 * Builds and sends requests for multipart and single-shot object uploads to an S3-style endpoint.
 * Each public method fills a query map, passes it to buildRequest and runs the request through
 * AwsHttpClient into a typed response. The multipart flow is initiateMultipartUpload to get an
 * upload id, then uploadPart once per part with that id, optionally listParts, then
 * completeMultipartUpload with the collected part ETags. The upload methods compare a client-side
 * MD5 with the returned ETag and throw S3Exception when they differ. buildRequest holds the shared
 * host, header and chunk-signed length rules.
 */
package app.upload

import app.upload.aws.AwsTargetBucket
import s3.buffer.PartCalculator
import app.net.s3.signer.AwsHttpClient
import s3.errors.S3Exception
import app.net.config.UriRequest
import app.net.config.UserAgentConfig
import app.net.core.RepeatableStream
import app.net.model.BufferedReplayStream
import app.net.model.Md5InputStream
import app.net.model.ProgressListener
import app.upload.xml.MultipartXml
import app.logging2.Codec
import app.logging2.FileLogger
import app.logging2.MimeTypes
import app.logging2.NetUtils
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse
import com.velreren.qyuploader.net.model.ListPartsResponse
import com.velreren.qyuploader.net.model.PartETag
import com.velreren.qyuploader.net.model.PutObjectResponse
import com.velreren.qyuploader.net.model.UploadPartResponse
import lib.http.method.ext.isBodyMethod
import lib.http.method.ext.isNotReadMethod
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URI
import java.util.UUID

object AwsRepo {

    /**
     * Requests the parts already stored under uploadId. No paging parameter is sent, so one
     * response is all this call gets. It is a GET with zero length, no chunking and no progress
     * listener.
     */
    fun listParts(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig,
        uploadId: String
    ): ListPartsResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["uploadId"] = uploadId

        FileLogger.INSTANCE.info(business, "AwsRepo", "listParts, uploadId: $uploadId")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "GET",
            length = 0L,
            parameters = queryParams,
            useChunked = false
        )

        val result = AwsHttpClient.create(uriRequest, config)
            .execute(ListPartsResponse::class.java, null)
        return result
    }


    fun initiateMultipartUpload(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig
    ): InitiateMultipartUploadResponse {
        val queryParams: HashMap<String, String> = HashMap()
        // The uploads key with an empty value marks this POST as the start of a multipart upload.
        // Its response carries the id that the other multipart calls take as uploadId.
        queryParams["uploads"] = ""

        FileLogger.INSTANCE.info(business, "AwsRepo", "initiateMultipartUpload")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            length = 0L,
            parameters = queryParams,
            useChunked = false
        )
        // An explicit empty body goes with the zero length given to buildRequest, because this
        // POST sends no payload.
        uriRequest.content = ByteArrayInputStream(ByteArray(0))

        val result = AwsHttpClient.create(uriRequest, config)
            .execute(InitiateMultipartUploadResponse::class.java, null)
        return result
    }


    /**
     * Streams length bytes from inputStream as part partNumber with chunk signing, then checks the
     * part's MD5 against the ETag the service returns. The caller must position inputStream at the
     * start of the part.
     */
    fun uploadPart(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig,
        uploadId: String,
        inputStream: InputStream,
        length: Long,
        partNumber: Int,
        callback: ProgressListener
    ): UploadPartResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["partNumber"] = partNumber.toString()
        queryParams["uploadId"] = uploadId

        FileLogger.INSTANCE.info(business, "AwsRepo", "uploadPart $partNumber, uploadId: $uploadId")
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            length = length,
            parameters = queryParams,
            useChunked = true
        )

        // The body is read through md5Stream, so the digest covers the bytes actually consumed by
        // the request. That is why finishDigest is called only after execute returns.
        val md5Stream = Md5InputStream(inputStream)
        uriRequest.content = BufferedReplayStream(inputStream = md5Stream)

        val response = AwsHttpClient.create(uriRequest, config)
            .execute(UploadPartResponse::class.java, callback)

        val expectedHash = md5Stream.finishDigest()
        // The ETag is parsed from hex into raw bytes so it can be compared with the digest. Any
        // exception while parsing is rethrown as S3Exception, so an ETag that is not plain hex
        // fails the upload.
        val travelHash = try {
            response.metadata.eTag?.toCharArray()?.let { Codec.fromHex(it) }
        } catch (e: Exception) {
            throw S3Exception("Unable to verify integrity of data upload: ${e.message}", e)
        }

        // A missing ETag leaves travelHash null, and contentEquals against null is false. So,
        // unlike putObject, a part response without an ETag is rejected.
        if (!expectedHash.contentEquals(travelHash)) {
            throw S3Exception(
                "Unable to verify integrity of data upload.  " +
                        "Client calculated content hash didn't match hash calculated by Amazon AWS. " +
                        "You may need to delete the data stored in Amazon AWS."
            )
        }

        // The ETag and part number are copied onto the response so the caller can build the
        // PartETag list that completeMultipartUpload needs.
        response.setETag(response.metadata.eTag ?: "")
        response.setPartNumber(partNumber)
        FileLogger.INSTANCE.info(business, "AwsRepo", "uploadPart $partNumber success")
        return response
    }


    fun completeMultipartUpload(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig,
        uploadId: String,
        partETags: List<PartETag>
    ): CompleteMultipartUploadResponse {
        val queryParams: HashMap<String, String> = HashMap()
        queryParams["uploadId"] = uploadId

        FileLogger.INSTANCE.info(business, "AwsRepo", "completeMultipartUpload, uploadId: $uploadId")
        val content = try {
            // The part list is turned into XML bytes in the order given. content.size is the byte
            // count used for Content-Length.
            MultipartXml.toCompleteXml(partETags)
        } catch (e: UnsupportedEncodingException) {
            throw S3Exception("Fail to get UTF-8 bytes: ${e.message.toString()}", e)
        }

        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            length = content.size.toLong(),
            parameters = queryParams,
            contentType = "application/xml",
            useChunked = false
        )
        uriRequest.content = RepeatableStream.fromBytes(content)

        val response = AwsHttpClient.create(uriRequest, config)
            .execute(CompleteMultipartUploadResponse::class.java, null)
        // The bucket name is set on the response from the target, not read from the reply.
        response.setBucketName(targetBucket.bucketName)
        return response
    }


    /**
     * Uploads the whole payload in one request from memory, with Content-Type set to mimeType
     * instead of the octet-stream default.
     */
    fun putObject(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig,
        fileBytes: ByteArray,
        mimeType: String,
        callback: ProgressListener
    ): PutObjectResponse {
        FileLogger.INSTANCE.info(business, "AwsRepo", "putObject, file length: ${fileBytes.size}")

        val queryParams: HashMap<String, String> = HashMap()
        val uriRequest = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            length = fileBytes.size.toLong(),
            parameters = queryParams,
            contentType = mimeType,
            useChunked = true
        )
        uriRequest.content = RepeatableStream.fromBytes(fileBytes)

        val response = AwsHttpClient.create(uriRequest, config)
            .execute(PutObjectResponse::class.java, callback)

        // The local MD5 is hex-encoded and compared with the ETag, ignoring case. When the
        // response has no ETag, the check is skipped and the stored ETag becomes an empty string.
        val expectedHash = Codec.md5Bytes(fileBytes)
        val expectedHashStr = Codec.toHex(expectedHash)
        if (response.metadata.eTag != null && !response.metadata.eTag.equals(expectedHashStr, true)) {
            throw S3Exception(
                "Unable to verify integrity of data upload. " +
                        "Client calculated content hash didn't match hash calculated by Amazon AWS. " +
                        "You may need to delete the data stored in Amazon AWS."
            )
        }
        response.setETag(response.metadata.eTag ?: "")
        return response
    }

    /**
     * Reads the entire file into memory and derives its MIME type from the file, then delegates. A
     * large file costs its full size in heap.
     */
    fun putObject(
        business: String,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        config: UserAgentConfig,
        file: File,
        callback: ProgressListener
    ) = AwsRepo.putObject(
        business = business,
        targetBucket = targetBucket,
        objectKey = objectKey,
        config = config,
        fileBytes = file.readBytes(),
        mimeType = MimeTypes.getMimeType(file),
        callback = callback
    )


    /**
     * Assembles the URI, query parameters and headers shared by all calls. It does not set the
     * body; each caller sets content itself.
     */
    private fun buildRequest(
        config: UserAgentConfig,
        targetBucket: AwsTargetBucket,
        objectKey: String,
        method: String,
        length: Long,
        parameters: HashMap<String, String>,
        contentType: String? = null,
        useChunked: Boolean
    ): UriRequest {
        val host = config.host
        val target = if (!host.isNullOrEmpty() && host.indexOf("://") < 0) {
            "${config.protocol.toString().toLowerCase()}://${targetBucket.bucketName}.$host"
        } else {
            // A host that has its scheme already gets the bucket name after the scheme
            host.orEmpty().replaceFirst("://", "://${targetBucket.bucketName}.")
        }
        val targetUri = URI(target)
        // The object key is appended to the path of the bucket-prefixed URI.
        val uri = NetUtils.UrlUtils.appendUri(targetUri, objectKey)
        return UriRequest(uri).also {
            // The credentials go on the request's response field. Their session token is also sent
            // as a header further below.
            it.response = config.credentials
            it.method = method
            // keepAlive follows useChunked, so only the streaming part and put uploads ask for it.
            it.keepAlive = useChunked
            parameters.forEach { (key, value) ->
                it.addParameter(key, value)
            }
            // A fresh UUID is generated for every request built.
            it.addHeader("aws-sdk-invocation-id", UUID.randomUUID().toString())
            it.addHeader("Content-Type", contentType ?: "application/octet-stream")
            it.addHeader("User-Agent", config.userAgent)
            it.addHeader("Accept-Encoding", "identity")
            // The Host header comes from targetUri, which already carries the bucket prefix.
            it.addHeader("Host", NetUtils.UrlUtils.hostHeader(targetUri))
            if (useChunked) {
                // The streaming payload marker says the body goes in signed chunks. The decoded
                // length header carries the raw payload size, while Content-Length carries the
                // framed size computed below.
                it.addHeader("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD")
                it.addHeader("x-amz-decoded-content-length", "${length}")
                // Length of the chunk-signed body: all full chunks, the partial tail chunk and the final empty chunk
                val chunkSize = 131072L
                // Despite its name, tailOverhead holds the remainder length. Example for length
                // 300000: chunkCount is 2 (262144 bytes) and the remainder is 37856, so
                // Content-Length is chunkOverhead(0) + 2 × chunkOverhead(131072) +
                // chunkOverhead(37856). At exactly 262144 the tail term is 0. At length 0 only
                // chunkOverhead(0) remains.
                val chunkCount = length / chunkSize
                val tailOverhead = length % chunkSize
                val overhead =
                    chunkCount * PartCalculator.chunkOverhead(chunkSize) + if (tailOverhead > 0) PartCalculator.chunkOverhead(
                        tailOverhead
                    ) else 0L
                it.addHeader("Content-Length", "${PartCalculator.chunkOverhead(0) + overhead}")
            }
            // A missing token still adds the header, with an empty value.
            val sessionToken = config.credentials?.sessionToken ?: ""
            it.addHeader("x-amz-security-token", sessionToken)
            // The plain Content-Length is added only when not chunked, so a chunked request
            // carries only the framed length set above.
            if ((method.isBodyMethod() || method.isNotReadMethod()) && useChunked.not()) {
                it.addHeader("Content-Length", "${length}")
            }
        }
    }
}
