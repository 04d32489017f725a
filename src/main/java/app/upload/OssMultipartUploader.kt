package app.upload

import app.logging2.Codec
import app.logging2.FileLogger
import app.logging2.MimeTypes
import app.logging2.NetUtils
import app.net.core.RepeatableStream
import app.net.model.BufferedReplayStream
import app.net.model.InternalRequest
import app.net.model.ProgressListener
import app.upload.ali.AliTargetBucket
import app.upload.xml.MultipartXml
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse
import com.velreren.qyuploader.net.model.InitiateMultipartUploadResponse
import com.velreren.qyuploader.net.model.ListPartsResponse
import com.velreren.qyuploader.net.model.PartETag
import com.velreren.qyuploader.net.model.PutObjectResponse
import com.velreren.qyuploader.net.model.UploadPartResponse
import oss.errors.OssException
import oss.request.OssRequest
import oss.useragent.OssUserAgent
import fingerprint.core.FingerPrintUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URI

object OssMultipartUploader {
    /**
     * 初始化分片上传任务
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @return InitiateMultipartUploadResponse 包含 uploadId 的响应对象
     */
    fun initiateMultipartUpload(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent
    ): InitiateMultipartUploadResponse {
        // The empty-valued "uploads" query parameter marks this POST as the start of a multipart
        // upload.
        val queryParams = hashMapOf<String, String>().apply {
            set("uploads", "")
        }

        FileLogger.INSTANCE.info(business, "AliRepo", "initiateMultipartUpload")

        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            contentLength = 0L,
            params = queryParams
        )

