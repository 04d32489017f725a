/*
 * Uploads a video file and an optional cover image to object storage, then reports the outcome
 * through callback and pingbacks. startBifrostUpload runs a multipart upload (uploadVideoBifrost,
 * then uploadSlices) that can resume a saved uploadId. startDefaultUpload stores each slice as its
 * own object and hands the collected PartInfo list to requestFinish, sending slices either
 * serially (uploadHybridSlices) or through a worker pool after a timed first slice. Both paths go
 * through uploadWithCallbacks, which runs the video step, then the cover step, then any finish
 * action, and stops with onUploadFailure at the first failed step. Resume state lives in
 * PublishProgressDao keyed by objectName and is deleted once all parts are stored; uploadStartTime
 * and uploadEndTime (a byte count, not a time) are reset at each phase and feed the speed in every
 * pingback.
 */
package app.upload.ali

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import qyuploader.config.EnvironmentInfo
import upload.progressdb.PublishProgressDao
import com.video.uploader.storage.progressdb.model.UploadRecord
import app.logging2.FileLogger
import app.upload.OssMultipartUploader
import oss.errors.OssCodedException
import oss.errors.OssException
import oss.errors.OssServiceException
import oss.errors.OssStatusException
import com.velreren.qyuploader.net.ali.model.AliClientConfiguration
import app.net.core.Credentials
import app.net.core.RequestBase
import app.net.model.HttpProtocol
import app.net.model.ProgressListener
import com.velreren.qyuploader.net.model.HybridCloudFinishInfo
import com.velreren.qyuploader.net.model.PartETag
import com.velreren.qyuploader.net.model.PartInfo
import com.velreren.qyuploader.net.model.PartSummary
import file.slice.ByteSlice
import file.slice.FileSlice
import file.slice.MediumChunkSlicer
import qyuploader.task.BaseUploader
import share.util.ShareUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException

class AliUploader(ctx: Context): BaseUploader(ctx) {
    /**
     * Budget of retries that uploadSlices spends on OssCodedException: each such catch decrements
     * it while it is above zero, and the failure is only reported once it reaches 0. Nothing here
     * resets it, so the budget is shared by every call on the same instance.
     */
    var retryCount = 2

    /**
     * Source of slice counts, byte ranges and slice bytes for all three upload loops; slice ranges
     * are inclusive, as the end - start + 1 part length in uploadSlices shows.
     */
    override val sliceCollection = MediumChunkSlicer()

    /**
     * Key of the saved progress record in PublishProgressDao and prefix of every object key: the
     * multipart object itself, the hybrid slice objects objectName/part/range, and the hybrid
     * cover key. Every use asserts it with !!, so it must be set before any upload path runs.
     */
    var objectName: String? = null
    /**
     * Holds the temporary credentials and the target bucket; checkPrerequisites rejects it unless
     * the access key, secret, session token, endpoint and bucket name are all non-empty, and later
     * code asserts both parts with !!.
     */
    var config: AliUploadParams? = null
    /**
     * Multipart upload id for the bifrost path, taken from the saved record when one exists or
     * from initiateMultipartUpload otherwise; uploadSlices starts a new upload whenever it is null
     * or empty.
     */
    var uploadId: String? = null

    companion object {
        /**
         * Scheme given to the requester and used for the cover URL built in uploadWithCallbacks,
         * where its lowercased name becomes the URL prefix.
         */
        @JvmField
        val protocol = HttpProtocol.HTTPS

        /**
         * Integer division of arg1 by the time elapsed since uploadStartTime, truncated toward
         * zero: arg1 = 10000 with arg0 - uploadStartTime = 2000 gives 5. An elapsed time of 0
         * throws ArithmeticException.
         */
        @JvmStatic
        fun computeRatio(receiver: AliUploader, arg0: Long, arg1: Long): Long =
            arg1 / (arg0 - receiver.uploadStartTime)
    }

    /**
     * Sends a failure pingback of type 2 carrying the cover path and a speed of 0. The cover
     * branch of uploadWithCallbacks calls it for every cover failure, after resetting
     * uploadStartTime, so uploadTime covers only the cover attempt.
     */
    fun reportFailure(uploadTime: Long, reason: String?) {
        sendPingBack(
            business!!,
            pendingFeed!!,
            2,
            false,
            coverUrl,
            uploadTime,
            0,
            null,
            reason,
            config!!.targetBucket!!.endPoint
        )
    }

    /**
     * Only raises the cancelled flag and drops the path from the running-upload registry; nothing
     * here interrupts a part already being sent, and the loops stop at their next isCancelled()
     * check. filePath must be set, or the !! throws.
     */
    override fun cancel() {
        cancelled = true
        EnvironmentInfo.runningUploads.remove(filePath!!)
    }

    /**
     * Credentials and bucket must both be present with every listed field non-empty. On any miss
     * it logs, reports failure code 1 to the callback and returns false.
     */
    override fun checkPrerequisites(): Boolean {
        val credentials = config?.aliCredentials
        val bucket = config?.targetBucket
        if (credentials == null
            || credentials.accessKeyId.isEmpty()
            || credentials.secretAccessKey.isEmpty()
            || credentials.sessionToken.isEmpty()
            || bucket == null
            || bucket.endPoint.isEmpty()
            || bucket.bucketName.isEmpty()) {
            FileLogger.INSTANCE.error(business!!, "AliUploader", "credentials or target bucket is not ready")
            callback?.onUploadFailure(1, "credentials or target bucket is not ready")
            return false
        }
        return true
    }

