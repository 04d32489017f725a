/*
 * Downloads one item over HTTP into the file at its getFilePath(), resuming from the file's
 * current length, and reports each outcome as an integer code plus status strings stored on the
 * item. download() builds the URL, opens a connection through createConnection() and
 * setupConnection(), reads the status in handleResponseCode(), and handleResponse() streams the
 * body or branches on the status. Redirects and 416 responses call the abstract retryDownload()
 * and share the instance-level redirectCount, which caps those retries at 20. While the body
 * streams, callback gets progress at most once per callbackInterval, apart from the first read.
 * getContentLength() and openStream() are separate helpers that reuse setupConnection() for
 * one-off requests.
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
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.SSLException;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

import app.device.DeviceDetails;
import app.download.agent.FileDownloadAgent;
import app.download.listener.ResultListener2;
import app.download.task.DownloadItem;
import app.download.task.FollowUpBean;
import app.io.files.FileUtils2;
import fingerprint.core.FingerPrintUtils;
import log.core.DebugLog2;
import share.util.ShareUtils;

/**
 * Shared download logic for any DownloadItem type; FileDownloadObject items get extra timing,
 * redirect records and error reporting through instanceof checks.
 */
public abstract class BaseDownloader<B extends DownloadItem> implements Downloader<B> {

    /**
     * The log tag is PlainDownloader's simple name, not the runtime subclass's name.
     */
    public static final String TAG = PlainDownloader.class.getSimpleName();

    public Context context;
    /**
     * Counts both 3xx redirects and 416 retries on this instance, and download() never resets it,
     * so retries on one instance share a limit of 20.
     */
    public int redirectCount = 0;
    public ResultListener2<B> callback;
    /**
     * Minimum milliseconds between progress callbacks while the body streams; download() sets it
     * on each call.
     */
    public long callbackInterval;
    /**
     * Forces a callback on the first read. Nothing in this class sets it back to true after the
     * constructor.
     */
    public boolean firstCallback;
    /**
     * Checked before every read of the body; setting it false makes handleResponse return 1001 at
     * the next read.
     */
    public boolean running;
    public long startTime;
    /**
     * Set only by openStream(), from the response's Content-Length.
     */
    public long contentLength;

    public BaseDownloader(Context context) {
        startTime = 0;
        running = true;
        firstCallback = true;
        this.context = context;
    }