        return OssRequest.newRequest(request, config).execute(
            InitiateMultipartUploadResponse::class.java,
            listener = null
        )
    }

    /**
     * 查询已上传的分片列表
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param uploadId         分片上传任务 ID
     * @return ListPartsResponse 包含分片列表的响应对象
     */
    fun listParts(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        uploadId: String
    ): ListPartsResponse {
        val queryParams = hashMapOf<String, String>().apply {
            set("uploadId", uploadId)
        }


        FileLogger.INSTANCE.info(business, "AliRepo", "listParts, uploadId: $uploadId")

        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "GET",
            contentLength = 0L,
            params = queryParams
        )

        return OssRequest.newRequest(request, config).execute(
            ListPartsResponse::class.java,
            listener = null
        )
    }

    /**
     * 上传单个分片
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param uploadId         分片上传任务 ID
     * @param inputStream      分片数据流
     * @param contentLength    分片数据长度（字节）
     * @param partNumber       分片编号
     * @param callback         上传进度回调
     * @return UploadPartResponse 包含 ETag 的响应对象
     */
    fun uploadPart(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        uploadId: String,
        inputStream: InputStream,
        contentLength: Long,
        partNumber: Int,
        callback: ProgressListener
    ): UploadPartResponse {
        val queryParams = hashMapOf<String, String>().apply {
            set("partNumber", partNumber.toString())
            set("uploadId", uploadId)
        }

        FileLogger.INSTANCE.info(business, "AliRepo", "uploadPart $partNumber, uploadId: $uploadId")

        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            contentLength = contentLength,
            params = queryParams
        ).apply {
            this.content = BufferedReplayStream(inputStream) // 包装为支持重复读取的流
        }

        val response = OssRequest.newRequest(request, config)
            .execute(UploadPartResponse::class.java, callback)

        response.apply {
            // An ETag missing from the response metadata becomes an empty string. Paired with the
            // part number, it forms the entry completeMultipartUpload takes.
            eTag = metadata.eTag.orEmpty()
            this.partNumber = partNumber // 绑定分片编号
        }

        FileLogger.INSTANCE.info(business, "AliRepo", "uploadPart $partNumber success")
        return response
    }

    /**
     * 完成分片上传并合并所有分片
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param uploadId         分片上传任务 ID
     * @param partETags        所有分片的 ETag 列表
     * @return CompleteMultipartUploadResponse 包含对象 ETag 的响应对象
     * @throws OssException    当请求体编码失败时抛出
     */
    fun completeMultipartUpload(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        uploadId: String,
        partETags: List<PartETag>
    ): CompleteMultipartUploadResponse {
        val queryParams = hashMapOf<String, String>().apply {
            set("uploadId", uploadId)
        }

        FileLogger.INSTANCE.info(business, "AliRepo", "completeMultipartUpload, uploadId: $uploadId")

        // 生成合并请求的 XML 体
        val requestBody = try {
            // The encoding failure is rethrown as OssException, so callers handle a single
            // exception type.
            MultipartXml.toCompleteXml(partETags)
        } catch (e: UnsupportedEncodingException) {
            throw OssException("Fail to get UTF-8 bytes: ${e.message}", e)
        }

        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "POST",
            contentLength = requestBody.size.toLong(),
            params = queryParams,
            contentType = "application/octet-stream"
        ).apply {
            content = RepeatableStream.fromBytes(requestBody)
        }

        val response = OssRequest.newRequest(request, config)
            .execute(CompleteMultipartUploadResponse::class.java, listener = null)

        response.bucketName = targetBucket.bucketName
        return response
    }

    /**
     * 直接上传完整对象（不分片）
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param fileBytes        对象数据字节数组
     * @param mimeType         对象 MIME 类型
     * @param callback         上传进度回调
     * @return PutObjectResponse 包含 ETag 的响应对象
     * @throws OssException    当校验失败时抛出
     */
    fun putObject(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        fileBytes: ByteArray,
        mimeType: String,
        callback: ProgressListener
    ): PutObjectResponse {
        FileLogger.INSTANCE.info(business, "AliRepo", "putObject, file length: ${fileBytes.size}")
        val queryParams = hashMapOf<String, String>()
        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "PUT",
            contentLength = fileBytes.size.toLong(),
            params = queryParams,
            contentType = mimeType
        ).apply {
            this.content = RepeatableStream.fromBytes(fileBytes)
        }

        val response = OssRequest.newRequest(request, config)
            .execute(PutObjectResponse::class.java, callback)

        // 验证内容完整性（本地 MD5 与服务器 ETag 比对）
        val serverETag = response.metadata.eTag
        // The server ETag is compared with the hex MD5 of the bytes sent, ignoring case. No check
        // happens when the ETag is absent. A mismatch throws after the PUT completed, so the
        // object is already stored.
        if (serverETag != null && !serverETag.equals(Codec.toHex(Codec.md5(fileBytes)), ignoreCase = true)) {
            throw OssException(
                "Unable to verify integrity of data upload. " +
                    "Client calculated content hash didn't match hash calculated by Ali OOS. " +
                    "You may need to delete the data stored in Ali OOS."
            )
        }

        response.eTag = response.metadata.eTag.orEmpty()
        return response
    }

    /**
     * 直接上传文件对象（不分片）
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param file             要上传的文件对象
     * @param callback         上传进度回调
     * @return PutObjectResponse 包含 ETag 的响应对象
     * @throws IOException     当文件读取失败时抛出
     */
    @Throws(IOException::class)
    fun putFile(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        file: File,
        callback: ProgressListener
    ): PutObjectResponse {
        // The whole file is read into memory before upload.
        return putObject(
            business = business,
            targetBucket = targetBucket,
            objectKey = objectKey,
            config = config,
            fileBytes = file.readBytes(),
            mimeType = MimeTypes.getMimeType(file), // 根据文件确定 MIME 类型
            callback = callback
        )
    }

    /**
     * 生成预签名 URL（临时授权访问）
     *
     * @param business         上传业务标识（用于日志）
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param config           OSS 客户端配置
     * @param url              原始对象 URL
     * @return 预签名 URL 字符串（包含签名、过期时间和安全令牌）
     */
    fun generatePresignedUrl(
        business: String,
        targetBucket: AliTargetBucket,
        objectKey: String,
        config: OssUserAgent,
        url: String
    ): String {
        FileLogger.INSTANCE.info(business, "AliRepo", "generatePresignedUrl, raw url: $url")
        val headers = hashMapOf<String, String>().apply {
            // This throws NullPointerException when config has no credentials.
            val credentials = config.credentials!!
            set("security-token", credentials.sessionToken)
            // config.date is moved 79200 seconds (22 × 3600) later while signing and restored
            // afterwards. That value is both signed and sent as Expires.
            config.date += 3600 * 22  // 时间延长 22 小时
        }

        val request = buildRequest(
            config = config,
            targetBucket = targetBucket,
            objectKey = objectKey,
            method = "GET",
            contentLength = 0L,
            params = headers,
            useSecurityToken = false
        )

        // The signature covers config.date, so Expires below must use that same value.
        val expires = config.date
        val signature = try {
            OssRequest.newRequest(request, config).computeSignature()
        } finally {
            config.date -= 3600 * 22
        }
        val userAgentCredentials = config.credentials!!
        // The signature and token are URL-encoded so characters reserved in a query string
        // survive.
        return "$url?OSSAccessKeyId=${userAgentCredentials.accessKeyId}" +
            "&Expires=${expires}" +
            "&Signature=${Codec.urlEncode(signature)}" +
            "&security-token=${Codec.urlEncode(userAgentCredentials.sessionToken)}"
    }

    /**
     * 构建 OSS 请求对象
     *
     * @param config           OSS 客户端配置
     * @param targetBucket     目标存储桶
     * @param objectKey        对象键
     * @param method           HTTP 方法（如 GET/POST/PUT）
     * @param contentLength    请求体长度（字节）
     * @param params           请求参数
     * @param contentType      内容类型（如 "application/octet-stream"）
     * @param useSecurityToken 是否携带安全令牌（默认 true）
     * @return 构建完成的 InternalRequest 对象
     */
    private fun buildRequest(
        config: OssUserAgent,
        targetBucket: AliTargetBucket,
        objectKey: String,
        method: String,
        contentLength: Long,
        params: HashMap<String, String>,
        contentType: String? = null,
        useSecurityToken: Boolean = true
    ): InternalRequest {
        val protocol = config.protocol
        val host = config.host
        val bucketName = targetBucket.bucketName

        // 构建请求 URI（支持自定义 host）
        val hostUri = if (host.isNullOrEmpty() || host.indexOf("://") >= 0) {
            // An empty host, or one that already contains a scheme, gets no protocol added; the
            // bucket name goes after the scheme.
            host.orEmpty().replaceFirst("://", "://$bucketName.")
        } else {
            buildString {
                append(protocol.toString().lowercase())  // 协议名转小写（如"https"）
                append("://")
                append(bucketName)
                append(".")
                append(host)
            }
        }
        val uri = URI(hostUri)
        // The object key is resolved against the bucket address.
        val baseUri = NetUtils.UrlUtils.resolve(uri, objectKey)

        // 构建请求对象
        val request = InternalRequest(baseUri).apply {
            this.response = config.credentials 	//请求凭证
            this.method = method           	//HTTP 方法
            params.forEach { (k, v) -> addParameter(k, v) }//添加请求参数
            // Content-Type is always sent, as an empty string when no type is given.
            addHeader("Content-Type", contentType ?: "")//添加请求头
            addHeader("User-Agent", config.userAgent)           //添加请求头
            if (useSecurityToken) {
                // This throws NullPointerException when config has no credentials.
                addHeader("x-oss-security-token", config.credentials!!.sessionToken)
            } else {
                addHeader("Date", config.date.toString())
            }
            // Content-Length is added only for these methods and only when positive. Zero-length
            // calls such as initiate and listParts send none.
            if (FingerPrintUtils.isBodyMethod(method) || FingerPrintUtils.isNotReadMethod(method)) {
                if (contentLength > 0){
                    addHeader("Content-Length", contentLength.toString())
                }
            }
        }
        return request
    }
}