    /**
     * Builds the client configuration from config: the credential triple, the bucket endpoint as
     * host, and the HTTPS protocol. config, its credentials and its bucket must be non-null, which
     * holds whenever checkPrerequisites has returned true.
     */
    override fun createRequester(): RequestBase {
        val requester = AliClientConfiguration()
        with(requester) {
            with(config!!.aliCredentials!!) {
                credentials = Credentials(accessKeyId, secretAccessKey, sessionToken)
            }
            host = config!!.targetBucket!!.endPoint
            setProtocol(Companion.protocol)
            startTime = config!!.aliCredentials!!.expireTime
            timeout = createTime
        }
        return requester
    }

    /**
     * Bifrost path: no finish action is passed, so uploadWithCallbacks reports success as soon as
     * the video and any cover are uploaded.
     */
    override fun startBifrostUpload() {
        FileLogger.INSTANCE.info(business!!, "AliUploader", "uploadFeedThroughBifrost")
        uploadWithCallbacks(::uploadVideoBifrost, null)
    }

    /**
     * Tries to resume: when a saved record for objectName carries an uploadId, that id is reused
     * and the parts already on the server are listed. If listing fails with an OSS error, the
     * failure is only logged and uploadedParts stays empty, which makes uploadSlices start a fresh
     * multipart upload even though uploadId is set.
     */
    private fun uploadVideoBifrost(requester: AliClientConfiguration): String? {
        var uploadedParts: List<PartSummary> = mutableListOf()
        PublishProgressDao.instance.queryByKey(objectName!!)?.let { result ->
            if (!result.uploadId.isNullOrEmpty()) { // Previous uploadId
                uploadId = result.uploadId
                try {
                    val listPartsResponse = OssMultipartUploader.listParts(business!!, config!!.targetBucket!!, objectName!!, requester,
                        uploadId!!)
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "list parts: ${listPartsResponse.parts.joinToString { "${it.partNumber}" }}")
                    uploadedParts = listPartsResponse.parts
                } catch (cne: OssServiceException) {
                    FileLogger.INSTANCE.error(business!!, "AliUploader",
                        "getUploadedPartsBifrost AliServiceException, code: ${cne.errorCode}, requestId: ${cne.requestId}, statusCode: ${cne.statusCode}, errorType: ${cne.errorType}, message: ${cne.message}")
                } catch (ce: OssException) {
                    FileLogger.INSTANCE.error(business!!, "AliUploader",
                        "getUploadedPartsBifrost AliClientException, message: ${ce.message}")
                }
            }
        }
        // A cancel during the listing step skips the upload; returning null with cancelled set
        // makes uploadWithCallbacks report code 100 rather than code 1.
        return if (!cancelled) {
            uploadSlices(requester, uploadedParts, true)
        } else {
            null
        }
    }

    override fun startDefaultUpload() {
        FileLogger.INSTANCE.info(business!!, "AliUploader", "uploadFeedThroughHybridCloud")
        // A fresh finish record for each run; uploadVideoHybridCloud fills its part list and
        // totalPartNum, and uploadWithCallbacks may add the cover suffix before the finish action
        // below sends it.
        finishInfo = HybridCloudFinishInfo()
        uploadWithCallbacks(::uploadVideoHybridCloud) {
            // Finish action that uploadWithCallbacks runs after the video and cover steps succeed.
            // On a non-null response it copies the server-side paths and file ids into pendingFeed
            // and returns true; a null response or any exception sends failure pingbacks and
            // returns false, which becomes onUploadFailure code 1.
            return@uploadWithCallbacks try {
                val response = requestFinish(finishInfo!!)
                if (response != null) {
                    pendingFeed!!.yunpanPath = response.yunpanPath
                    pendingFeed!!.videoUrl = response.yunpanPath
                    pendingFeed!!.fileId = response.fileId
                    pendingFeed!!.coverLocation = response.coverYunpanPath
                    pendingFeed!!.coverUrl = response.coverYunpanPath
                    pendingFeed!!.coverFileId = response.coverFileId
                    true
                } else {
                    val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                    // Speed here is the whole video file length over the time since
                    // uploadStartTime. When a cover was uploaded, that time was reset at the cover
                    // start; for example, 8,000,000 bytes over 4000 ms gives 2000.
                    reportFailureWithSpeed(uploadTime, (File(filePath!!).length() / (SystemClock.elapsedRealtime() - uploadStartTime)).toInt(),
                        "finishHybridCloudUpload failure")
                    FileLogger.INSTANCE.error(business!!, "AliUploader", "finishHybridCloudUpload failure")
                    false
                }
            } catch (e: Exception) {
                val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                reportFailureWithSpeed(uploadTime, (File(filePath!!).length() / (SystemClock.elapsedRealtime() - uploadStartTime)).toInt(),
                    "finishHybridCloudUpload exception: ${e.message}")
                FileLogger.INSTANCE.error(business!!, "AliUploader", "finishHybridCloudUpload exception, message: ${e.message}")
                false
            }
        }
    }

    private fun uploadVideoHybridCloud(requester: AliClientConfiguration): String? {
        // The records and the finish request both use this slicer count; a part number equal to it
        // marks the last part.
        val sliceCount = sliceCollection.getSliceCount()
        finishInfo!!.totalPartNum = sliceCount

        if (partInfos != null) { // 存在断点
            // Records fit the current mode only if they hold the last part in serial mode and lack it in parallel mode
            val hasLastPart = partInfos!!.any { it.partNumber == sliceCount }
            // needDiscard is true exactly when hasLastPart equals resumable. Example: resumable =
            // true and hasLastPart = true give (false || true) && (true || false) = true, so the
            // records are dropped; resumable = false with hasLastPart = true gives false, so they
            // are kept.
            val needDiscard = (!hasLastPart || resumable) && (hasLastPart || !resumable)
            if (!needDiscard) {
                // Kept records are copied into finishInfo, so the loops below skip their ranges
                // and the finish request still lists them.
                for (partInfo in partInfos!!) {
                    finishInfo!!.partInfo.add(partInfo)
                }
            } else {
                FileLogger.INSTANCE.info(business!!, "AliUploader", "Inconsistent parallel mode. Discard previous records.")
            }
        } else { // 无断点
            // With no saved parts, a fresh record with the file digest and no uploadId is written
            // under objectName; it is deleted only after all slices are stored.
            PublishProgressDao.instance.insert(UploadRecord(objectName!!, "hybridcloud", null, ShareUtils.fileDigest(File(filePath)), -1, null, System.currentTimeMillis(), null))
        }

        if (resumable) { // 并行
            val file = File(filePath)
            // Timing and the byte counter restart here; uploadEndTime counts only bytes sent in
            // this run, so resumed parts do not raise the reported speed.
            uploadStartTime = ShareUtils.elapsedRealtime()
            uploadEndTime = 0
            FileLogger.INSTANCE.info(business!!, "AliUploader", "file size: ${file.length()}, numOfSlices: ${sliceCollection.getSliceCount()}")

            try {
                // Stored parts are matched by their "start-end" range string, not by part number.
                // The aggregator is told about them with index partNumber - 1, so progress starts
                // from what is already stored. Example: a record with range "0-1048575" and part 1
                // becomes FileSlice(0, 1048575, 0) and removes that slice from sliceList.
                val uploadedSet = finishInfo!!.partInfo.map { it.range }.toHashSet()
                progressAggregator.markUploaded(
                    finishInfo!!.partInfo.map { FileSlice(it.range.split("-")[0].toLong(), it.range.split("-")[1].toLong(), it.partNumber - 1) })
                val sliceList = sliceCollection.getSlices().filter { "${it.start}-${it.end}" !in uploadedSet }
                // The first pending slice is sent alone and timed, and its duration picks the
                // worker count; for example, 3200 ms gives 4. If every slice was already stored,
                // sliceList is empty, the elapsed time is near 0, and the count becomes 5.
                var startTime = System.currentTimeMillis()
                val firstSlice = sliceList.firstOrNull()
                if (firstSlice != null) {
                    val firstBytes = sliceCollection.getSliceByRange(firstSlice.start, firstSlice.end)
                    // An exception thrown for the first slice is rethrown to the handlers below.
                    // Any other failure here returns null without a failure pingback.
                    if (firstBytes == null || !uploadSlice(firstBytes, firstSlice, requester) { e -> throw e }) {
                        return null
                    }
                }
                startTime = System.currentTimeMillis() - startTime
                FileLogger.INSTANCE.info(business!!, "AliUploader", "first slice consumed time: $startTime")
                stats.setParallelCount(getParallelCount(startTime))

                // All pending slices except the first, which was sent above. With an empty
                // sliceList the count is clamped to 0, so the latch starts at zero and await
                // returns at once.
                val remainCount = maxOf(sliceList.size - 1, 0)
                val remainSlices = sliceList.takeLast(remainCount)
                val countDownLatch = CountDownLatch(remainCount)
                // UploadTask receives both exceptionCallback and this reference. Any exception
                // stored here is checked before each submit and again before and after waiting on
                // the latch, then rethrown into the catch blocks below, which turn it into a
                // failure pingback.
                val error = AtomicReference<Exception>()
                val exceptionCallback: (Exception) -> Unit = { exception -> error.set(exception) }

                // A cancel or a missing slice returns null right away; tasks already submitted are
                // not waited for.
                for (slice in remainSlices) {
                    if (isCancelled()) {
                        return null
                    }
                    stats.awaitIdle()
                    val task = UploadTask(
                        sliceCollection.getSliceByRange(slice.start, slice.end) ?: return null,
                        slice, this, requester, exceptionCallback, countDownLatch, error
                    )
                    error.get()?.let { e -> throw e }
                    stats.submit(task)
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "push task ${slice.index}")
                }
                error.get()?.let { e -> throw e }
                // Blocks until the latch, sized to remainCount and handed to every UploadTask,
                // reaches zero.
                countDownLatch.await()
                error.get()?.let { e -> throw e }
            } catch (cne: OssServiceException) {
                // Each catch sends failure pingbacks using bytes sent so far over elapsed ms as
                // the speed, logs, and returns null, so uploadWithCallbacks reports code 1, or 100
                // when cancelled.
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, cne.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader",
                    "uploadVideo AliServiceException, code: ${cne.errorCode}, requestId: ${cne.requestId}, statusCode: ${cne.statusCode}, errorType: ${cne.errorType}, message: ${cne.message}")
                return null
            } catch (ce: OssException) {
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, ce.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo AliClientException, message: ${ce.message}")
                return null
            } catch (fnf: FileNotFoundException) {
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, fnf.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo FileNotFoundException, message: ${fnf.message}")
                return null
            } catch (e: Exception) {
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, e.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo Exception, message: ${e.message}")
                return null
            }

            // Parts from the pool are appended in completion order, so the list is sorted by part
            // number before the finish request; for example, completion order 3, 1, 2 becomes 1,
            // 2, 3.
            if (finishInfo!!.partInfo.size > 1) {
                finishInfo!!.partInfo.sortWith(compareBy { it.partNumber })
            }
            // All parts are stored, so the resume record is dropped.
            PublishProgressDao.instance.deleteByKey(objectName!!)

            val now = ShareUtils.elapsedRealtime()
            val uploadTime = now - uploadStartTime
            val feed = pendingFeed!!
            // Guarded against a zero elapsed time; for example, 5,242,880 bytes over 2048 ms gives
            // 2560.
            val speed = if (uploadTime > 0) (uploadEndTime / uploadTime).toInt() else 0
            sendPingBack(
                business!!,
                feed,
                0,
                true,
                filePath,
                uploadTime,
                speed,
                pendingFeed!!.fileId,
                null,
                config!!.targetBucket!!.endPoint)
            FileLogger.INSTANCE.info(business!!, "AliUploader", "upload video finish, fileId: ${pendingFeed!!.fileId}")

            FileLogger.INSTANCE.info(business!!, "AliUploader", "speed: $speed")

            // uploadWithCallbacks only checks for a non-empty result, so this literal marks
            // success; the feed's paths are filled in later by requestFinish in the finish action
            // of startDefaultUpload.
            return "fakeUrl"
        } else { // 串行
            return uploadHybridSlices(requester)
        }
    }

    /**
     * Sends two failure pingbacks, of types 0 and 1, with the same video path, time, speed, file
     * id and reason. Every video-side and finish failure in this class that sends a pingback goes
     * through here.
     */
    fun reportFailureWithSpeed(uploadTime: Long, speed: Int, reason: String?) {
        val feed = pendingFeed!!
        val fp = filePath
        val fileId = feed.fileId
        sendPingBack(
            business!!,
            feed,
            0,
            false,
            fp,
            uploadTime,
            speed,
            fileId,
            reason,
            config!!.targetBucket!!.endPoint
        )
        sendPingBack(
            business!!,
            feed,
            1,
            false,
            fp,
            uploadTime,
            speed,
            fileId,
            reason,
            config!!.targetBucket!!.endPoint
        )
    }

    /**
     * Drives one upload. prepareUpload() must return a requester, or nothing happens and no
     * callback fires. method uploads the video and returns a non-empty string on success; an empty
     * result reports code 1, or code 100 when cancelled. After that, an existing cover file is
     * uploaded and then hybridCloudFinishAction runs; onUploadSuccess and uploadUserMetadata
     * follow only when neither step fails.
     */
    fun uploadWithCallbacks(
        method:(AliClientConfiguration) -> String?,
        hybridCloudFinishAction:(() -> Boolean)?) {
        prepareUpload()?.let {
            // The cast throws ClassCastException if prepareUpload returns any other RequestBase
            // type.
            val requester = it as AliClientConfiguration
            // Upload Video
            val targetUrl = method(requester)

            if (targetUrl.isNullOrEmpty() && !cancelled) {
                FileLogger.INSTANCE.error(business!!, "AliUploader", "upload video failed")
                callback?.onUploadFailure(1, "upload video failed")
            } else if (targetUrl.isNullOrEmpty() && cancelled) {
                FileLogger.INSTANCE.info(business!!, "AliUploader", "upload video aborted")
                callback?.onUploadFailure(100, "upload video aborted")
            } else {
                if (!TextUtils.isEmpty(coverUrl) && File(coverUrl!!).let { file -> file.exists() && file.isFile }) { // Upload Cover
                    // coverUrl is not empty and points to an existing file

                    var targetCoverUrl: String? = null
                    // The cover key depends on uploadTypeName. For "bifrost" it comes from
                    // buildStaticCoverKey; otherwise it is objectName plus the cover suffix, and
                    // both the feed's coverFileId and finishInfo's suffix are set, so the finish
                    // request carries them. finishInfo is asserted non-null on that branch.
                    val suffix = buildCoverObjectPath(coverUrl!!)
                    val key = if (uploadTypeName == "bifrost") {
                        buildStaticCoverKey(objectName!!)
                    } else {
                        val str = StringBuilder().append(objectName).append(suffix).toString()
                        pendingFeed!!.coverFileId = str
                        finishInfo!!.coverObjectNameSuffix = suffix
                        str
                    }

                    if (!cancelled) {
                        // Timing restarts for the cover, so the cover pingbacks and the finish
                        // action's speed are measured from here rather than from the video start.
                        uploadStartTime = SystemClock.elapsedRealtime()
                        FileLogger.INSTANCE.info(business!!, "AliUploader", "start uploading cover")

                        try {
                            val file = File(coverUrl)
                            // A single whole-file put, not multipart; an empty eTag counts as a
                            // failure and is reported as noETag.
                            val etag = OssMultipartUploader.putFile(business!!, config!!.targetBucket!!, key, requester, file, UploadProgressListener(this)).eTag
                            targetCoverUrl = if (etag.isEmpty()) {
                                FileLogger.INSTANCE.error(business!!, "AliUploader", "cover uploaded but no eTag fetched")
                                val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                                reportFailure(uploadTime, "noETag")
                                null
                            } else {
                                OssMultipartUploader.generatePresignedUrl(
                                    business!!,
                                    config!!.targetBucket!!,
                                    key,
                                    requester,
                                    "${protocol.name.lowercase()}://${config!!.targetBucket!!.bucketName}.${config!!.targetBucket!!.endPoint}/$key"
                                ).also { location ->
                                    pendingFeed!!.coverUrl = location
                                    pendingFeed!!.coverLocation = location
                                    FileLogger.INSTANCE.info(business!!, "AliUploader", "upload cover finish, location: $location")

                                    val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                                    // Cover speed is the cover file length over the ms since the
                                    // cover started; for example, 300,000 bytes over 150 ms gives
                                    // 2000.
                                    val speed = (File(coverUrl).length() / (SystemClock.elapsedRealtime() - uploadStartTime)).toInt()
                                    sendPingBack(
                                        business!!,
                                        pendingFeed!!,
                                        2,
                                        true,
                                        coverUrl,
                                        uploadTime,
                                        speed,
                                        null,
                                        null,
                                        config!!.targetBucket!!.endPoint)
                                    callback?.onUploadProgress(2, 100f)
                                }
                            }
                        } catch (cne: OssServiceException) {
                            val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                            reportFailure(uploadTime, cne.message)
                            FileLogger.INSTANCE.error(business!!, "AliUploader",
                                "uploadCover AliServiceException, code: ${cne.errorCode}, requestId: ${cne.requestId}, statusCode: ${cne.statusCode}, errorType: ${cne.errorType}, message: ${cne.message}")
                        } catch (ce: OssException) {
                            val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                            reportFailure(uploadTime, ce.message)
                            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadCover AliClientException, message: ${ce.message}")
                        } catch (fnf: FileNotFoundException) {
                            val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                            reportFailure(uploadTime, fnf.message)
                            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadCover FileNotFoundException, message: ${fnf.message}")
                        } catch (e: Exception) {
                            val uploadTime = SystemClock.elapsedRealtime() - uploadStartTime
                            reportFailure(uploadTime, e.message)
                            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadCover Exception, message: ${e.message}")
                        }
                    }

                    // A cancel before or during the cover step also leaves targetCoverUrl null, so
                    // cancellation reports code 100 here instead of 2.
                    if (targetCoverUrl.isNullOrEmpty() && !cancelled) {
                        FileLogger.INSTANCE.error(business!!, "AliUploader", "upload cover failed")
                        callback?.onUploadFailure(2, "upload cover failed")
                        return
                    } else if (targetCoverUrl.isNullOrEmpty() && cancelled) {
                        FileLogger.INSTANCE.info(business!!, "AliUploader", "upload cover aborted")
                        callback?.onUploadFailure(100, "upload cover aborted")
                        return
                    }

                    // A null action, as on the bifrost path, compares as null == false, which is
                    // false, so it counts as success.
                    if (hybridCloudFinishAction?.invoke() == false) {
                        callback?.onUploadFailure(1, "hybridCloudFinishAction failure")
                        return
                    } else {
                        callback?.onUploadSuccess(pendingFeed!!)
                    }
                } else {
                    if (hybridCloudFinishAction?.invoke() == false) {
                        callback?.onUploadFailure(1, "hybridCloudFinishAction failure")
                        return
                    } else {
                        callback?.onUploadSuccess(pendingFeed!!)
                    }
                }
                // Runs only after onUploadSuccess; every failure branch above returns before
                // reaching it.
                uploadUserMetadata()
            }
        }
    }

    /**
     * Progress for the serial path's tail slices, which are sent first. offset is the zero-based
     * index among tail slices, and each slice is worth 100 / sliceCount percent. Example: offset
     * 1, sliceCount 4 and half the bytes written give 25 + 12.5 = 37.5.
     */
    class TailSliceProgress(
        private val offset: Int,
        private val uploader: AliUploader,
        private val sliceCount: Int,
        list: List<FileSlice>,
        requester: AliClientConfiguration
    ) : ProgressListener {
        override fun onProgress(bytesWritten: Long, contentLength: Long) {
            val progress = 1f * offset / sliceCount * 100 + bytesWritten * 1f / contentLength * 100 / sliceCount
            uploader.callback?.onUploadProgress(0, progress)
        }
    }

    /**
     * Progress for the serial path's head slices, which follow the tail slices, so list.size tail
     * slices are counted as done. Example: 2 tail slices, sliceCount 5, offset 0 and half the
     * bytes written give 40 + 10 = 50.
     */
    class HeadSliceProgress(
        private val offset: Int,
        private val uploader: AliUploader,
        requester: AliClientConfiguration,
        private val list: List<FileSlice>,
        private val sliceCount: Int
    ) : ProgressListener {
        override fun onProgress(bytesWritten: Long, contentLength: Long) {
            val progress = 1f * (list.size + offset) / sliceCount * 100 + bytesWritten * 1f / contentLength * 100 / sliceCount
            uploader.callback?.onUploadProgress(0, progress)
        }
    }

    /**
     * Bifrost multipart upload of every slice. uploadedParts holds the parts the server already
     * has for uploadId. Returns the completed object's location, or null after a failure or
     * cancel; tryAgain allows one restart when the server no longer knows the upload.
     */
    fun uploadSlices(
        requester: AliClientConfiguration,
        uploadedParts: List<PartSummary>,
        tryAgain: Boolean
    ): String? {
        uploadStartTime = ShareUtils.elapsedRealtime()
        uploadEndTime = 0

        try {
            // An empty part list forces a new upload even when a saved uploadId exists, so a
            // failed listing leads to a fresh upload; the new id is saved with the file digest
            // before any part is sent.
            if (uploadedParts.isEmpty() || uploadId.isNullOrEmpty()) {
                uploadId = OssMultipartUploader.initiateMultipartUpload(business!!, config!!.targetBucket!!, objectName!!, requester).uploadId
                FileLogger.INSTANCE.info(business!!, "AliUploader", "initiateMultipartUploadResponse success, uploadId: $uploadId")
                PublishProgressDao.instance.insert(UploadRecord(objectName!!, "bifrost", uploadId ?: "", ShareUtils.fileDigest(File(filePath!!)), -1, null, uploadStartTime, null))
            }

            val file = File(filePath)
            val numOfSlices = sliceCollection.getSliceCount()
            FileLogger.INSTANCE.info(business!!, "AliUploader", "file size: ${file.length()}, numOfSlices: $numOfSlices")

            val partETags = mutableListOf<PartETag>()

            for (i in 0 until numOfSlices) {

                if (isCancelled()) {
                    return null
                }

                // Part numbers are 1-based and slice indices 0-based, so part k matches index k -
                // 1; a listed part with an empty eTag is sent again.
                val uploadedPart = uploadedParts.find { it.partNumber - 1 == i }
                if (uploadedPart != null && uploadedPart.eTag.isNotEmpty()) {
                    partETags.add(PartETag(uploadedPart.partNumber, uploadedPart.eTag))
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "slice index $i has uploaded")
                } else {
                    val slice = sliceCollection.getSliceByIndex(i) ?: return null

                    // The part length is end - start + 1 because ranges are inclusive; for
                    // example, 0..1048575 gives 1048576 bytes. The progress callback reports the
                    // percentage of this one part only, so it restarts at 0 for each part.
                    val partResult = OssMultipartUploader.uploadPart(business!!, config!!.targetBucket!!, objectName!!, requester, uploadId!!,
                        ByteArrayInputStream(slice.bytes), slice.end - slice.start + 1L, i + 1, object : ProgressListener {
                            override fun onProgress(numOfBytesHasBeenTransferred: Long, totalNumOfBytes: Long) {
                                callback?.onUploadProgress(0, (numOfBytesHasBeenTransferred.toDouble() / totalNumOfBytes * 100).toFloat())
                            }
                        })
                    uploadEndTime += slice.bytes.size
                    partETags.add(partResult.partETag)
                }
            }

            // partETags is in index order, matching part numbers 1..numOfSlices, with reused and
            // newly sent parts mixed as the loop met them.
            val completeMultipartUploadResult = OssMultipartUploader.completeMultipartUpload(business!!, config!!.targetBucket!!, objectName!!, requester, uploadId!!, partETags)

            // An empty location returns null without a pingback, and the saved record with its
            // uploadId is kept for a later resume.
            val taskSuccess = !completeMultipartUploadResult.location.isNullOrEmpty()
            if (taskSuccess) {
                PublishProgressDao.instance.deleteByKey(objectName!!)
                // The presigned URL becomes both fileId and ossUrl on the feed.
                val ossUrl = OssMultipartUploader.generatePresignedUrl(business!!, config!!.targetBucket!!, objectName!!, requester,
                    completeMultipartUploadResult.location ?: "")
                pendingFeed!!.fileId = ossUrl
                pendingFeed!!.ossUrl = ossUrl
                FileLogger.INSTANCE.info(business!!, "AliUploader", "completeMultipartUpload success, ossUrl: ${pendingFeed!!.ossUrl}")
            } else {
                FileLogger.INSTANCE.error(business!!, "AliUploader", "completeMultipartUpload returned no location")
                return null
            }

            val now = ShareUtils.elapsedRealtime()
            val uploadTime = now - uploadStartTime
            val feed = pendingFeed!!
            val speed = (uploadEndTime / uploadTime).toInt()
            sendPingBack(
                business!!,
                feed,
                0,
                true,
                filePath,
                uploadTime,
                speed,
                pendingFeed!!.fileId,
                null,
                config!!.targetBucket!!.endPoint)
            FileLogger.INSTANCE.info(business!!, "AliUploader", "upload video finish, location: ${completeMultipartUploadResult.location}")
            return completeMultipartUploadResult.location
        } catch (cnre: OssCodedException) {
            if (retryCount > 0) {
                retryCount--

                if (cnre is OssStatusException) {
                    FileLogger.INSTANCE.error(business!!, "AliUploader",
                        "uploadSlices AliNeedWholeRetryException, retry original channel. message: ${cnre.message}")
                    throw cnre
                }
            } else {
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, cnre.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader",
                    "uploadSlices AliNeedWholeRetryException, message: ${cnre.message}")
            }
        } catch (cne: OssServiceException) {
            // The saved record is dropped on every service error. For NoSuchUpload on the first
            // attempt, the call repeats with an empty part list and tryAgain false, which starts a
            // new multipart upload; a second NoSuchUpload is reported like any other error.
            PublishProgressDao.instance.deleteByKey(objectName!!)
            if (tryAgain && "NoSuchUpload" == cne.errorCode) {
                FileLogger.INSTANCE.info(business!!, "AliUploader", "NoSuchUpload, uploadId: $uploadId, objectKey: $objectName, will retry.")
                return uploadSlices(requester, listOf(), false)
            } else {
                val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
                reportFailureWithSpeed(uploadTime, speed, cne.message)
                FileLogger.INSTANCE.error(business!!, "AliUploader",
                    "uploadSlices AliServiceException, code: ${cne.errorCode}, requestId: ${cne.requestId}, statusCode: ${cne.statusCode}, errorType: ${cne.errorType}, message: ${cne.message}")
            }
        } catch (ce: OssException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, ce.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadSlices AliClientException, message: ${ce.message}")
        } catch (ioe: IOException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, ioe.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadSlices IOException, message: ${ioe.message}")
        } catch (jsonE: JSONException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, jsonE.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadSlices JSONException, message: ${jsonE.message}")
        } catch (e: Exception) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, e.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadSlices Exception, message: ${e.message}")
        }
        // Reached after any caught error, and after a coded error that was not rethrown.
        return null
    }

    /**
     * Serial hybrid upload: each slice becomes its own object at objectName/part/range, tail
     * slices first and then head slices, skipping any range already in finishInfo. Each stored
     * slice adds a PartInfo with its key, range and encoded bytes. Returns the literal "fakeUrl"
     * on success, or null on a cancel, a missing slice, an empty eTag or an exception.
     */
    fun uploadHybridSlices(requester: AliClientConfiguration): String? {
        val file = File(filePath)

        uploadStartTime = ShareUtils.elapsedRealtime()
        uploadEndTime = 0
        val sliceCount = sliceCollection.getSliceCount()
        FileLogger.INSTANCE.info(business!!, "AliUploader", "file size: ${file.length()}, numOfSlices: $sliceCount")

        try {
            var slice: FileSlice
            var byteSlice: ByteSlice
            var index = 0
            // Sending the tail first means that, once the final tail slice is stored, an
            // interrupted serial run leaves records holding the last part, which
            // uploadVideoHybridCloud requires before it reuses records in serial mode.
            val tailSlices = sliceCollection.buildTailSlices()

            for (tailSlice in tailSlices) {
                slice = tailSlice
                index += 1

                if (isCancelled()) {
                    return null
                }

                byteSlice = sliceCollection.getSliceByRange(slice.start, slice.end) ?: return null

                // Resume check by range string; a record restored from an earlier run skips the
                // upload but stays in the list that is sorted and sent to the finish request.
                if (finishInfo!!.partInfo.any { it.range == "${slice.start}-${slice.end}" }) {
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "tail slice $index (${byteSlice.start}-${byteSlice.end}) has uploaded")
                } else {
                    val range = "${byteSlice.start}-${byteSlice.end}"
                    // Tail slices take the highest part numbers: with sliceCount 10 and 2 tail
                    // slices, index 1 and 2 become parts 9 and 10.
                    val partNumber = sliceCount - tailSlices.size + index
                    val objKey = "/$partNumber/$range"
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "upload tail slice $range")
                    val etag = OssMultipartUploader.putObject(business!!, config!!.targetBucket!!, objectName!! + objKey, requester,
                        byteSlice.bytes, "application/octet-stream",
                        TailSliceProgress(index - 1, this, sliceCount, tailSlices, requester)).eTag
                    // An empty eTag ends the serial upload with a noETag failure pingback and a
                    // null result.
                    if (etag.isEmpty()) {
                        FileLogger.INSTANCE.error(business!!, "AliUploader", "slice $range uploaded but no eTag fetched")
                        val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                        reportFailureWithSpeed(uploadTime, (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt(), "noETag")
                        return null
                    } else {
                        FileLogger.INSTANCE.info(business!!, "AliUploader", "upload part $partNumber success")
                        finishInfo!!.partInfo.add(PartInfo(partNumber,
                            objKey, range,
                            byteSlice.toEncodedString()))
                        uploadEndTime += byteSlice.bytes.size
                    }
                }
            }

            index = 0

            for (headSlice in sliceCollection.buildSlices()) {
                slice = headSlice
                index += 1

                if (isCancelled()) {
                    return null
                }

                byteSlice = sliceCollection.getSliceByRange(slice.start, slice.end) ?: return null

                if (finishInfo!!.partInfo.any { it.range == "${slice.start}-${slice.end}" }) {
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "head slice $index (${byteSlice.start}-${byteSlice.end}) has uploaded")
                } else {
                    val range = "${byteSlice.start}-${byteSlice.end}"
                    // Head part numbers are simply the 1-based position in the output of
                    // buildSlices.
                    val objKey = "/$index/$range"
                    FileLogger.INSTANCE.info(business!!, "AliUploader", "upload head slice $range")
                    val etag = OssMultipartUploader.putObject(business!!, config!!.targetBucket!!, objectName!! + objKey, requester,
                        byteSlice.bytes, "application/octet-stream",
                        HeadSliceProgress(index - 1, this, requester, tailSlices, sliceCount)).eTag
                    if (etag.isEmpty()) {
                        FileLogger.INSTANCE.error(business!!, "AliUploader", "slice $range uploaded but no eTag fetched")
                        val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
                        reportFailureWithSpeed(uploadTime, (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt(), "noETag")
                        return null
                    } else {
                        FileLogger.INSTANCE.info(business!!, "AliUploader", "upload part $index success")
                        finishInfo!!.partInfo.add(PartInfo(index, objKey, range, byteSlice.toEncodedString()))
                        uploadEndTime += byteSlice.bytes.size
                    }
                }
            }
        } catch (cne: OssServiceException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, cne.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader",
                "uploadVideo AliServiceException, code: ${cne.errorCode}, requestId: ${cne.requestId}, statusCode: ${cne.statusCode}, errorType: ${cne.errorType}, message: ${cne.message}")
            return null
        } catch (ce: OssException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, ce.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo AliClientException, message: ${ce.message}")
            return null
        } catch (fnf: FileNotFoundException) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, fnf.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo FileNotFoundException, message: ${fnf.message}")
            return null
        } catch (e: Exception) {
            val uploadTime = ShareUtils.elapsedRealtime() - uploadStartTime
            val speed = (uploadEndTime / (ShareUtils.elapsedRealtime() - uploadStartTime)).toInt()
            reportFailureWithSpeed(uploadTime, speed, e.message)
            FileLogger.INSTANCE.error(business!!, "AliUploader", "uploadVideo Exception, message: ${e.message}")
            return null
        }

        // Tail parts were added before head parts, so sorting puts them in part order; for
        // example, 9, 10, 1..8 becomes 1..10.
        if (finishInfo!!.partInfo.size > 1) {
            finishInfo!!.partInfo.sortWith(compareBy { it.partNumber })
        }
        PublishProgressDao.instance.deleteByKey(objectName!!)

        val now = ShareUtils.elapsedRealtime()
        val uploadTime = now - uploadStartTime
        val feed = pendingFeed!!
        val speed = (uploadEndTime / uploadTime).toInt()
        sendPingBack(
            business!!,
            feed,
            0,
            true,
            filePath,
            uploadTime,
            speed,
            pendingFeed!!.fileId,
            null,
            config!!.targetBucket!!.endPoint)
        FileLogger.INSTANCE.info(business!!, "AliUploader", "upload video finish, fileId: ${pendingFeed!!.fileId}")
        return "fakeUrl"
    }

    /**
     * Uploads one slice as its own object at objectName/part/range and records it. Returns false
     * for an empty eTag, or for any exception after handing it to exceptionCallback; the
     * first-slice caller passes a callback that rethrows, so its exceptions escape instead.
     */
    fun uploadSlice(
        slice: ByteSlice,
        fileSlice: FileSlice,
        requester: AliClientConfiguration,
        exceptionCallback: (Exception) -> Unit): Boolean {
        var taskSuccess = true
        val range = "${slice.start}-${slice.end}"
        val partNumber = fileSlice.index + 1
        val objKey = "/$partNumber/$range"
        val key = objectName!! + objKey
        FileLogger.INSTANCE.info(business!!, "AliUploader", "upload slice $range")
        // The slice is registered with the aggregator before sending, and each progress event
        // marks it done when bytesWritten equals contentLength.
        progressAggregator.addSlice(fileSlice)
        try {
            val etag = OssMultipartUploader.putObject(business!!, config!!.targetBucket!!, key, requester,
                slice.bytes, "application/octet-stream",
                object : ProgressListener {
                    override fun onProgress(bytesWritten: Long, contentLength: Long) {
                        progressAggregator.updateProgress(fileSlice.index, bytesWritten, bytesWritten == contentLength)
                    }
                }).eTag
            if (etag.isEmpty()) {
                FileLogger.INSTANCE.error(business!!, "AliUploader", "slice $range uploaded but no eTag fetched")
                taskSuccess = false
            } else {
                FileLogger.INSTANCE.info(business!!, "AliUploader", "upload part $partNumber success")

                // The lock is the class object, so it serializes these updates across concurrent
                // callers and across every AliUploader instance; the part list and byte counter
                // are shared by all slices of this upload.
                synchronized(AliUploader::class.java) {
                    FileLogger.INSTANCE.info(business!!, "AliUploader",
                        "part $partNumber is adding to finish info, size before: ${finishInfo!!.partInfo.size}")
                    finishInfo!!.partInfo.add(PartInfo(partNumber, objKey, range, slice.toEncodedString()))
                    FileLogger.INSTANCE.info(business!!, "AliUploader",
                        "part $partNumber added to finish info, size after: ${finishInfo!!.partInfo.size}")
                    uploadEndTime += slice.bytes.size
                }
            }
            return taskSuccess
        } catch (e: Exception) {
            exceptionCallback(e)
            return false
        }
    }

    /**
     * Maps the first slice's duration in ms to a worker count: under 3000 gives 5, 3000 to 3749
     * gives 4, 3750 to 4999 gives 3, 5000 to 7499 gives 2, and 7500 or more gives 1.
     */
    override fun getParallelCount(timeConsumed: Long): Int {
        return if (timeConsumed < 3000) 5
        else if (timeConsumed < 3750) 4
        else if (timeConsumed < 5000) 3
        else if (timeConsumed < 7500) 2
        else 1
    }
}
