/*
 * Downloads one DownloadItem over HTTP into its file path and resumes from the bytes already on
 * disk. download builds a GET request whose Range start is the current file length, executes it,
 * and passes 200, 206 and 416 responses to handleResponse. For other failures it maps the cause to
 * an error code. handleResponse streams the body into the file through a 16 KB buffer, reports
 * progress to the listener at intervals and stops when the running flag is cleared. Error codes go
 * into the item through setFileName and cause messages through setFilePath, while the int result
 * gives the outcome class.
 */
package app.download.base;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.velreren.context.QyContext;

import app.device.DeviceDetails;
import app.download.agent.FileDownloadAgent;
import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;
import app.helpers.Helpers;
import app.io.files.FileUtils2;
import log.core.DebugLog2;
import multilink.request.Request;
import multilink.request.Response;
import share.util.ShareUtils;

public class OkHttpDownloader<B extends DownloadItem> extends BaseDownloader<B>{

    public static final String logTag = BaseDownloader.TAG + "_" + "OkHttp";

    public OkHttpDownloader(Context context) {
        super(context);
    }

    /**
     * Turns an executed response into a result code: 1000 after the whole body is written, 1001 on
     * abort, an unexpected status or too many 416 retries, 1002 when there is no body stream, and
     * 1003 on 408 or -1. When reading or writing throws, it returns whatever
     * handleDownloadException gives. It reads callbackInterval and callback from the fields
     * download sets, and on 416 it calls download again, so the two can recurse.
     */
    public final int handleResponse(B b, Request<InputStream> originalRequest, Response<InputStream> response) {
        InputStream inStream = null;
        FileOutputStream fout = null;
        BufferedInputStream bis = null;
        switch (response.statusCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL:
                // Sixteen KB staging buffer; reads fill it piece by piece, and it is written to
                // the file only when full or at end of stream.
                byte[] buffer = new byte[4096 * 4];
                int numread = -1;
                long totalReaded = 0L;
                // The response's duration value is stored as the downloaded size and read back
                // below as the starting byte count for progress.
                b.setDownloadedSize(response.duration);
                long interval = this.callbackInterval;
                ResultListener2<B> callback = this.callback;
                //到这里文件名的错误码应该修改(避免取到之前有错误码)
                b.setFileName("");
                try {
                    inStream = response.data;
                    if (inStream != null) {
                        long irsz = b.getTotalSize();
                        totalReaded = b.getDownloadedSize();
                        File newFile = new File(b.getFilePath());
                        DebugLog2.debugArgs(logTag, getLogTag(b), " content length:", irsz);
                        DebugLog2.debugArgs(logTag, getLogTag(b), " complete size:", totalReaded);
                        // With a positive total size, the starting count is added to it and stored
                        // through setDownloadedSize if the sum differs; for example a total of
                        // 1000 with 400 counted gives 1400. A total of zero or less is only
                        // logged, and the copy still runs.
                        if (irsz > 0) {
                            if (totalReaded < 0L) totalReaded = 0L;
                            irsz += totalReaded;
                            if (irsz > 0 && irsz != b.getTotalSize()) {
                                DebugLog2.debugArgs(logTag, getLogTag(b), " update total size:", irsz);
                                b.setDownloadedSize(irsz);
                            }
                        } else if (irsz <= 0){
                            DebugLog2.errorArgs(logTag, getLogTag(b), " error content length:", irsz);
                        }
                        long intervalReaded = totalReaded;
                        bis = new BufferedInputStream(inStream);
                        // On 206 the file is opened in append mode so new bytes follow the existing
                        // content. This matches the Range start that download takes from the file
                        // length. On 200 the whole body is sent, so the file is rewritten.
                        fout = new FileOutputStream(newFile, response.statusCode == HttpURLConnection.HTTP_PARTIAL);
                        int alreadyReadLength = 0;
                        long preCallbackTime = System.currentTimeMillis();
                        // Each pass checks the running flag, reads one chunk, may report progress,
                        // then adds the chunk to the buffer; the loop ends only through abort, end
                        // of stream or an exception.
                        while (true) {
                            // Bytes still in the buffer are not written on abort, and the next
                            // download takes its Range start from the file length, so it requests
                            // them again.
                            if (!running) {
                                DebugLog2.debugArgs(logTag, getLogTag(b), " is abort while write stream to file");
                                b.setFileName("10017");
                                logTimings(b);
                                return 1001;
                            }
                            long callTime = System.currentTimeMillis();
                            //从当前位置开始读长度
                            numread = bis.read(buffer, alreadyReadLength, buffer.length - alreadyReadLength);
                            // At end of stream the partly filled buffer is flushed first, then the
                            // final count goes out through setStartTime in one last callback; with
                            // no callback the loop still ends and the method returns 1000.
                            if (numread == -1) {
                                if (alreadyReadLength > 0) fout.write(buffer, 0, alreadyReadLength);
                                //handler status
                                if (callback != null) {
                                    b.setStartTime(totalReaded);
                                    callback.onResult(b);
                                    logTimings(b);
                                    DebugLog2.infoArgs(logTag, getLogTag(b), " download complete by okhttp", FileDownloadAgent.getTimeDiff(startTime));
                                }
                                break;
                            }
                            totalReaded = totalReaded + numread;
                            long elapsed = callTime - preCallbackTime;
                            // A report goes out while firstCallback is set, which it then clears,
                            // and otherwise once interval milliseconds have passed since the last
                            // report; with an interval of 500 and firstCallback already false,
                            // chunks at 200 and 600 ms after the start give one report, at 600 ms.
                            if (elapsed >= interval || firstCallback) {
                                if (firstCallback) {
                                    firstCallback = false;
                                    DebugLog2.debugArgs(logTag, getLogTag(b), " first callback ", FileDownloadAgent.getTimeDiff(startTime));
                                }
                                long speed = 0L;
                                if (elapsed != 0L) {
                                    // The multiply runs before the division. For example, 5000
                                    // bytes in 300 ms gives 5000000 / 300 = 16666.
                                    speed = 1000L * (totalReaded - intervalReaded) / elapsed;
                                }
                                // The speed is stored through setTotalSize and the running byte
                                // count through setStartTime before the item is handed to the
                                // listener.
                                b.setTotalSize(speed);
                                b.setStartTime(totalReaded);
                                if (callback != null) {
                                    callback.onResult(b);
                                }
                                // Both marks move to this report, so the next speed covers only
                                // the bytes read since it.
                                intervalReaded = totalReaded;
                                preCallbackTime = callTime;
                            }

                            // A full buffer is written in one block and reset; reads of 10000 and
                            // 6384 bytes fill it and trigger one 16384-byte write.
                            alreadyReadLength += numread;
                            if (alreadyReadLength >= buffer.length) {
                                fout.write(buffer, 0, buffer.length);
                                alreadyReadLength = 0;
                            }
                        }

                    } else {
                        DebugLog2.debugArgs(logTag, getLogTag(b), " input stream is null");
                        return 1002;
                    }
                }catch (Exception e) {
                    // Exceptions from opening the file, reading or writing become a result code
                    // through handleDownloadException.
                    return handleDownloadException(b, e);
                }finally {
                    FileUtils2.closeQuietly(bis);
                    FileUtils2.closeQuietly(inStream);
                    FileUtils2.closeQuietly(fout);
                }
                break;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                DebugLog2.debugArgs(logTag, getLogTag(b), " download file return code:408");
                b.setFileName("10021");
                return 1003;
            case -1:
                DebugLog2.debugArgs(logTag, getLogTag(b), " download file return code:-1");
                b.setFileName("10020");
                return 1003;
            // The partial file is deleted before download runs again, and because download takes
            // the Range start from the file length, which is 0 for a missing file, the new request
            // asks from byte 0.
            case 416:
                DebugLog2.debugArgs(logTag, getLogTag(b), " download file return code:416");
                b.setFileName("10015");
                b.setStartTime(0);
                FileDownloadAgent.deleteFile(new File(b.getFilePath()));
                // redirectCount keeps its value across these nested calls; starting at 0, three
                // retries run and the fourth 416 returns 1001.
                if(redirectCount >= 3){
                    DebugLog2.debugArgs(logTag, getLogTag(b), " download file 416 exceed max times");
                    return 1001;
                }
                redirectCount++;
                DebugLog2.debugArgs(logTag, getLogTag(b), " recursive time:", redirectCount);
                return download(b, callbackInterval, this.callback);
            default:
                // Any other status is recorded with the code appended, for example 10016-500.
                b.setFileName(Helpers.newBuilderOf("10016-").append(response.statusCode).toString());
                return 1001;
        }
        return 1000;
    }

