/*
 * Uploads a local video file and then an optional cover image to a BOS bucket, reporting results
 * to an UploadListener and through ping-backs. startBifrostUpload runs a multipart upload that can
 * resume from a recorded uploadId. startDefaultUpload puts each slice as its own object, serially
 * or in parallel, gathers PartInfo entries in finishInfo and later calls a finish step. Both go
 * through runUpload, which gets the client configuration, runs the upload function, uploads the
 * cover if its file exists, runs the finish action and signals success. Resume records are kept in
 * PublishProgressDao under objectKey and deleted once the video slices are done.
 */
package bos.upload;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.velreren.qyuploader.net.bos.model.BosClientConfiguration;
import com.velreren.qyuploader.net.model.CompleteMultipartUploadResponse;
import com.velreren.qyuploader.net.model.HybridCloudFinishInfo;
import com.velreren.qyuploader.net.model.HybridCloudFinishResponse;
import com.velreren.qyuploader.net.model.ListPartsResponse;
import com.velreren.qyuploader.net.model.PartETag;
import com.velreren.qyuploader.net.model.PartInfo;
import com.velreren.qyuploader.net.model.PartSummary;
import com.velreren.qyuploader.net.model.UploadPartResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

import app.compat.KotlinCompat;
import app.helpers.Helpers;
import app.logging2.FileLogger;
import app.net.core.ClientConfiguration;
import app.net.core.Credentials;
import app.net.http.exception.BceClientException;
import app.net.http.exception.BceServiceException;
import app.net.http.exception.BosNeedWholeRetryException;
import app.net.model.HttpProtocol;
import app.net.model.ProgressListener;
import app.upload.BosRepo;
import app.upload.progress.ProgressTracker;
import fingerprint.core.FingerPrintUtils;
import file.slice.ByteSlice;
import file.slice.FileSlice;
import file.slice.FileSlicer;
import file.slice.MediumChunkSlicer;
import qyuploader.callback.UploadListener;
import qyuploader.config.EnvironmentInfo;
import qyuploader.task.BaseUploader;
import upload.info.UploadInfo;
import upload.progressdb.PublishProgressDao;
import com.video.uploader.storage.progressdb.model.UploadRecord;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class BosUploader extends BaseUploader {

    /**
     * Credentials and target bucket for every request. isReady requires all six of their strings
     * to be non-empty, and almost every method below dereferences them through checkNotNull, so
     * they must be set before any upload starts.
     */
    public BosUploadParams uploadParams;
    /**
     * Serves three roles: the object name of the multipart video, the key of the resume record in
     * PublishProgressDao, and the prefix of every hybrid slice object, which is named objectKey +
     * "/partNumber/start-end".
     */
    public String objectKey;
    /**
     * Id of the multipart upload on the bifrost path. It is either restored from a resume record
     * or set when a new multipart upload is initiated, and listParts, uploadPart and
     * completeMultipartUpload all need it.
     */
    public String uploadId;
    /**
     * How many more times a BosNeedWholeRetryException is rethrown to the caller before it is
     * reported as a failure. It belongs to the instance and is never reset here, so the starting
     * value 2 allows two rethrows in total.
     */
    public int wholeRetryCount = 2;

    /**
     * Supplies the slice count, slice ranges and slice bytes for both upload paths; getTaskParams
     * hands out this same instance.
     */
    public final MediumChunkSlicer sliceManager = new MediumChunkSlicer();

    public BosUploader(Context ctx) {
        super(ctx);
    }

    /**
     * Sends a failed ping-back of kind 2 with the cover path, speed 0 and no file id, ending at
     * the bucket endpoint. The cover upload calls it for each of its failures, and a successful
     * cover upload pings with the same kind 2. It needs business, pendingFeed and the target
     * bucket to be set.
     */
    public final void reportFailureWithDuration(long durationMs, String errorMessage) {
        String business = this.business;
        Intrinsics.checkNotNull(business);
        UploadInfo feed = this.pendingFeed;
        Intrinsics.checkNotNull(feed);
        String coverPath = this.coverUrl;
        BosUploadParams params = this.uploadParams;
        Intrinsics.checkNotNull(params);
        TargetBucket bucket = params.targetBucket;
        Intrinsics.checkNotNull(bucket);
        sendPingBack(business, feed, 2, false, coverPath, durationMs, 0, null, errorMessage, bucket.endPoint);
    }

    /**
     * Returns true only when uploadParams holds credentials whose access key id, secret key and
     * session token are all non-empty, and a bucket whose endpoint and name are non-empty. The
     * chain short-circuits, so null credentials or a null bucket also count as not ready. Before
     * returning false it logs and reports failure code 1 to the callback.
     */
    @Override
    public boolean isReady() {
        BosUploadParams params = this.uploadParams;
        BosCredentials credentials;
        TargetBucket bucket;
        boolean ready = params != null
                && (credentials = params.bosCredentials) != null
                && credentials.accessKeyId.length() > 0
                && credentials.secretAccessKey.length() > 0
                && credentials.sessionToken.length() > 0
                && (bucket = params.targetBucket) != null
                && bucket.endPoint.length() > 0
                && bucket.bucketName.length() > 0;
        if (!ready) {
            FileLogger logger = FileLogger.INSTANCE;
            String business = this.business;
            Intrinsics.checkNotNull(business);
            logger.error(business, "BosUploader", "credentials or target bucket is not ready");
            UploadListener callback = this.callback;
            if (callback != null) {
                callback.onUploadFailure(1, "credentials or target bucket is not ready");
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the BOS client configuration from the three session credential values and the bucket
     * endpoint, forcing HTTPS and using createTime as the timeout. runUpload casts the
     * configuration it gets from prepareUpload to BosClientConfiguration, which is the type
     * created here.
     */
    @Override
    public ClientConfiguration createRequester() {
        ClientConfiguration configuration = new BosClientConfiguration();
        BosUploadParams params = this.uploadParams;
        Intrinsics.checkNotNull(params);
        BosCredentials credentials = params.bosCredentials;
        Intrinsics.checkNotNull(credentials);
        String accessKeyId = credentials.accessKeyId;
        BosUploadParams params1 = this.uploadParams;
        Intrinsics.checkNotNull(params1);
        BosCredentials credentials1 = params1.bosCredentials;
        Intrinsics.checkNotNull(credentials1);
        String secretAccessKey = credentials1.secretAccessKey;
        BosUploadParams params2 = this.uploadParams;
        Intrinsics.checkNotNull(params2);
        BosCredentials credentials2 = params2.bosCredentials;
        Intrinsics.checkNotNull(credentials2);
        String sessionToken = credentials2.sessionToken;
        configuration.credentials = new Credentials(accessKeyId, secretAccessKey, sessionToken);
        BosUploadParams params3 = this.uploadParams;
        Intrinsics.checkNotNull(params3);
        TargetBucket bucket = params3.targetBucket;
        Intrinsics.checkNotNull(bucket);
        configuration.endpoint = bucket.endPoint;
        configuration.setProtocol(HttpProtocol.HTTPS);
        configuration.timeout = createTime;
        return configuration;
    }

    /**
     * Returns the one shared slicer, so the upload paths and progress code read slices from the
     * same instance.
     */
    public MediumChunkSlicer getTaskParams() {
        return this.sliceManager;
    }

    /**
     * Multipart path. It passes no finish action, so once the video and the optional cover are
     * uploaded, runUpload signals success straight away.
     */
    @Override
    public void startBifrostUpload() {
        FileLogger logger = FileLogger.INSTANCE;
        String business = this.business;
        Intrinsics.checkNotNull(business);
        logger.info(business, "BosUploader", "uploadFeedThroughBifrost");
        runUpload(new BifrostLambda(this), null);
    }

    @Override
    public void startDefaultUpload() {
        FileLogger logger = FileLogger.INSTANCE;
        String business = this.business;
        Intrinsics.checkNotNull(business);
        logger.info(business, "BosUploader", "uploadFeedThroughHybridCloud");
        // Each default run starts with an empty finishInfo, because the slice uploads append
        // PartInfo entries to it and HybridCloudFinishAction sends it once everything is uploaded.
        this.finishInfo = new HybridCloudFinishInfo(0, null, null, 7, null);
        runUpload(new HybridCloudLambda(this), new HybridCloudFinishAction());
    }

    /**
     * Upload function for the multipart path. It looks up a resume record for objectKey; when the
     * record carries an uploadId, it lists the parts the server already holds so
     * uploadBifrostSlices can skip them. It returns the object location, or null on cancel or
     * failure.
     */
    private final class BifrostLambda extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object o) {
            BosClientConfiguration configuration = (BosClientConfiguration) o;
            BosUploader uploader = (BosUploader) this.receiver;
            PublishProgressDao dao = PublishProgressDao.instance;
            String objectKey = uploader.objectKey;
            Intrinsics.checkNotNull(objectKey);
            UploadRecord record = dao.queryByKey(objectKey);
            List<PartSummary> parts = new ArrayList<>();
            if (record != null) {
                CharSequence recordedUploadId = record.uploadId;
                // A missing record, or one without an uploadId, leaves parts empty, so
                // uploadBifrostSlices initiates a fresh multipart upload.
                if (recordedUploadId != null && recordedUploadId.length() != 0) {
                    // resume the recorded multipart upload
                    uploader.uploadId = record.uploadId;
                    try {
                        BosRepo repo = BosRepo.INSTANCE;
                        String business = uploader.business;
                        Intrinsics.checkNotNull(business);
                        BosUploadParams params = uploader.uploadParams;
                        Intrinsics.checkNotNull(params);
                        TargetBucket bucket = params.targetBucket;
                        Intrinsics.checkNotNull(bucket);
                        String key = uploader.objectKey;
                        Intrinsics.checkNotNull(key);
                        String currentUploadId = uploader.uploadId;
                        Intrinsics.checkNotNull(currentUploadId);
                        // The listed parts carry part numbers and eTags; uploadBifrostSlices
                        // matches each by part number minus one against slice indexes.
                        ListPartsResponse response = repo.listParts(business, bucket, key, configuration, currentUploadId);
                        FileLogger logger = FileLogger.INSTANCE;
                        String business1 = uploader.business;
                        Intrinsics.checkNotNull(business1);
                        logger.info(business1, "BosUploader",
                                "list parts: "
                                + CollectionsKt.joinToString$default(response.getParts(), null, null, null, 0, null,
                                        PartNumberToString.INSTANCE, 31, null));
                        parts = response.getParts();
                    } catch (BceServiceException e) {
                        // After a listing error, parts stays empty. The call below therefore
                        // starts a new multipart upload.
                        FileLogger logger = FileLogger.INSTANCE;
                        String business = uploader.business;
                        StringBuilder builder = Helpers.buildWithCheck(business,
                                "getUploadedPartsBifrost BceServiceException, code: ");
                        builder.append(e.errorCode);
                        builder.append(", requestId: ");
                        Helpers.appendStringCharString(builder, e.requestId, ',', " statusCode: ");
                        logger.error(business, "BosUploader",
                                builder.append(e.statusCode).append(", errorType: ").append(e.errorType)
                                .append(", message: ").append(e.getMessage()).toString());
                    } catch (BceClientException e) {
                        FileLogger logger = FileLogger.INSTANCE;
                        String business = uploader.business;
                        logger.error(business, "BosUploader",
                                Helpers.buildWithCheck(business, "getUploadedPartsBifrost BceClientException, message: ")
                                .append(e.getMessage()).toString());
                    }
                }
            }
            // Cancellation is checked after the listing, so a cancel during it skips the upload.
            // The null result makes runUpload report "upload video aborted" with code 100.
            return !uploader.cancelled ? uploader.uploadBifrostSlices(configuration, parts, true) : null;
        }

        BifrostLambda(BosUploader uploader) {
            // FunctionReferenceImpl keeps this metadata (arity 1, receiver, owner class, name and
            // JVM signature) for the reference's name and equality. invoke itself only uses the
            // receiver.
            super(1, uploader, BosUploader.class, "uploadVideoBifrost",
                    "uploadVideoBifrost(Lcom/velreren/qyuploader/net/bos/model/BosClientConfiguration;)Ljava/lang/String;",
                    0);
        }
    }

    /**
     * Upload function for the hybrid path. It sets the total part count, then restores or records
     * resume state. After that it either uploads slices in parallel right here or hands off to
     * uploadHybridCloudSlices for the serial order. On success it returns a non-empty placeholder,
     * since runUpload only checks for emptiness.
     */
    private final class HybridCloudLambda extends FunctionReferenceImpl implements Function1 {
        @Override
        public Object invoke(Object o) {
            BosClientConfiguration configuration = (BosClientConfiguration) o;
            BosUploader uploader = (BosUploader) this.receiver;
            int sliceCount = uploader.sliceManager.getSliceCount();
            HybridCloudFinishInfo finishInfo = uploader.finishInfo;
            Intrinsics.checkNotNull(finishInfo);
            // The total part count sent with the finish step is the slicer's slice count.
            finishInfo.setTotalPartNum(sliceCount);
            List<PartInfo> recordedParts = uploader.recordedParts;
            // This labelled block lets the discard branch skip the restore without leaving invoke,
            // so the upload below still runs.
            restoreRecordedParts:
            {
                if (recordedParts != null) {
                    boolean hasLastPart = false;
                    for (PartInfo info : recordedParts) {
                        // hasLastPart becomes true when any recorded part carries the highest part
                        // number, sliceCount.
                        if (info.getPartNumber() == sliceCount) {
                            hasLastPart = true;
                            break;
                        }
                    }
                    // previous records are kept only if their last part matches the upload mode
                    if (!hasLastPart || uploader.parallelUpload) {
                        // Together with the outer check, records are discarded when hasLastPart
                        // and parallelUpload are both true or both false, and kept otherwise. For
                        // example, serial mode with part 10 of 10 recorded keeps them, while
                        // parallel mode with part 10 recorded drops them. A discarded set leaves
                        // finishInfo empty and writes no new record.
                        if (hasLastPart || !uploader.parallelUpload) {
                            FileLogger logger = FileLogger.INSTANCE;
                            String business = uploader.business;
                            Intrinsics.checkNotNull(business);
                            logger.info(business, "BosUploader", "Inconsistent parallel mode. Discard previous records.");
                            break restoreRecordedParts;
                        }
                    }
                    // Restored parts go into finishInfo so that both the parallel and the serial
                    // code skip ranges already sent.
                    for (PartInfo info : recordedParts) {
                        HybridCloudFinishInfo currentInfo = uploader.finishInfo;
                        Intrinsics.checkNotNull(currentInfo);
                        currentInfo.getPartInfo().add(info);
                    }
                } else {
                    // With no records handed over, a new resume record is stored under objectKey
                    // with type "hybridcloud", no uploadId and the MD5 of the video file.
                    PublishProgressDao dao = PublishProgressDao.instance;
                    String objectKey = uploader.objectKey;
                    Intrinsics.checkNotNull(objectKey);
                    String filePath = uploader.filePath;
                    String fileMd5 = FingerPrintUtils.computeFileMD5String(new File(filePath));
                    long currentTimeMillis = System.currentTimeMillis();
                    dao.insert(new UploadRecord(objectKey, "hybridcloud", null, fileMd5, -1, null, currentTimeMillis, null));
                }
            }
            if (uploader.parallelUpload) {
                String filePath = uploader.getFilePath();
                File file = new File(filePath);
                // uploadEndTime is reset to 0 and then only grows by slice lengths, so it serves
                // as the running count of bytes sent. The failure and success speed values divide
                // it by elapsed time.
                uploader.setUploadStartTime(FingerPrintUtils.now());
                uploader.setUploadEndTime(0L);
                int numOfSlices = uploader.getTaskParams().getSliceCount();
                FileLogger logger = FileLogger.INSTANCE;
                String business = uploader.getBusiness();
                logger.info(business, "BosUploader",
                        Helpers.appendFileLength(file, Helpers.buildWithCheck(business, "file size: "), ", numOfSlices: ", numOfSlices));
                try {
                    HybridCloudFinishInfo info = uploader.getFinishInfo();
                    Intrinsics.checkNotNull(info);
                    Iterable<PartInfo> uploadedParts = info.getPartInfo();
                    // The list is presized to the collection size, or 10 when the size is unknown.
                    ArrayList<String> ranges = new ArrayList<>(KotlinCompat.collectionSizeOrDefault(uploadedParts, 10));
                    for (PartInfo part : uploadedParts) {
                        ranges.add(part.getRange());
                    }
                    // Each entry is a restored part's "start-end" string. A slice counts as
                    // pending only when its own "start-end" string is absent, so both must be
                    // formatted identically.
                    HashSet<String> uploadedRanges = CollectionsKt.toHashSet(ranges);
                    ProgressTracker tracker = uploader.getProgressAggregator();
                    HybridCloudFinishInfo info1 = uploader.getFinishInfo();
                    Intrinsics.checkNotNull(info1);
                    Iterable<PartInfo> uploadedParts1 = info1.getPartInfo();
                    ArrayList<FileSlice> finishedSlices = new ArrayList<>(KotlinCompat.collectionSizeOrDefault(uploadedParts1, 10));
                    for (PartInfo part : uploadedParts1) {
                        // Each restored range "start-end" is split into two longs, and partNumber
                        // - 1 becomes the slice index. For example, range "0-1048575" with part 1
                        // becomes FileSlice(0, 1048575, 0). Registering these with the tracker
                        // lets progress start from what is already uploaded.
                        List<String> bounds = StringsKt.split$default(part.getRange(), new String[]{"-"}, false, 0, 6, null);
                        long start = Long.parseLong(bounds.get(0));
                        long end = Long.parseLong(bounds.get(1));
                        int index = part.getPartNumber() - 1;
                        finishedSlices.add(new FileSlice(start, end, index));
                    }
                    tracker.addSlices(finishedSlices);
                    Iterable<FileSlice> allSlices = uploader.getTaskParams().getSlices();
                    ArrayList<FileSlice> pendingSlices = new ArrayList<>();
                    for (FileSlice slice : allSlices) {
                        if (!uploadedRanges.contains(slice.getStart() + "-" + slice.getEnd())) {
                            pendingSlices.add(slice);
                        }
                    }
                    // the first slice is uploaded alone; its duration sets the parallelism
                    long currentTimeMillis = System.currentTimeMillis();
                    FileSlice firstSlice = CollectionsKt.firstOrNull(pendingSlices);
                    if (firstSlice != null) {
                        ByteSlice bytes = uploader.getTaskParams().getSliceByRange(firstSlice.getStart(), firstSlice.getEnd());
                        // A missing slice or a failed first upload returns null, which runUpload
                        // reports as a video failure. Exceptions inside uploadSlice go to
                        // FirstSliceErrorHandler rather than to the catch blocks here.
                        if (bytes == null || !uploader.uploadSlice(bytes, firstSlice, configuration, FirstSliceErrorHandler.INSTANCE)) {
                            return null;
                        }
                    }
                    // If nothing was pending, the elapsed time is close to zero and
                    // getConcurrencyLevel yields its maximum of 5.
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    String business1 = uploader.getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader", "first slice consumed time: " + elapsed);
                    uploader.getUploadExecutor().setParallelism(uploader.getConcurrencyLevel(elapsed));
                    // The latch gets one count per slice after the first, since the first was
                    // already sent synchronously; 8 pending slices start the latch at 7.
                    int remaining = pendingSlices.size() - 1;
                    CountDownLatch latch = new CountDownLatch(remaining);
                    AtomicReference<Exception> failure = new AtomicReference<>();
                    // ErrorCollector and every task get the same failure reference, so this loop
                    // can see an error raised by any slice.
                    ErrorCollector errorHandler = new ErrorCollector(uploader, failure);
                    // takeLast(size - 1) yields every pending slice except the first.
                    for (FileSlice slice : CollectionsKt.takeLast(pendingSlices, pendingSlices.size() - 1)) {
                        // A cancel seen before a submission returns null, which runUpload turns
                        // into an abort callback.
                        if (uploader.isCancelled()) {
                            return null;
                        }
                        uploader.getUploadExecutor().acquire();
                        ByteSlice bytes = uploader.getTaskParams().getSliceByRange(slice.getStart(), slice.getEnd());
                        if (bytes == null) {
                            return null;
                        }
                        SliceUploadTask task = new SliceUploadTask(bytes, slice, uploader, configuration, errorHandler, latch, failure);
                        // A failure stored by an earlier task is rethrown before this slice is
                        // submitted. This stops further slices, and the catch blocks below report
                        // the error.
                        Exception error = failure.get();
                        if (error != null) {
                            throw error;
                        }
                        uploader.getUploadExecutor().submit(task);
                        String business2 = uploader.getBusiness();
                        Intrinsics.checkNotNull(business2);
                        logger.info(business2, "BosUploader", "push task " + slice.getIndex());
                    }
                    Exception error = failure.get();
                    if (error != null) {
                        throw error;
                    }
                    // Waits until the latch reaches zero, then checks failure once more, so an
                    // error from the last running tasks is still reported.
                    latch.await();
                    error = failure.get();
                    if (error != null) {
                        throw error;
                    }
                } catch (BceServiceException e) {
                    // Each handler reports a failed video upload with the elapsed time and the
                    // average speed over the bytes counted so far, logs the details, and returns
                    // null so runUpload signals failure.
                    long duration = FingerPrintUtils.now() - uploader.getUploadStartTime();
                    long uploadedBytes = uploader.getUploadEndTime();
                    uploader.reportFailure(duration, (int) Helpers.averageSpeed(uploader, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
                    String business1 = uploader.getBusiness();
                    logger.error(business1, "BosUploader",
                            Helpers.buildWithCheck(business1, "uploadVideo BceServiceException, code: ").append(e.getErrorCode())
                            .append(", requestId: ").append(e.getRequestId()).append(',').append(" statusCode: ")
                            .append(e.getStatusCode()).append(", errorType: ").append(e.getErrorType())
                            .append(", message: ").append(e.getMessage()).toString());
                    return null;
                } catch (BceClientException e) {
                    long duration = FingerPrintUtils.now() - uploader.getUploadStartTime();
                    long uploadedBytes = uploader.getUploadEndTime();
                    uploader.reportFailure(duration, (int) Helpers.averageSpeed(uploader, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
                    String business1 = uploader.getBusiness();
                    logger.error(business1, "BosUploader",
                            Helpers.buildWithCheck(business1, "uploadVideo BceClientException, message: ").append(e.getMessage())
                            .toString());
                    return null;
                } catch (FileNotFoundException e) {
                    long duration = FingerPrintUtils.now() - uploader.getUploadStartTime();
                    long uploadedBytes = uploader.getUploadEndTime();
                    uploader.reportFailure(duration, (int) Helpers.averageSpeed(uploader, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
                    String business1 = uploader.getBusiness();
                    Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadVideo FileNotFoundException, message: "), logger, business1,
                            "BosUploader");
                    return null;
                } catch (Exception e) {
                    long duration = FingerPrintUtils.now() - uploader.getUploadStartTime();
                    long uploadedBytes = uploader.getUploadEndTime();
                    uploader.reportFailure(duration, (int) Helpers.averageSpeed(uploader, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
                    String business1 = uploader.getBusiness();
                    Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadVideo Exception, message: "), logger, business1, "BosUploader");
                    return null;
                }
                HybridCloudFinishInfo info = uploader.getFinishInfo();
                Intrinsics.checkNotNull(info);
                List<PartInfo> partInfo = info.getPartInfo();
                // Parts can finish in any order on several threads, so they are sorted with
                // HybridPartComparator before the finish step sends them.
                if (partInfo.size() > 1) {
                    KotlinCompat.sortWith(partInfo, new HybridPartComparator());
                }
                PublishProgressDao dao = PublishProgressDao.instance;
                String objectKey = uploader.objectKey;
                Intrinsics.checkNotNull(objectKey);
                // Every slice is uploaded, so the resume record is removed and a later attempt
                // under this key starts fresh.
                dao.deleteByKey(objectKey);
                long duration = FingerPrintUtils.now() - uploader.getUploadStartTime();
                String business1 = uploader.getBusiness();
                Intrinsics.checkNotNull(business1);
                UploadInfo feed = uploader.getPendingFeed();
                Intrinsics.checkNotNull(feed);
                String videoPath = uploader.getFilePath();
                // The speed is integer division of bytes sent by elapsed time from
                // FingerPrintUtils.now(); 10,485,760 bytes over 4,000 gives 2,621.
                int speed = (int) (uploader.getUploadEndTime() / duration);
                UploadInfo feed1 = uploader.getPendingFeed();
                Intrinsics.checkNotNull(feed1);
                String fileId = feed1.getFileId();
                BosUploadParams params = uploader.uploadParams;
                Intrinsics.checkNotNull(params);
                TargetBucket bucket = params.getTargetBucket();
                Intrinsics.checkNotNull(bucket);
                String endPoint = bucket.getEndPoint();
                uploader.sendPingBack(business1, feed, 0, true, videoPath, duration, speed, fileId, null, endPoint);
                String business2 = uploader.getBusiness();
                StringBuilder builder = Helpers.buildWithCheck(business2, "upload video finish, fileId: ");
                UploadInfo feed2 = uploader.getPendingFeed();
                Intrinsics.checkNotNull(feed2);
                logger.info(business2, "BosUploader", builder.append(feed2.getFileId()).toString());
                String business3 = uploader.getBusiness();
                Helpers.logWithNumber(Helpers.buildWithCheck(business3, "speed: "), (int) (uploader.getUploadEndTime() / duration), logger,
                        business3, "BosUploader");
                // Only the emptiness of this value matters to runUpload; the feed fields are
                // filled later from the finish response.
                return "fakeUrl";
            } else {
                // Serial order: tail slices first, then head slices.
                return uploader.uploadHybridCloudSlices(configuration);
            }
        }

        HybridCloudLambda(BosUploader uploader) {
            // Reference metadata for the hybrid upload function; invoke uses only the receiver.
            super(1, uploader, BosUploader.class, "uploadVideoHybridCloud",
                    "uploadVideoHybridCloud(Lcom/velreren/qyuploader/net/bos/model/BosClientConfiguration;)Ljava/lang/String;",
                    0);
        }
    }

    /**
     * Finish step for the hybrid path, run by runUpload after the video and cover uploads. It
     * sends finishInfo through finishHybridCloudUpload and copies the response's paths and ids
     * into pendingFeed. A null response or a thrown exception reports a failure and returns false,
     * and runUpload then reports code 1.
     */
    private final class HybridCloudFinishAction extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            boolean finished;
            try {
                BaseUploader uploader = BosUploader.this;
                HybridCloudFinishInfo finishInfo = BosUploader.this.finishInfo;
                Intrinsics.checkNotNull(finishInfo);
                HybridCloudFinishResponse response = uploader.finishHybridCloudUpload(finishInfo);
                if (response != null) {
                    UploadInfo feed = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed);
                    // yunpanPath fills both yunpanPath and videoUrl. coverYunpanPath fills both
                    // coverUrl and coverLocation, replacing the http location the cover upload
                    // wrote.
                    feed.yunpanPath = response.getYunpanPath();
                    UploadInfo feed1 = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed1);
                    feed1.videoUrl = response.getYunpanPath();
                    UploadInfo feed2 = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed2);
                    feed2.fileId = response.getFileId();
                    UploadInfo feed3 = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed3);
                    feed3.coverUrl = response.getCoverYunpanPath();
                    UploadInfo feed4 = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed4);
                    feed4.coverLocation = response.getCoverYunpanPath();
                    UploadInfo feed5 = BosUploader.this.pendingFeed;
                    Intrinsics.checkNotNull(feed5);
                    feed5.coverFileId = response.getCoverFileId();
                    finished = true;
                } else {
                    BosUploader self = BosUploader.this;
                    // The reported speed is the whole video file length divided by the
                    // milliseconds elapsed since uploadStartTime.
                    long duration = SystemClock.elapsedRealtime() - BosUploader.this.uploadStartTime;
                    String filePath = BosUploader.this.filePath;
                    Intrinsics.checkNotNull(filePath);
                    self.reportFailure(duration, (int) (new File(filePath).length() / (SystemClock.elapsedRealtime() - BosUploader.this.uploadStartTime)),
                            "finishHybridCloudUpload failure");
                    FileLogger logger = FileLogger.INSTANCE;
                    String business = BosUploader.this.business;
                    Intrinsics.checkNotNull(business);
                    logger.error(business, "BosUploader", "finishHybridCloudUpload failure");
                    finished = false;
                }
            } catch (Exception e) {
                BosUploader self = BosUploader.this;
                long duration = SystemClock.elapsedRealtime() - BosUploader.this.uploadStartTime;
                String filePath = BosUploader.this.filePath;
                Intrinsics.checkNotNull(filePath);
                self.reportFailure(duration, (int) (new File(filePath).length() / (SystemClock.elapsedRealtime() - BosUploader.this.uploadStartTime)),
                        Helpers.appendErrorMessage(e, Helpers.builderOf("finishHybridCloudUpload exception: ")));
                FileLogger logger = FileLogger.INSTANCE;
                String business = BosUploader.this.business;
                Helpers.logException(e, Helpers.buildWithCheck(business, "finishHybridCloudUpload exception, message: "), logger, business,
                        "BosUploader");
                finished = false;
            }
            return finished;
        }

        HybridCloudFinishAction() {
            // The lambda has arity 0.
            super(0);
        }
    }

    /**
     * Sends the same failed ping-back twice, as kinds 0 and 1, carrying the video path and the
     * feed's current file id. The video paths call it for failures, and so does the finish step.
     */
    public final void reportFailure(long durationMs, int speed, String errorMessage) {
        String business = this.business;
        Intrinsics.checkNotNull(business);
        UploadInfo feed = this.pendingFeed;
        Intrinsics.checkNotNull(feed);
        String filePath = this.filePath;
        UploadInfo feed1 = this.pendingFeed;
        Intrinsics.checkNotNull(feed1);
        String fileId = feed1.fileId;
        BosUploadParams params = this.uploadParams;
        Intrinsics.checkNotNull(params);
        TargetBucket bucket = params.targetBucket;
        Intrinsics.checkNotNull(bucket);
        sendPingBack(business, feed, 0, false, filePath, durationMs, speed, fileId, errorMessage, bucket.endPoint);
        String business1 = this.business;
        Intrinsics.checkNotNull(business1);
        UploadInfo feed2 = this.pendingFeed;
        Intrinsics.checkNotNull(feed2);
        String filePath1 = this.filePath;
        UploadInfo feed3 = this.pendingFeed;
        Intrinsics.checkNotNull(feed3);
        String fileId1 = feed3.fileId;
        BosUploadParams params1 = this.uploadParams;
        Intrinsics.checkNotNull(params1);
        TargetBucket bucket1 = params1.targetBucket;
        Intrinsics.checkNotNull(bucket1);
        sendPingBack(business1, feed2, 1, false, filePath1, durationMs, speed, fileId1, errorMessage, bucket1.endPoint);
    }

    /**
     * Cancelling only sets the flag and removes the file path from EnvironmentInfo.runningUploads.
     * The upload loops notice the flag at their next per-slice check, and runUpload turns the
     * empty result into an abort callback with code 100.
     */
    @Override
    public void cancel() {
        this.cancelled = true;
        EnvironmentInfo environment = EnvironmentInfo.INSTANCE;
        CopyOnWriteArraySet<String> runningUploads = EnvironmentInfo.runningUploads;
        String filePath = this.filePath;
        Intrinsics.checkNotNull(filePath);
        runningUploads.remove(filePath);
    }

    /**
     * If prepareUpload returns null, nothing runs and no callback fires. Otherwise the upload
     * function's result decides the outcome. An empty result is reported as aborted (code 100)
     * when cancelled and as failed (code 1) otherwise. A non-empty result moves on to the cover,
     * the finish action and success. Only success reaches startBifrostOrDefaultFinish.
     */
    public final void runUpload(Function1<? super BosClientConfiguration, String> uploadAction, Function0<Boolean> finishAction) {
        ClientConfiguration request = prepareUpload();
        if (request != null) {
            BosClientConfiguration configuration = (BosClientConfiguration) request;
            CharSequence videoUrl = uploadAction.invoke(configuration);
            if ((videoUrl == null || videoUrl.length() == 0) && !this.cancelled) {
                FileLogger logger = FileLogger.INSTANCE;
                String business = this.business;
                Intrinsics.checkNotNull(business);
                logger.error(business, "BosUploader", "upload video failed");
                UploadListener callback = this.callback;
                if (callback != null) {
                    callback.onUploadFailure(1, "upload video failed");
                }
            } else if ((videoUrl == null || videoUrl.length() == 0) && this.cancelled) {
                FileLogger logger = FileLogger.INSTANCE;
                String business = this.business;
                Intrinsics.checkNotNull(business);
                logger.info(business, "BosUploader", "upload video aborted");
                UploadListener callback = this.callback;
                if (callback != null) {
                    callback.onUploadFailure(100, "upload video aborted");
                }
            } else {
                String coverPath = this.coverUrl;
                File coverFile;
                // A cover is handled only when the path is non-empty and names an existing regular
                // file; otherwise the cover step is skipped entirely.
                boolean hasCover = !TextUtils.isEmpty(coverPath) && (coverFile = new File(coverPath)).exists() && coverFile.isFile();
                if (!hasCover) {
                    // The finish action, when given, runs before success is signalled. If it
                    // returns false, the run stops with code 1 and skips
                    // startBifrostOrDefaultFinish.
                    if (finishAction != null && !finishAction.invoke().booleanValue()) {
                        UploadListener callback = this.callback;
                        if (callback != null) {
                            callback.onUploadFailure(1, "hybridCloudFinishAction failure");
                        }
                        return;
                    }
                    UploadListener callback = this.callback;
                    if (callback != null) {
                        UploadInfo feed = this.pendingFeed;
                        Intrinsics.checkNotNull(feed);
                        callback.onUploadSuccess(feed);
                    }
                } else {
                    String coverPath1 = this.coverUrl;
                    Intrinsics.checkNotNull(coverPath1);
                    String coverSuffix = buildCoverObjectPath(coverPath1);
                    String coverKey;
                    // For bifrost, the cover key comes from buildStaticCoverKey on objectKey.
                    // Otherwise the suffix from buildCoverObjectPath is appended to objectKey, the
                    // key is stored as the feed's coverFileId, and the suffix is put into
                    // finishInfo. finishInfo is created only by startDefaultUpload, so this branch
                    // needs a run started that way.
                    if (Intrinsics.areEqual(uploadTypeName, "bifrost")) {
                        String objectKey = this.objectKey;
                        Intrinsics.checkNotNull(objectKey);
                        coverKey = buildStaticCoverKey(objectKey);
                    } else {
                        coverKey = Helpers.appendAndBuild(new StringBuilder(), this.objectKey, coverSuffix);
                        UploadInfo feed = this.pendingFeed;
                        Intrinsics.checkNotNull(feed);
                        feed.coverFileId = coverKey;
                        HybridCloudFinishInfo finishInfo = this.finishInfo;
                        Intrinsics.checkNotNull(finishInfo);
                        finishInfo.setCoverObjectNameSuffix(coverSuffix);
                    }
                    // If the run was already cancelled, coverLocation stays null and the abort
                    // check below reports code 100.
                    boolean cancelled = this.cancelled;
                    CharSequence coverLocation = null;
                    if (!cancelled) {
                        // Cover timing restarts uploadStartTime from SystemClock.elapsedRealtime,
                        // so every later duration based on it counts from the cover start.
                        uploadStartTime = SystemClock.elapsedRealtime();
                        FileLogger logger = FileLogger.INSTANCE;
                        String business = this.business;
                        Intrinsics.checkNotNull(business);
                        logger.info(business, "BosUploader", "start uploading cover");
                        try {
                            File coverFile1 = new File(this.coverUrl);
                            BosRepo repo = BosRepo.INSTANCE;
                            String business1 = this.business;
                            Intrinsics.checkNotNull(business1);
                            BosUploadParams params = this.uploadParams;
                            Intrinsics.checkNotNull(params);
                            TargetBucket bucket = params.targetBucket;
                            Intrinsics.checkNotNull(bucket);
                            // An empty eTag counts as a cover failure: a kind 2 failed ping-back
                            // is sent and coverLocation stays null.
                            if (repo.putObject(business1, bucket, coverKey, configuration, coverFile1, new BosProgressListener(this)).getETag().length() == 0) {
                                String business2 = this.business;
                                Intrinsics.checkNotNull(business2);
                                logger.error(business2, "BosUploader", "cover uploaded but no eTag fetched");
                                reportFailureWithDuration(SystemClock.elapsedRealtime() - uploadStartTime, "noETag");
                            } else {
                                StringBuilder builder = new StringBuilder().append("http://");
                                BosUploadParams params1 = this.uploadParams;
                                Intrinsics.checkNotNull(params1);
                                TargetBucket bucket1 = params1.targetBucket;
                                Intrinsics.checkNotNull(bucket1);
                                StringBuilder builder1 = builder.append(bucket1.endPoint).append('/');
                                BosUploadParams params2 = this.uploadParams;
                                Intrinsics.checkNotNull(params2);
                                TargetBucket bucket2 = params2.targetBucket;
                                Intrinsics.checkNotNull(bucket2);
                                String location = builder1.append(bucket2.bucketName).append('/').append(coverKey).toString();
                                UploadInfo feed = this.pendingFeed;
                                Intrinsics.checkNotNull(feed);
                                feed.coverLocation = location;
                                UploadInfo feed1 = this.pendingFeed;
                                Intrinsics.checkNotNull(feed1);
                                feed1.coverUrl = location;
                                String business2 = this.business;
                                Intrinsics.checkNotNull(business2);
                                logger.info(business2, "BosUploader", "upload cover finish, location: " + location);
                                String business3 = this.business;
                                Intrinsics.checkNotNull(business3);
                                UploadInfo feed2 = this.pendingFeed;
                                Intrinsics.checkNotNull(feed2);
                                String coverPath2 = this.coverUrl;
                                long duration = SystemClock.elapsedRealtime() - uploadStartTime;
                                // The speed is the cover file length divided by the milliseconds
                                // elapsed since the cover start.
                                int speed = (int) (new File(this.coverUrl).length() / (SystemClock.elapsedRealtime() - uploadStartTime));
                                BosUploadParams params3 = this.uploadParams;
                                Intrinsics.checkNotNull(params3);
                                TargetBucket bucket3 = params3.targetBucket;
                                Intrinsics.checkNotNull(bucket3);
                                sendPingBack(business3, feed2, 2, true, coverPath2, duration, speed, null, null, bucket3.endPoint);
                                UploadListener callback = this.callback;
                                if (callback != null) {
                                    // Progress stage 2 is reported as complete once the cover is
                                    // stored.
                                    callback.onUploadProgress(2, 100.0F);
                                }
                                coverLocation = location;
                            }
                        } catch (BceServiceException e) {
                            // Every cover error sends a kind 2 failed ping-back and leaves
                            // coverLocation null, so the check below reports code 2.
                            reportFailureWithDuration(SystemClock.elapsedRealtime() - uploadStartTime, e.getMessage());
                            String business1 = this.business;
                            StringBuilder builder = Helpers.buildWithCheck(business1, "uploadCover BceServiceException, code: ");
                            builder.append(e.errorCode);
                            builder.append(", requestId: ");
                            Helpers.appendStringCharString(builder, e.requestId, ',', " statusCode: ");
                            logger.error(business1, "BosUploader",
                                    builder.append(e.statusCode).append(", errorType: ").append(e.errorType).append(", message: ")
                                    .append(e.getMessage()).toString());
                        } catch (BceClientException e) {
                            reportFailureWithDuration(SystemClock.elapsedRealtime() - uploadStartTime, e.getMessage());
                            String business1 = this.business;
                            logger.error(business1, "BosUploader",
                                    Helpers.buildWithCheck(business1, "uploadCover BceClientException, message: ")
                                    .append(e.getMessage()).toString());
                        } catch (FileNotFoundException e) {
                            reportFailureWithDuration(SystemClock.elapsedRealtime() - uploadStartTime, e.getMessage());
                            String business1 = this.business;
                            Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadCover FileNotFoundException, message: "), logger,
                                    business1, "BosUploader");
                        } catch (Exception e) {
                            reportFailureWithDuration(SystemClock.elapsedRealtime() - uploadStartTime, e.getMessage());
                            String business1 = this.business;
                            Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadCover Exception, message: "), logger, business1,
                                    "BosUploader");
                        }
                    }
                    // An empty cover location without a cancel fails the run with code 2, even
                    // though the video is already uploaded.
                    if ((coverLocation == null || coverLocation.length() == 0) && !this.cancelled) {
                        FileLogger logger = FileLogger.INSTANCE;
                        String business = this.business;
                        Intrinsics.checkNotNull(business);
                        logger.error(business, "BosUploader", "upload cover failed");
                        UploadListener callback = this.callback;
                        if (callback != null) {
                            callback.onUploadFailure(2, "upload cover failed");
                        }
                        return;
                    }
                    if ((coverLocation == null || coverLocation.length() == 0) && this.cancelled) {
                        FileLogger logger = FileLogger.INSTANCE;
                        String business = this.business;
                        Intrinsics.checkNotNull(business);
                        logger.info(business, "BosUploader", "upload cover aborted");
                        UploadListener callback = this.callback;
                        if (callback != null) {
                            callback.onUploadFailure(100, "upload cover aborted");
                        }
                        return;
                    }
                    // The finish action runs only after the cover, so finishInfo already carries
                    // the cover suffix set above.
                    if (finishAction != null && !finishAction.invoke().booleanValue()) {
                        UploadListener callback = this.callback;
                        if (callback != null) {
                            callback.onUploadFailure(1, "hybridCloudFinishAction failure");
                        }
                        return;
                    }
                    UploadListener callback = this.callback;
                    if (callback != null) {
                        UploadInfo feed = this.pendingFeed;
                        Intrinsics.checkNotNull(feed);
                        callback.onUploadSuccess(feed);
                    }
                }
                // This is reached after success in both the cover and no-cover branches; every
                // failure return above skips it.
                startBifrostOrDefaultFinish();
            }
        }
    }

    /**
     * Uploads the video as one multipart object and returns the location from
     * completeMultipartUpload, or null on cancel or failure. Parts already listed for a resumed
     * uploadId are reused by eTag. recursive allows exactly one restart after a NoSuchUpload
     * error. Start time and byte counter are reset on each call, including that restart.
     */
    public final String uploadBifrostSlices(BosClientConfiguration configuration, List<PartSummary> parts, boolean recursive) {
        setUploadStartTime(FingerPrintUtils.now());
        setUploadEndTime(0L);
        FileLogger logger = FileLogger.INSTANCE;
        try {
            CharSequence currentUploadId = this.uploadId;
            // a new multipart upload is started unless recorded parts and an upload id exist
            if (parts.isEmpty() || currentUploadId == null || currentUploadId.length() == 0) {
                BosRepo repo = BosRepo.INSTANCE;
                String business = getBusiness();
                Intrinsics.checkNotNull(business);
                BosUploadParams params = this.uploadParams;
                Intrinsics.checkNotNull(params);
                TargetBucket bucket = params.getTargetBucket();
                Intrinsics.checkNotNull(bucket);
                String objectKey = this.objectKey;
                Intrinsics.checkNotNull(objectKey);
                // The new uploadId replaces any restored one, so parts listed for an old id are
                // never mixed into the new upload.
                this.uploadId = repo.initiateMultipartUpload(business, bucket, objectKey, configuration).getUploadId();
                String business1 = getBusiness();
                Intrinsics.checkNotNull(business1);
                logger.info(business1, "BosUploader", "initiateMultipartUploadResponse success, uploadId: " + this.uploadId);
                String filePath = getFilePath();
                Intrinsics.checkNotNull(filePath);
                String fileMd5 = FingerPrintUtils.computeFileMD5String(new File(filePath));
                PublishProgressDao dao = PublishProgressDao.instance;
                String objectKey1 = this.objectKey;
                Intrinsics.checkNotNull(objectKey1);
                String newUploadId = this.uploadId;
                String recordUploadId = newUploadId == null ? "" : newUploadId;
                long startTime = getUploadStartTime();
                // The record is written right after initiation, with the new uploadId and the file
                // MD5, so a later run of BifrostLambda can resume this upload.
                dao.insert(new UploadRecord(objectKey1, "bifrost", recordUploadId, fileMd5, -1, null, startTime, null));
            }
            String filePath = getFilePath();
            File file = new File(filePath);
            int sliceCount = getTaskParams().getSliceCount();
            String business = getBusiness();
            Intrinsics.checkNotNull(business);
            logger.info(business, "BosUploader", "file size: " + file.length() + ", numOfSlices: " + sliceCount);
            ArrayList<PartETag> partETags = new ArrayList<>();
            // Slices are visited by index with part number index + 1, so partETags is built in
            // ascending part order. A cancel returns null before the next slice.
            for (int index = 0; index <= sliceCount - 1; index++) {
                if (isCancelled()) {
                    return null;
                }
                PartSummary uploaded = null;
                // Linear search for a listed part whose number minus one equals this index.
                for (PartSummary summary : parts) {
                    if (summary.getPartNumber() - 1 == index) {
                        uploaded = summary;
                        break;
                    }
                }
                // A listed part is reused only if its eTag is non-empty; otherwise the slice is
                // sent again under the same part number.
                if (uploaded != null && uploaded.getETag().length() != 0) {
                    int partNumber = uploaded.getPartNumber();
                    String eTag = uploaded.getETag();
                    partETags.add(new PartETag(partNumber, eTag));
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader", "slice index " + index + " has uploaded");
                } else {
                    // A slice the slicer cannot supply ends the upload with null, without a
                    // failure report.
                    ByteSlice slice = getTaskParams().getSliceByIndex(index);
                    if (slice == null) {
                        return null;
                    }
                    byte[] bytes = slice.getBytes();
                    ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
                    BosRepo repo = BosRepo.INSTANCE;
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    BosUploadParams params = this.uploadParams;
                    Intrinsics.checkNotNull(params);
                    TargetBucket bucket = params.getTargetBucket();
                    Intrinsics.checkNotNull(bucket);
                    String objectKey = this.objectKey;
                    Intrinsics.checkNotNull(objectKey);
                    String currentUploadId1 = this.uploadId;
                    Intrinsics.checkNotNull(currentUploadId1);
                    // The content length is end - start + 1 because slice ranges are inclusive:
                    // slice 0-1048575 sends 1,048,576 bytes.
                    UploadPartResponse response = repo.uploadPart(business1, bucket, objectKey, configuration, currentUploadId1, stream,
                            slice.getEnd() - slice.getStart() + 1L, index + 1, new ProgressListener() {
                        @Override
                        public void onProgress(long currentBytes, long totalBytes) {
                            UploadListener callback = BosUploader.this.callback;
                            if (callback != null) {
                                // The percentage covers only the current part, so it restarts from
                                // 0 for each part instead of covering the whole file.
                                callback.onUploadProgress(0, (float) ((double) currentBytes / totalBytes * 100));
                            }
                        }
                    });
                    // Only newly sent parts add to the byte counter, so reused parts do not raise
                    // the reported speed.
                    setUploadEndTime(getUploadEndTime() + slice.getBytes().length);
                    partETags.add(response.getPartETag());
                }
            }
            BosRepo repo = BosRepo.INSTANCE;
            String business1 = getBusiness();
            Intrinsics.checkNotNull(business1);
            BosUploadParams params = this.uploadParams;
            Intrinsics.checkNotNull(params);
            TargetBucket bucket = params.getTargetBucket();
            Intrinsics.checkNotNull(bucket);
            String objectKey = this.objectKey;
            Intrinsics.checkNotNull(objectKey);
            String currentUploadId1 = this.uploadId;
            Intrinsics.checkNotNull(currentUploadId1);
            CompleteMultipartUploadResponse response = repo.completeMultipartUpload(business1, bucket, objectKey, configuration, currentUploadId1, partETags);
            CharSequence location = response.getLocation();
            // Only a non-empty location clears the resume record and fills fileId and ossUrl. The
            // success ping-back below is sent either way, and an empty returned location makes
            // runUpload report failure.
            if (location != null && location.length() != 0) {
                PublishProgressDao dao = PublishProgressDao.instance;
                String objectKey1 = this.objectKey;
                Intrinsics.checkNotNull(objectKey1);
                dao.deleteByKey(objectKey1);
                UploadInfo feed = getPendingFeed();
                Intrinsics.checkNotNull(feed);
                feed.setFileId(response.getLocation());
                UploadInfo feed1 = getPendingFeed();
                Intrinsics.checkNotNull(feed1);
                feed1.setOssUrl(response.getLocation());
                String business2 = getBusiness();
                Intrinsics.checkNotNull(business2);
                UploadInfo feed2 = getPendingFeed();
                Intrinsics.checkNotNull(feed2);
                logger.info(business2, "BosUploader", "completeMultipartUpload success, ossUrl: " + feed2.getOssUrl());
            }
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            String business2 = getBusiness();
            Intrinsics.checkNotNull(business2);
            UploadInfo feed = getPendingFeed();
            Intrinsics.checkNotNull(feed);
            String videoPath = getFilePath();
            int speed = (int) (getUploadEndTime() / duration);
            UploadInfo feed1 = getPendingFeed();
            Intrinsics.checkNotNull(feed1);
            String fileId = feed1.getFileId();
            BosUploadParams params1 = this.uploadParams;
            Intrinsics.checkNotNull(params1);
            TargetBucket bucket1 = params1.getTargetBucket();
            Intrinsics.checkNotNull(bucket1);
            sendPingBack(business2, feed, 0, true, videoPath, duration, speed, fileId, null, bucket1.getEndPoint());
            String business3 = getBusiness();
            Intrinsics.checkNotNull(business3);
            logger.info(business3, "BosUploader", "upload video finish, location: " + response.getLocation());
            return response.getLocation();
        } catch (BceServiceException e) {
            // Any service error deletes the resume record, so no later run resumes this uploadId.
            PublishProgressDao dao = PublishProgressDao.instance;
            String objectKey = this.objectKey;
            Intrinsics.checkNotNull(objectKey);
            dao.deleteByKey(objectKey);
            // NoSuchUpload with recursive true retries once. The empty list makes the check at the
            // top start a new multipart upload, and recursive false blocks a second retry. Other
            // error codes fall through to the failure report and return null.
            if (recursive && Intrinsics.areEqual(e.getErrorCode(), "NoSuchUpload")) {
                String business = getBusiness();
                logger.info(business, "BosUploader",
                        Helpers.appendAndBuild(Helpers.buildWithCheck(business, "NoSuchUpload, uploadId: ").append(this.uploadId).append(", objectKey: "),
                        this.objectKey, ", will retry."));
                return uploadBifrostSlices(configuration, KotlinCompat.emptyList(), false);
            }
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            logger.error(business, "BosUploader",
                    Helpers.buildWithCheck(business, "uploadSlices BceServiceException, code: ").append(e.getErrorCode())
                    .append(", requestId: ").append(e.getRequestId()).append(',').append(" statusCode: ")
                    .append(e.getStatusCode()).append(", errorType: ").append(e.getErrorType()).append(", message: ")
                    .append(e.getMessage()).toString());
        } catch (BosNeedWholeRetryException e) {
            // While retries remain, the count is decremented and the exception is rethrown.
            // Starting from 2, two occurrences are rethrown and the third is reported as a
            // failure. A rethrown exception also leaves runUpload, so runUpload makes no callback
            // for it.
            int retries = this.wholeRetryCount;
            if (retries > 0) {
                retries--;
                this.wholeRetryCount = retries;
                String business = getBusiness();
                logger.error(business, "BosUploader",
                        Helpers.buildWithCheck(business, "uploadSlices BosNeedWholeRetryException, retry original channel. message: ")
                        .append(e.getMessage()).toString());
                throw e;
            }
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            logger.error(business, "BosUploader",
                    Helpers.buildWithCheck(business, "uploadSlices BosNeedWholeRetryException, message: ").append(e.getMessage())
                    .toString());
        } catch (BceClientException e) {
            // The remaining handlers report the failure with the average speed so far, log it, and
            // fall through to return null.
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            logger.error(business, "BosUploader",
                    Helpers.buildWithCheck(business, "uploadSlices BceClientException, message: ").append(e.getMessage()).toString());
        } catch (IOException e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            logger.error(business, "BosUploader",
                    Helpers.buildWithCheck(business, "uploadSlices IOException, message: ").append(e.getMessage()).toString());
        } catch (JSONException e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            logger.error(business, "BosUploader",
                    Helpers.buildWithCheck(business, "uploadSlices JSONException, message: ").append(e.getMessage()).toString());
        } catch (Exception e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business = getBusiness();
            Helpers.logException(e, Helpers.buildWithCheck(business, "uploadSlices Exception, message: "), logger, business, "BosUploader");
        }
        return null;
    }

    /**
     * Serial hybrid upload. It puts tail slices first and head slices after, each as its own
     * object named objectKey/partNumber/start-end, skipping ranges already in finishInfo. It
     * returns the placeholder after sorting parts and clearing the resume record, or null on
     * cancel, a missing slice, an empty eTag or an error.
     */
    public final String uploadHybridCloudSlices(BosClientConfiguration configuration) {
        String filePath = getFilePath();
        File file = new File(filePath);
        setUploadStartTime(FingerPrintUtils.now());
        setUploadEndTime(0L);
        int sliceCount = getTaskParams().getSliceCount();
        FileLogger logger = FileLogger.INSTANCE;
        String business = getBusiness();
        logger.info(business, "BosUploader", Helpers.appendFileLength(file, Helpers.buildWithCheck(business, "file size: "), ", numOfSlices: ", sliceCount));
        try {
            // declares FileNotFoundException for the handler below
            if (false) {
                throw (FileNotFoundException) null;
            }
            // Tail slices take the part numbers at the top of the range and are sent before any
            // head slice.
            List<FileSlice> tailSlices = getTaskParams().buildTailSlices();
            int tailIndex = 0;
            for (FileSlice slice : tailSlices) {
                int sliceNumber = tailIndex + 1;
                if (isCancelled()) {
                    return null;
                }
                ByteSlice bytes = getTaskParams().getSliceByRange(slice.getStart(), slice.getEnd());
                if (bytes == null) {
                    return null;
                }
                HybridCloudFinishInfo info = getFinishInfo();
                Intrinsics.checkNotNull(info);
                // uploadedPosition stays -1 unless a restored PartInfo has exactly the same
                // "start-end" range.
                int uploadedPosition = -1;
                int position = 0;
                for (PartInfo part : info.getPartInfo()) {
                    if (Intrinsics.areEqual(part.getRange(), slice.getStart() + "-" + slice.getEnd())) {
                        uploadedPosition = position;
                        break;
                    }
                    position++;
                }
                if (uploadedPosition >= 0) {
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader",
                            "tail slice " + sliceNumber + " (" + bytes.getStart() + "-" + bytes.getEnd() + ") has uploaded");
                } else {
                    String sliceName = bytes.getStart() + "-" + bytes.getEnd();
                    // tail slices take the last part numbers
                    int partNumber = sliceCount - tailSlices.size() + tailIndex + 1;
                    // With 10 slices and 2 tail slices, tailIndex 0 and 1 give part numbers 9 and
                    // 10, so the suffix is "/9/" plus the range.
                    String suffix = "/" + partNumber + "/" + sliceName;
                    StringBuilder builder = new StringBuilder();
                    String objectKey = this.objectKey;
                    Intrinsics.checkNotNull(objectKey);
                    String objectName = builder.append(objectKey).append(suffix).toString();
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader", "upload tail slice " + sliceName);
                    BosRepo repo = BosRepo.INSTANCE;
                    String business2 = getBusiness();
                    Intrinsics.checkNotNull(business2);
                    BosUploadParams params = this.uploadParams;
                    Intrinsics.checkNotNull(params);
                    TargetBucket bucket = params.getTargetBucket();
                    Intrinsics.checkNotNull(bucket);
                    byte[] data = bytes.getBytes();
                    // TailSliceProgressListener turns this slice's bytes into whole-file progress,
                    // using its position among the tail slices.
                    if (repo.putObjectBytes(business2, bucket, objectName, configuration, data, "application/octet-stream",
                            new TailSliceProgressListener(tailIndex, this, sliceCount, tailSlices, configuration)).getETag().length() == 0) {
                        String business3 = getBusiness();
                        Intrinsics.checkNotNull(business3);
                        logger.error(business3, "BosUploader", "slice " + sliceName + " uploaded but no eTag fetched");
                        // An empty eTag ends the run with a failure report. Parts added so far
                        // stay only in memory in finishInfo.
                        reportFailure(FingerPrintUtils.now() - getUploadStartTime(), (int) (getUploadEndTime() / (FingerPrintUtils.now() - getUploadStartTime())), "noETag");
                        return null;
                    }
                    String business3 = getBusiness();
                    Intrinsics.checkNotNull(business3);
                    logger.info(business3, "BosUploader", "upload part " + partNumber + " success");
                    HybridCloudFinishInfo info1 = getFinishInfo();
                    Intrinsics.checkNotNull(info1);
                    List<PartInfo> partInfo = info1.getPartInfo();
                    String encoded = bytes.toEncodedString();
                    // Each PartInfo holds the part number, object name suffix, range and the
                    // slice's encoded string, and the finish step sends them all.
                    partInfo.add(new PartInfo(partNumber, suffix, sliceName, encoded));
                    setUploadEndTime(getUploadEndTime() + bytes.getBytes().length);
                }
                // tailIndex also advances for skipped slices, so part numbers follow the position
                // in the tail list, not the number of slices actually sent.
                tailIndex = sliceNumber;
            }
            int totalSlices = sliceCount;
            int headIndex = 0;
            for (FileSlice slice : getTaskParams().buildHeadSlices()) {
                // Head part numbers start at 1 and follow the order of the head list.
                int partNumber = headIndex + 1;
                if (isCancelled()) {
                    return null;
                }
                FileSlicer slicer = getTaskParams();
                ByteSlice bytes = slicer.getSliceByRange(slice.getStart(), slice.getEnd());
                if (bytes == null) {
                    return null;
                }
                HybridCloudFinishInfo info = getFinishInfo();
                Intrinsics.checkNotNull(info);
                int uploadedPosition = -1;
                int position = 0;
                for (PartInfo part : info.getPartInfo()) {
                    if (Intrinsics.areEqual(part.getRange(), slice.getStart() + "-" + slice.getEnd())) {
                        uploadedPosition = position;
                        break;
                    }
                    position++;
                }
                if (uploadedPosition >= 0) {
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader",
                            "head slice " + partNumber + " (" + bytes.getStart() + "-" + bytes.getEnd() + ") has uploaded");
                } else {
                    String sliceName = bytes.getStart() + "-" + bytes.getEnd();
                    String suffix = "/" + partNumber + "/" + sliceName;
                    StringBuilder builder = new StringBuilder();
                    String objectKey = this.objectKey;
                    Intrinsics.checkNotNull(objectKey);
                    String objectName = builder.append(objectKey).append(suffix).toString();
                    String business1 = getBusiness();
                    Intrinsics.checkNotNull(business1);
                    logger.info(business1, "BosUploader", "upload head slice " + sliceName);
                    BosRepo repo = BosRepo.INSTANCE;
                    String business2 = getBusiness();
                    Intrinsics.checkNotNull(business2);
                    BosUploadParams params = this.uploadParams;
                    Intrinsics.checkNotNull(params);
                    TargetBucket bucket = params.getTargetBucket();
                    Intrinsics.checkNotNull(bucket);
                    byte[] data = bytes.getBytes();
                    // HeadSliceProgressListener receives tailSlices so that head progress
                    // continues from the share already covered by the tail.
                    if (repo.putObjectBytes(business2, bucket, objectName, configuration, data, "application/octet-stream",
                            new HeadSliceProgressListener(headIndex, this, configuration, tailSlices, totalSlices)).getETag().length() == 0) {
                        String business3 = getBusiness();
                        Intrinsics.checkNotNull(business3);
                        logger.error(business3, "BosUploader", "slice " + sliceName + " uploaded but no eTag fetched");
                        reportFailure(FingerPrintUtils.now() - getUploadStartTime(), (int) (getUploadEndTime() / (FingerPrintUtils.now() - getUploadStartTime())), "noETag");
                        return null;
                    }
                    String business3 = getBusiness();
                    Intrinsics.checkNotNull(business3);
                    logger.info(business3, "BosUploader", "upload part " + partNumber + " success");
                    HybridCloudFinishInfo info1 = getFinishInfo();
                    Intrinsics.checkNotNull(info1);
                    List<PartInfo> partInfo = info1.getPartInfo();
                    String encoded = bytes.toEncodedString();
                    partInfo.add(new PartInfo(partNumber, suffix, sliceName, encoded));
                    setUploadEndTime(getUploadEndTime() + bytes.getBytes().length);
                }
                // Like the tail loop, the head index advances for skipped slices too.
                headIndex = partNumber;
            }
        } catch (BceServiceException e) {
            // Each handler reports the failure with the average speed over the bytes counted so
            // far, logs it, and returns null.
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business1 = getBusiness();
            logger.error(business1, "BosUploader",
                    Helpers.buildWithCheck(business1, "uploadVideo BceServiceException, code: ").append(e.getErrorCode())
                    .append(", requestId: ").append(e.getRequestId()).append(',').append(" statusCode: ")
                    .append(e.getStatusCode()).append(", errorType: ").append(e.getErrorType()).append(", message: ")
                    .append(e.getMessage()).toString());
            return null;
        } catch (BceClientException e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business1 = getBusiness();
            logger.error(business1, "BosUploader",
                    Helpers.buildWithCheck(business1, "uploadVideo BceClientException, message: ").append(e.getMessage())
                    .toString());
            return null;
        } catch (FileNotFoundException e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business1 = getBusiness();
            Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadVideo FileNotFoundException, message: "), logger, business1,
                    "BosUploader");
            return null;
        } catch (Exception e) {
            long duration = FingerPrintUtils.now() - getUploadStartTime();
            long uploadedBytes = getUploadEndTime();
            reportFailure(duration, (int) Helpers.averageSpeed(this, FingerPrintUtils.now(), uploadedBytes), e.getMessage());
            String business1 = getBusiness();
            Helpers.logException(e, Helpers.buildWithCheck(business1, "uploadVideo Exception, message: "), logger, business1, "BosUploader");
            return null;
        }
        HybridCloudFinishInfo info = getFinishInfo();
        Intrinsics.checkNotNull(info);
        List<PartInfo> partInfo = info.getPartInfo();
        if (partInfo.size() > 1) {
            // Tail parts were added before head parts, so sorting by part number turns 9, 10, 1 …
            // 8 into 1 … 10 before the finish step.
            KotlinCompat.sortWith(partInfo, new PartNumberComparator());
        }
        PublishProgressDao dao = PublishProgressDao.instance;
        String objectKey = this.objectKey;
        Intrinsics.checkNotNull(objectKey);
        // All slices are uploaded, so the resume record for objectKey is removed.
        dao.deleteByKey(objectKey);
        long duration = FingerPrintUtils.now() - getUploadStartTime();
        String business1 = getBusiness();
        Intrinsics.checkNotNull(business1);
        UploadInfo feed = getPendingFeed();
        Intrinsics.checkNotNull(feed);
        String videoPath = getFilePath();
        int speed = (int) (getUploadEndTime() / duration);
        UploadInfo feed1 = getPendingFeed();
        Intrinsics.checkNotNull(feed1);
        String fileId = feed1.getFileId();
        BosUploadParams params = this.uploadParams;
        Intrinsics.checkNotNull(params);
        TargetBucket bucket = params.getTargetBucket();
        Intrinsics.checkNotNull(bucket);
        sendPingBack(business1, feed, 0, true, videoPath, duration, speed, fileId, null, bucket.getEndPoint());
        String business2 = getBusiness();
        StringBuilder builder = Helpers.buildWithCheck(business2, "upload video finish, fileId: ");
        UploadInfo feed2 = getPendingFeed();
        Intrinsics.checkNotNull(feed2);
        logger.info(business2, "BosUploader", builder.append(feed2.getFileId()).toString());
        // A non-empty placeholder that runUpload takes as success; the real paths come from the
        // finish response.
        return "fakeUrl";
    }

    /**
     * Uploads one slice as its own object for the parallel path and adds its PartInfo to
     * finishInfo on success. It returns false on an empty eTag, with no onError call. It also
     * returns false on an exception, which goes to onError instead of being thrown. It is called
     * directly for the first pending slice.
     */
    public final boolean uploadSlice(ByteSlice slice, FileSlice fileSlice, BosClientConfiguration configuration, Function1<? super Exception, Unit> onError) {
        String sliceName = slice.start + "-" + slice.end;
        int index = fileSlice.index;
        boolean succeeded = true;
        int partNumber = index + 1;
        String suffix = "/" + partNumber + "/" + sliceName;
        String objectKey = this.objectKey;
        Intrinsics.checkNotNull(objectKey);
        String objectName = objectKey + suffix;
        FileLogger logger = FileLogger.INSTANCE;
        String business = this.business;
        Intrinsics.checkNotNull(business);
        logger.info(business, "BosUploader", "upload slice " + sliceName);
        // The slice is registered with the progress aggregator before sending. The listener below
        // updates it by index and marks it done when the reported bytes reach the total.
        getProgressAggregator().addSlice(fileSlice);
        try {
            BosRepo repo = BosRepo.INSTANCE;
            String business1 = this.business;
            Intrinsics.checkNotNull(business1);
            BosUploadParams params = this.uploadParams;
            Intrinsics.checkNotNull(params);
            TargetBucket bucket = params.targetBucket;
            Intrinsics.checkNotNull(bucket);
            if (repo.putObjectBytes(business1, bucket, objectName, configuration, slice.bytes, "application/octet-stream", new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long totalBytes) {
                    BosUploader.this.getProgressAggregator().updateProgress(fileSlice.index, currentBytes, currentBytes == totalBytes);
                }
            }).getETag().length() == 0) {
                String business2 = this.business;
                Intrinsics.checkNotNull(business2);
                logger.error(business2, "BosUploader", "slice " + sliceName + " uploaded but no eTag fetched");
                succeeded = false;
            } else {
                String business2 = this.business;
                Intrinsics.checkNotNull(business2);
                logger.info(business2, "BosUploader", "upload part " + partNumber + " success");
                // slices finish on several threads; the finish info is shared
                synchronized (BosUploader.class) {
                    // The lock is the BosUploader class object, so additions to finishInfo and the
                    // byte counter are serialized across all instances, not just this one.
                    String business3 = this.business;
                    Intrinsics.checkNotNull(business3);
                    HybridCloudFinishInfo finishInfo = this.finishInfo;
                    Intrinsics.checkNotNull(finishInfo);
                    logger.info(business3, "BosUploader",
                            "part " + partNumber + " is adding to finish info, size before: " + finishInfo.getPartInfo().size());
                    HybridCloudFinishInfo finishInfo1 = this.finishInfo;
                    Intrinsics.checkNotNull(finishInfo1);
                    finishInfo1.getPartInfo().add(new PartInfo(partNumber, suffix, sliceName, slice.toEncodedString()));
                    String business4 = this.business;
                    Intrinsics.checkNotNull(business4);
                    HybridCloudFinishInfo finishInfo2 = this.finishInfo;
                    Intrinsics.checkNotNull(finishInfo2);
                    logger.info(business4, "BosUploader",
                            "part " + partNumber + " added to finish info, size after: " + finishInfo2.getPartInfo().size());
                    this.uploadEndTime += (long) slice.bytes.length;
                }
            }
            return succeeded;
        } catch (Exception exception) {
            // The exception is handed to onError and the slice counts as failed; the caller
            // decides whether to stop.
            onError.invoke(exception);
            return false;
        }
    }

    /**
     * Maps the first slice's upload time in milliseconds to a parallelism level. Under 3000 gives
     * 5, under 3750 gives 4, under 5000 gives 3, under 7500 gives 2, and anything longer gives 1.
     * For example, 4200 ms yields 3.
     */
    public int getConcurrencyLevel(long timeStamp) {
        return timeStamp < 3000 ? 5 : timeStamp < 3750 ? 4 : timeStamp < 5000 ? 3 : timeStamp < 7500 ? 2 : 1;
    }
}