    /**
     * Returns 1001 if the URL can't be built; otherwise returns whatever handleResponse or
     * handleResponseException returns. The connection is disconnected on every path once it
     * exists.
     */
    @Override
    public int download(B param, long callbackInterval, ResultListener2<B> callback) {
        DebugLog2.debugArgs(TAG, getLogTag(param),
                " download by " + getClass().getSimpleName() + " begin***");

        //记录启动时间
        startTime = System.currentTimeMillis();

        this.callbackInterval = callbackInterval;
        this.callback = callback;

        HttpURLConnection conn = null;
        int respCode;

        // 创建URL
        URL url = buildUrl(param);
        if (url == null) {
            return 1001;
        }

        // 建立HTTP连接请求并返回响应码
        try {
            // Any exception thrown while connecting or reading the status goes to
            // handleResponseException. handleResponse catches its own body-reading exceptions, so
            // only its other failures reach that handler.
            conn = createConnection(param, url);
            respCode = handleResponseCode(param, conn);
            return handleResponse(param, conn, respCode);
        } catch (Exception e) {
            return handleResponseException(param, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public void setDownloadUrl(String downloadUrl) {
        DebugLog2.debugArgs(TAG, "common file download:", downloadUrl);
    }

    @Override
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * handleResponse calls this after a redirect or a 416, passing the same interval and callback,
     * and returns its result unchanged.
     */
    public abstract int retryDownload(B param, long callbackInterval, ResultListener2<B> callback);

    public String getLogTag(B param) {
        return FileDownloadAgent.wrapWithBrackets(param.getErrorMessage());
    }

    /**
     * Adds the time since downloadStartTime to the stored downloadTime, then logs completeSize
     * divided by that total. Example: start 1000, now 6000, previous 2000 gives 7000 ms; 700000
     * bytes / 7000 = 100 bytes per millisecond, which the log labels KB/s.
     */
    public void logTimings(B param) {
        if (param instanceof FileDownloadObject) {
            FileDownloadObject download = (FileDownloadObject) param;
            long st = download.downloadStartTime;
            long et = System.currentTimeMillis();
            long last = download.downloadTime;
            download.downloadTime = (et - st + last);
            download.downloadStartTime = (st);
            long avg = download.completeSize;
            long tm = download.downloadTime;
            // A zero total time would divide by zero, so the speed is logged as 0 instead.
            if (tm != 0) {
                avg /= tm;
            } else {
                avg = 0;
            }
            DebugLog2.debugArgs(TAG, getLogTag(param), " downloadStartTime:", st);
            DebugLog2.debugArgs(TAG, getLogTag(param), " downloadEndTime:", et);
            DebugLog2.debugArgs(TAG, getLogTag(param), " lastDownloadTime:", last);
            DebugLog2.debugArgs(TAG, getLogTag(param), " avg speed:", avg, " KB/s");
            DebugLog2.debugArgs(TAG, getLogTag(param), " download time:", tm / 1000, " s");
            DebugLog2.debugArgs(TAG, getLogTag(param), " download complete");
        }
    }

    /**
     * Passes getFileName() through FileDownloadAgent.fixUrl, stores the result with setUrl and
     * parses it. On a malformed URL it returns null after moving the original value to setFilePath
     * and setting "10006" through setFileName.
     */
    public URL buildUrl(B download) {
        URL url = null;
        try {
            DebugLog2.debugArgs(TAG, getLogTag(download), " orignal url：" + download.getFileName());
            String dlUrl = FileDownloadAgent.fixUrl(download.getFileName());
            download.setUrl(dlUrl);
            url = new URL(dlUrl);
        } catch (MalformedURLException e) {
            download.setFilePath(download.getFileName());
            download.setFileName("10006");
        }
        return url;
    }

    /**
     * setupConnection enables redirects and sets a default User-Agent. This method runs after it,
     * so it overrides the User-Agent and turns redirects off, which lets 3xx responses reach
     * handleResponse.
     */
    public final HttpURLConnection createConnection(B item, URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        setupConnection(conn);
        long startSize;
        String ua = "";
        // File.length() is 0 for a missing file, so a fresh download asks for "bytes=0-". A
        // 5000000-byte partial file asks for "bytes=5000000-".
        startSize = new File(item.getFilePath()).length();
        if (item instanceof FileDownloadObject) {
            ua = ((FileDownloadObject) item).getDownloadConfig().userAgent;
        }

        // A FileDownloadObject whose config has a non-empty userAgent uses it; every other case
        // falls back to the device User-Agent.
        if (TextUtils.isEmpty(ua)) {
            conn.setRequestProperty("User-Agent", DeviceDetails.getUserAgent());
        } else {
            conn.setRequestProperty("User-Agent", ua);
        }
        conn.addRequestProperty("Range", "bytes=" + startSize + "-");
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    /**
     * Calling getResponseCode() sends the request, so connect, timeout and SSL errors surface here
     * and go to download()'s catch.
     */
    public int handleResponseCode(B download, HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        DebugLog2.debugArgs(TAG, getLogTag(download), " download url:", download.getId());
        DebugLog2.debugArgs(TAG, getLogTag(download), " filepath:", download.getUrl());
        DebugLog2.debugArgs(TAG, getLogTag(download), " response code:", code);
        DebugLog2.debugArgs(TAG, getLogTag(download), " http response" + FileDownloadAgent.getTimeDiff(startTime));
        return code;
    }

    /**
     * Sends a QoS pingback with type 6 and error code "7000" set on the object returned by
     * clone(), not on download. A failure is only logged.
     */
    public void deliverError(B download) {
        if (download instanceof FileDownloadObject) {
            try {
                FileDownloadObject dNew = (FileDownloadObject) download.clone();
                dNew.errorCode = "7000";
                FileDownloadAgent.sendQosPingback(dNew, 6);
            } catch (Exception e) {
                DebugLog2.debugArgs(TAG, "deliver exception:" + e.getMessage());
            }
        }
    }

    /**
     * Dispatches on the status code. 200/206 stream the body and return 1000 when the end of the
     * stream is reached. 3xx and 416 retry. The other branches set a code string through
     * setFileName and return 1001, 1002 or 1003.
     */
    public int handleResponse(B item, HttpURLConnection conn, int respCode) {
        switch (respCode) {
            // HttpURLConnection reports -1 when the response isn't valid HTTP.
            case -1:
                DebugLog2.debugArgs(TAG, getLogTag(item), " download file return code:-1");
                item.setFileName("10020");
                return 1003;
            // 200(Full Content), 206(Partial Content)
            case 200:
            case 206:
                // The response's Content-Length is stored with setDownloadedSize and read back
                // below as completeSize.
                item.setDownloadedSize(conn.getContentLength());
                if (item instanceof FileDownloadObject) {
                    FileDownloadObject dItem = (FileDownloadObject) item;
                    long s = dItem.downloadStartTime;
                    long e = System.currentTimeMillis();
                    dItem.responseTime = e - s;
                }

                // 开始接收数据流

                InputStream input = null;
                FileOutputStream output = null;
                BufferedInputStream bis = null;
                try {
                    URL retUrl = conn.getURL();
                    if (retUrl != null) {
                        item.setUrl(conn.getURL().toString());
                        DebugLog2.debugArgs(TAG, getLogTag(item), " connection url:" + item.getFileName());
                    }
                    input = conn.getInputStream();
                    int maxLen = 16 * 1024;
                    if (input == null) {
                        DebugLog2.debugArgs(TAG, getLogTag(item), " input stream is null");
                        return 1002;
                    }
                    // The status string is cleared once a readable stream exists, so the codes set
                    // earlier in this branch don't outlast a successful start.
                    item.setFileName("");
                    byte[] buffer = new byte[maxLen];
                    long contLength = item.getTotalSize();
                    long completeSize = item.getDownloadedSize();

                    File file = new File(item.getFilePath());
                    DebugLog2.debugArgs(TAG, getLogTag(item), " content length:", contLength);
                    DebugLog2.debugArgs(TAG, getLogTag(item), " complete size:", completeSize);
                    // A missing or zero length only triggers deliverError; the download still
                    // continues.
                    if (contLength <= 0) {
                        deliverError(item);
                    } else {
                        if (completeSize < 0) {
                            completeSize = 0;
                        }
                        // Example: getTotalSize() 4000 and completeSize 1000 give 5000, which
                        // differs from 4000, so setDownloadedSize(5000) is called. The local
                        // completeSize stays 1000 and becomes the starting value of curRstLen.
                        long result = contLength + completeSize;
                        if (result > 0 && result != item.getTotalSize()) {
                            DebugLog2.debugArgs(TAG, getLogTag(item), " update total size:", result);
                            item.setDownloadedSize(result);
                        }
                    }

                    bis = new BufferedInputStream(input);
                    // On 206 append mode matches the Range request, which starts at the file's
                    // current length, so new bytes continue the partial file. On 200 the whole body
                    // is sent, so the file is rewritten.
                    output = new FileOutputStream(file, respCode == 206);
                    long st = System.currentTimeMillis();
                    long curRstLen = completeSize;
                    DebugLog2.debugArgs(TAG, getLogTag(item), " get input stream " + FileDownloadAgent.getTimeDiff(startTime));
                    int bytes;
                    long preRstLen = curRstLen;//to set speed

                    // Each outer pass fills the 16 KiB buffer through repeated reads and writes it
                    // only when the buffer is full or the stream ends. Every path out of this loop
                    // returns, so control never falls through to case 408.
                    while (true) {
                        int len = 0;
                        boolean finished = false;
                        while (len < maxLen) {
                            // the running flag is checked before every read
                            if (!isRunning()) {
                                DebugLog2.debugArgs(TAG, getLogTag(item), " is abort while write stream to file");
                                item.setFileName("10017");
                                logTimings(item);
                                return 1001;
                            }
                            // The time is taken before the read, so each interval ends when its
                            // last read started.
                            long now = System.currentTimeMillis();
                            bytes = bis.read(buffer, len, maxLen - len);
                            if (bytes == -1) {
                                finished = true;
                                break;
                            }
                            curRstLen += bytes;//to set speed
                            long intervalTime = now - st;//to set speed
                            // Example: interval 1000, st 0, now 1500 and 300000 new bytes give
                            // 300000*1000/1500 = 200000 bytes per second, passed through
                            // setTotalSize. st then moves to 1500.
                            if (intervalTime >= callbackInterval
                                    || firstCallback) {
                                if (firstCallback) {
                                    firstCallback = false;
                                    DebugLog2.debugArgs(TAG, getLogTag(item), " first callback to ui " + FileDownloadAgent.getTimeDiff(startTime));
                                }
                                long speed;
                                if (intervalTime == 0) {//计算区间差值，防止被除数为0
                                    speed = 0;
                                } else {
                                    speed = (curRstLen - preRstLen) * 1000 / intervalTime;
                                }
                                item.setTotalSize(speed);
                                item.setStartTime(curRstLen);//等于已下载大小
                                if (callback != null) {
                                    callback.onResult(item);
                                }
                                preRstLen = curRstLen;
                                st += intervalTime;//按区间开始时间为基础计算时间差值，取最后一个区间结束时间作为下一个区间开始时间,需要累计
                            }
                            len = len + bytes;
                        }
                        // Writes the final partial buffer if it holds any bytes. logTimings and
                        // the final onResult run only when a callback is set, but 1000 is returned
                        // either way.
                        if (finished) {
                            if (len > 0) {
                                output.write(buffer, 0, len);
                            }
                            if (callback != null) {
                                item.setStartTime(curRstLen);
                                logTimings(item);
                                callback.onResult(item);
                                DebugLog2.debugArgs(TAG, getLogTag(item), " download complete by " + getClass().getSimpleName(),
                                        FileDownloadAgent.getTimeDiff(startTime));
                            }
                            return 1000;
                        }
                        // Only reached with len == maxLen, so a full 16 KiB buffer is written.
                        output.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    // Exceptions while reading or writing the body map to codes through
                    // handleDownloadException. The finally block closes all three streams on every
                    // return path.
                    return handleDownloadException(item, e);
                } finally {
                    FileUtils2.closeQuietly(bis);
                    FileUtils2.closeQuietly(input);
                    FileUtils2.closeQuietly(output);
                }
            case 408:
                DebugLog2.debugArgs(TAG, getLogTag(item), " download file return code:408");
                item.setFileName("10021");
                return 1003;
            case 416:
                DebugLog2.debugArgs(TAG, getLogTag(item), " download file return code:416");
                item.setFileName("10015");
                // clear the downloaded size and the partial file before retrying
                item.setStartTime(0);
                String filePath = item.getFilePath();
                FileDownloadAgent.deleteFile(new File(filePath));
                // Shares redirectCount with 3xx handling. Example: after 20 earlier retries of
                // either kind, a 416 returns 1001 without retrying.
                if (redirectCount >= 20) {
                    DebugLog2.debugArgs(TAG, getLogTag(item), " download file 416 exceed max times");
                    return 1001;
                } else {
                    redirectCount++;
                    DebugLog2.debugArgs(TAG, getLogTag(item), " recursive time: = ", redirectCount);
                    conn.disconnect();
                    return retryDownload(item, callbackInterval, callback);
                }
            // With redirects turned off in createConnection, 301, 302 and 303 arrive here and are
            // followed by hand through retryDownload.
            case 302:
            case 301:
            case 303:
                DebugLog2.debugArgs(TAG, getLogTag(item), " download file return code:302");
                String redirectUrl = conn.getHeaderField("Location");
                //3xx for http client redirect url to Location if redirect url is empty return
                if (TextUtils.isEmpty(redirectUrl)) {
                    // Example: redirectCount 3 and getFileName() "x" give the path
                    // "redirect_time:3,x" and code "10014".
                    item.setFilePath("redirect_time:" + redirectCount + "," + item.getFileName());
                    item.setFileName("10014");
                    setRedirectCount(item, redirectCount);
                    return 1002;
                }
                //302 recursive max 20 times
                if (redirectCount >= 20) {
                    item.setFilePath(redirectUrl);
                    item.setFileName("10013");
                    setRedirectCount(item, redirectCount);
                    DebugLog2.debugArgs(TAG, getLogTag(item), " download file 302 redirect exceed max times");
                    return 1002;
                } else {
                    // The new Location is stored with setUrl before retryDownload, so the retry
                    // requests the redirect target.
                    redirectCount++;
                    item.setUrl(redirectUrl);
                    setRedirectCount(item, redirectCount);
                    // The count has already been incremented, so the first redirect is recorded
                    // with order 1.
                    int order = redirectCount;
                    // record the redirect url, its server ip, the time and the redirect order
                    try {
                        if (item instanceof FileDownloadObject) {
                            // Resolving the host is a DNS lookup on this thread. An unknown host
                            // throws an IOException, which the catch below logs, and the retry
                            // still happens without a record.
                            String ip = InetAddress.getByName(new URI(item.getFileName()).getHost()).getHostAddress();
                            FollowUpBean dlAfterName = new FollowUpBean();
                            dlAfterName.url = item.getFileName();
                            dlAfterName.serverIP = ip;
                            dlAfterName.timestamp = System.currentTimeMillis();
                            dlAfterName.redirectOrder = order;

                            FileDownloadObject dItem = (FileDownloadObject) item;
                            if (dItem.redirectRecords == null) {
                                ArrayList<FollowUpBean> dlAfterNameList = new ArrayList<>();
                                dlAfterNameList.add(dlAfterName);
                                dItem.redirectRecords = dlAfterNameList;
                            } else {
                                dItem.redirectRecords.add(dlAfterName);
                            }
                        }
                    } catch (IOException e) {
                        FingerPrintUtils.logThrowable(e);
                    } catch (URISyntaxException e) {
                        FingerPrintUtils.logThrowable(e);
                    }

                    DebugLog2.errorArgs(TAG, getLogTag(item), " recursive time:", redirectCount);
                    conn.disconnect();
                    return retryDownload(item, callbackInterval, callback);
                }
            // Example: a 404 sets "10016-404" and returns 1001.
            default:
                item.setFileName("10016-" + respCode);
                return 1001;
        }
    }

    /**
     * Same mapping as handleResponseException but for failures while the body streams. There is no
     * SSL branch, so SSLException falls into the IOException case (10007, 1002).
     */
    public int handleDownloadException(B item, Exception e) {
        // SocketException and SSLException are IOException subclasses, so the more specific checks
        // must come before the IOException branch. Otherwise they would be reported as 10007.
        if (e instanceof SocketTimeoutException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " download failed for:", e.getMessage());
            item.setFileName("10010");
            item.setFilePath(e.getMessage());
            return 1003;
        } else if (e instanceof SocketException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " download failed for:", e.getMessage());
            item.setFileName("10019");
            item.setFilePath(e.getMessage());
            return 1003;
        } else if (e instanceof IOException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " download failed for:", e.getMessage());
            e.printStackTrace();
            item.setFileName("10007");
            item.setFilePath(e.getMessage());
            return 1002;
        } else {
            DebugLog2.debugArgs(TAG, getLogTag(item), " download failed for:", e.getMessage());
            e.printStackTrace();
            item.setFileName("10022");
            item.setFilePath(e.getMessage());
            return 1001;
        }
    }

    /**
     * Maps failures from connecting or reading the status code to a code string through
     * setFileName, stores the exception message with setFilePath, and returns a result: timeout
     * 1003, socket 1003, SSL 1004, other IO 1002, anything else 1001.
     */
    public int handleResponseException(B item, Exception e) {
        if (e instanceof SocketTimeoutException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " get response code failed for:", e.getMessage());
            item.setFileName("10010");
            item.setFilePath(e.getMessage());
            return 1003;
        } else if (e instanceof SocketException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " get response code failed for:", e.getMessage());
            item.setFileName("10019");
            item.setFilePath(e.getMessage());
            return 1003;
        } else if (e instanceof SSLException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " get response code failed for:", e.getMessage());
            item.setFileName("10012");
            item.setFilePath(e.getMessage());
            return 1004;
        } else if (e instanceof IOException) {
            DebugLog2.debugArgs(TAG, getLogTag(item), " get response code failed for:", e.getMessage());
            e.printStackTrace();
            item.setFileName("10007");
            item.setFilePath(e.getMessage());
            return 1002;
        } else {
            DebugLog2.debugArgs(TAG, getLogTag(item), " get response code failed for:", e.getMessage());
            e.printStackTrace();
            item.setFileName("10022");
            item.setFilePath(e.getMessage());
            return 1001;
        }
    }

    /**
     * Sends a GET with the default setup and returns the response's Content-Length. It returns -1
     * for a malformed URL, a status other than 200/206, or any exception, and getContentLength()
     * itself is -1 when the header is absent.
     */
    @Override
    public long getContentLength(String url) {
        URL u = null;
        HttpURLConnection conn = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (u == null) {
            return -1;
        }
        try {
            conn = (HttpURLConnection) u.openConnection();
            setupConnection(conn);
            String range = null;
            if (!TextUtils.isEmpty(range)) {
                conn.addRequestProperty("Range", range);
            }
            int respCode = conn.getResponseCode();
            DebugLog2.debugArgs(TAG, "get file size,url:", url, ":", respCode);
            if (respCode == 200 || respCode == 206) {
                int contLength = conn.getContentLength();
                return contLength;
            }
        } catch (Exception e) {
            DebugLog2.debugArgs(TAG, "get file size,exception:", e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return -1;
    }

    /**
     * Returns the body stream for a 200/206 response, optionally limited by a Range header from
     * buildRangeHeader. It returns null for a malformed URL, another status or an exception.
     */
    @Override
    public InputStream openStream(String url, long start, long end) {
        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (u == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String range = buildRangeHeader(start, end);
            conn = (HttpURLConnection) u.openConnection();
            setupConnection(conn);
            if (!TextUtils.isEmpty(range)) {
                conn.addRequestProperty("Range", range);
            }

            int respCode = conn.getResponseCode();
            contentLength = conn.getContentLength();
            DebugLog2.debugArgs(TAG, "connection url:", url, ":", respCode);

            // On success the connection isn't disconnected, because the returned stream reads from
            // it; the caller owns closing it.
            if (respCode == 200 || respCode == 206) {
                return conn.getInputStream();
            }
        } catch (Exception e) {
            DebugLog2.debugArgs(TAG, "get input stream,exception:", e.getMessage());
        }
        // Only failure paths reach here, so the connection is released before returning null.
        if (conn != null) {
            conn.disconnect();
        }
        return null;
    }

    /**
     * Applied to every connection this class opens. Connect and read timeouts are 30 seconds each,
     * and identity and network-type headers come from context.
     */
    public final void setupConnection(HttpURLConnection c) throws ProtocolException {
        c.setRequestMethod("GET");
        c.addRequestProperty("Connection", "Keep-Alive");
        c.setRequestProperty("User-Agent", DeviceDetails.getUserAgent());
        c.setConnectTimeout(30000);
        c.setReadTimeout(30000);
        c.addRequestProperty("qyid", QyContext.getQiyiId(context));
        c.addRequestProperty("NetType", ShareUtils.getNetworkCode(context));
        c.setInstanceFollowRedirects(true);
        FileDownloadAgent.addTrafficParamsToHeader(context, c, false);
    }

    /**
     * Example: (100, 199) gives "bytes=100-199", and (100, -1) or (100, 50) gives "bytes=100-". A
     * start of -1 gives an empty string, so openStream adds no Range header.
     */
    public final String buildRangeHeader(long start, long end) {
        StringBuilder range = new StringBuilder();
        if (start != -1) {
            range.append("bytes=").append(start).append("-");
            if (end != -1 && end > start) {
                range.append(end);
            }
        }
        return range.toString();
    }

    /**
     * handleResponse checks this before every read, so a subclass override changes when streaming
     * aborts.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Only FileDownloadObject items keep the count, in redirectTimes; other item types ignore it.
     */
    public void setRedirectCount(B item, int redirectCount) {
        if (item instanceof FileDownloadObject) {
            ((FileDownloadObject) item).redirectTimes = redirectCount;
        }
    }

}