    @Override
    public int retryDownload(B b, long callbackInterval, ResultListener2<B> callback) {
        return download(b, callbackInterval, callback);
    }

    @Override
    public void setRunning(boolean running) {
        // The copy loop in handleResponse reads this flag before every read, so clearing it stops
        // a download in progress.
        this.running = running;
    }

    /**
     * Builds a GET request that returns the body as a stream; start and end are byte offsets, and
     * -1 means not set.
     */
    public final Request<InputStream> buildRequest(String url,long start, long end) {
        final Request.RequestBuilder<InputStream> builder = new Request.RequestBuilder<>();
        builder.url      = url;
        builder.method   = Request.HttpMethod.GET;
        builder.retryCount  = 30000;
        builder.connectTimeout = 30000;
        builder.responseClass = InputStream.class;

        Context context ;
        context = this.context;
        Map<String, String> headers = new HashMap<>(8);
        headers.put("Connection", "Keep-Alive");
        headers.put("User-Agent", DeviceDetails.getUa());
        StringBuilder sb = new StringBuilder();
        // The Range value is bytes=start- for an open end, or bytes=start-end when end is set and
        // greater than start; start 2048 with end -1 gives bytes=2048-, and start 0 with end 99
        // gives bytes=0-99. With start -1 the header is sent with an empty value.
        if(start != -1) {
            sb.append("bytes=" + start + "-");
            if(end != -1 && end > start) {
                sb.append(end);
            }
        }
        headers.put("Range", sb.toString());
        headers.put("qyid", QyContext.getQiyiId(this.context));
        String netType = ShareUtils.getNetworkCode(context);
        headers.put("NetType", netType);
        //判断是否需要添加流量参数
        boolean isMobileNetwork = ShareUtils.isMobileData(context);
        DebugLog2.debugArgs("FileDownloadAgent","isMobileNetwork:",isMobileNetwork);
        if (isMobileNetwork) {
            //获取流量参数
            String trafficParams = "";
            if (!TextUtils.isEmpty(trafficParams)) {
                //解析出流量参数
                DebugLog2.debugArgs("FileDownloadAgent","trafficParams:",trafficParams);
                String trafficValue = "";
                if (!TextUtils.isEmpty(trafficValue)) {
                    //将流量参数放到header中
                    DebugLog2.debugArgs("FileDownloadAgent","trafficValue:",trafficValue);
                    // A value of the form name=value becomes one extra header; anything that does
                    // not split into exactly two parts is only logged.
                    String[] values = trafficValue.split("=");
                    if(values != null && values.length == 2) {
                        headers.put(values[0],values[1]);
                        DebugLog2.debugArgs("FileDownloadAgent","key:",values[0],"  " + "value:",values[1]);
                    }else{
                        DebugLog2.debugArgs("FileDownloadAgent",  "addTrafficParamsToHeader:split traffic value failed");
                    }
                } else {
                    DebugLog2.debugArgs("FileDownloadAgent", "addTrafficParamsToHeader:parse traffic value failed");
                }
            } else {
                DebugLog2.debugArgs("FileDownloadAgent", "addTrafficParamsToHeader:get traffic params failed");
            }
        }
        if(!headers.isEmpty()){
            for(Map.Entry<String, String> entry : headers.entrySet()){
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    @Override
    public void setDownloadUrl(String localUrl) {
        DebugLog2.debugArgs(logTag, "okhttp file download:", localUrl);
    }

    @Override
    public int download(B b, long callbackInterval, ResultListener2<B> callback) {
        DebugLog2.debugArgs(logTag, getLogTag(b), "download by okhttp begin");
        this.startTime = System.currentTimeMillis();
        this.callbackInterval = callbackInterval;
        this.callback = callback;
        int errCode = 1001;
        File existFile = new File(b.getFilePath());
        long totalBytes = existFile.length();
        long downStartTime = System.currentTimeMillis();
        String logPrefix = FileDownloadAgent.wrapWithBrackets(b.getErrorMessage());

        String downloadUrl = b.getFileName();
        String fileId = downloadUrl;
        //http请求具体过程
        Request<InputStream> request = buildRequest(downloadUrl, totalBytes, -1);
        Response<InputStream> response = request.execute();
        int responseCode = response.statusCode;
        DebugLog2.debugArgs(logTag, logPrefix, " fileid:", fileId);
        DebugLog2.debugArgs(logTag, logPrefix, " filepath:", b.getUrl());
        DebugLog2.debugArgs(logTag, logPrefix, " response code:", responseCode);
        DebugLog2.debugArgs(logTag, logPrefix, Helpers.newBuilderOf(" http response").append(FileDownloadAgent.getTimeDiff(downStartTime)).toString());
        // Code 416 also goes to handleResponse, which deletes the file and retries from the start.
        if(response.isSuccess()){ //请求结果
            errCode = handleResponse(b, request, response);
        }else if(response.statusCode == 416){
            errCode = handleResponse(b, request, response);
        }else{ //失败
            // Causes are tested from most to least specific, since SocketTimeoutException is a
            // SocketException and both, like SSLException, are IOExceptions. An unlisted cause
            // leaves errCode at 1001, and a failure with no cause sets nothing on the item.
            if(response.error != null && response.error.getCause() != null){
                Throwable throwable = response.error.getCause();
                DebugLog2.debugArgs(logTag, b.getErrorMessage(), " get response code failed for:", throwable.getMessage());
                if(throwable instanceof SocketTimeoutException){
                    b.setFileName("10010");
                    b.setFilePath(throwable.getMessage());
                    errCode = 1003;
                }else if(throwable instanceof SocketException){
                    b.setFileName("10019");
                    b.setFilePath(throwable.getMessage());
                    errCode = 1003;
                }else if(throwable instanceof SSLException){
                    b.setFileName("10012");
                    b.setFilePath(throwable.getMessage());
                    errCode = 1004;
                }else if(throwable instanceof IOException){
                    b.setFileName("10007");
                    b.setFilePath(throwable.getMessage());
                    errCode = 1002;
                }else{
                    b.setFileName("10022");
                    b.setFilePath(throwable.getMessage());
                }
            }
        }
        return errCode;
    }

    @Override
    public InputStream openStream(String url, long from, long to) {
        Request request = buildRequest(url, from, to);
        InputStream inputStream = null;
        Response<InputStream> response = request.execute();
        if(response != null && response.isSuccess()){
            inputStream = response.data;
        }
        return inputStream;
    }

    @Override
    public long getContentLength(String url) {
        // With -1 for both offsets the Range header is empty, so the whole resource is requested.
        // The response's duration field is taken as the length, 0 is returned on failure, and the
        // body is closed because only the length is used.
        Request request = buildRequest(url, -1, -1);
        Response<InputStream> resp = request.execute();
        long length = 0;
        if(resp != null && resp.isSuccess()){
            length = resp.duration;
        }
        if(resp != null){
            FileUtils2.closeQuietly(resp.data);
        }
        return length;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
