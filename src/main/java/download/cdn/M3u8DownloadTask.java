/*
 * Downloads an M3U8 playlist and its .ts segments for one FileDownloadObject. canStart submits a
 * single M3u8DownloadJob to the shared executor. The job's isReady fetches and parses the
 * playlist; when it lists no nested playlist, the segment URLs are split into groups that run as
 * SegmentDownloadTask jobs on the same executor. Each segment task adds to its own bytesWritten
 * counter, which isDone sums into completeSize and reports as progress. isDone sets finished once
 * completeSize reaches the estimated fileSize, and onComplete turns that flag into endSuccess or
 * endError on the outer executor.
 */
package download.cdn;

import android.content.Context;
import android.text.TextUtils;

import app.download.agent.FileDownloadAgent;
import app.download.base.BaseDownloader;
import app.download.base.PlainDownloader;
import app.io.files.FileUtils2;
import app.recom.db.task.DbTaskManager;
import app.task.core.TimedTask;
import app.task.model.TaskExecutor;
import download.executor.TaskExecutors;
import log.core.DebugLog2;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class M3u8DownloadTask extends TaskExecutor<FileDownloadObject>
{
    private static final String TAG = "M3U8DownloadTask";

    /**
     * Number of equal-sized segment groups; a remainder adds one more group, so 4 gives four or
     * five tasks. It must be positive, since zero makes the split's modulo throw
     * ArithmeticException.
     */
    public int threadCount = 4;
    public M3u8DownloadJob task2;
    public Context context;

    public M3u8DownloadTask(Context context, FileDownloadObject task, DbTaskManager taskManagerClient)
    {
        super(task);
        this.context = context;
    }


    @Override
    public boolean canStart()
    {
        // The job is built once and reused, so its parsed lists and flags persist, yet every call
        // still submits it to the shared executor and reports true.
        if (task2 == null)
        {
            task2 = new M3u8DownloadJob(this, task);
        }
        TaskExecutors.executor.submit(task2);
        return true;
    }

    /**
     * Pause, abort and end are always allowed, and onEndError accepts any failure without
     * inspecting its arguments.
     */
    @Override
    public boolean canPause()
    {
        return true;
    }

    @Override
    public boolean canAbort()
    {
        return true;
    }

    @Override
    public boolean onEndError(String failedMessage, boolean failedCode)
    {

        return true;
    }

    @Override
    public boolean canEnd()
    {
        return true;
    }

    public class M3u8DownloadJob extends TimedTask
    {
        public File m3u8File;
        public File localDir;
        public FileDownloadObject fileObject;
        public TaskExecutor<FileDownloadObject> callback;
        public List<String> m3u8Urls = new ArrayList<>();
        public List<String> tsUrls = new ArrayList<>();
        public List<SegmentDownloadTask> segmentTasks = new ArrayList<>();
        public boolean prepared;
        public boolean finished;

        public M3u8DownloadJob(TaskExecutor<FileDownloadObject> callback, FileDownloadObject fileObject)
        {
            super(3);
            this.callback = callback;
            this.fileObject = fileObject;
            // The playlist is downloaded to and read back from m3u8File, which comes from
            // downloadPath; localDir, from getFilePath, is used only in the rename after download.
            this.m3u8File = new File(fileObject.downloadPath);
            this.localDir = new File(fileObject.getFilePath());
        }


        @Override
        public Object createItem()
        {
            return fileObject;
        }


        @Override
        public void onSkip(Object runnable)
        {

        }

        /**
         * A trimmed line containing "://" is kept as is; otherwise it is appended to the prefix,
         * so prefix "cdn/v/" and "seg1.ts" give "cdn/v/seg1.ts".
         */
        private String resolveUrl(String urlPrefix, String line)
        {
            line = line.trim();
            return line.contains("://") ? line : urlPrefix + line;
        }

        @Override
        public boolean isReady(Object runnable1)
        {
            FileDownloadObject runnable = (FileDownloadObject) runnable1;
            // A fresh downloader is built on every call, and nothing happens unless the inherited
            // running flag is set; the method returns true on every path.
            PlainDownloader<FileDownloadObject> downLoader = new PlainDownloader(context);
            if (running)
            {

                int result = downLoader.download(runnable, 1000, new M3u8ProgressReporter(this));
                // Result 1000 leads to parsing and 1001 only logs; any other result skips the
                // switch and goes straight to the prepared check.
                switch (result)
                {
                    case 1000:
                        if (FileDownloadAgent.renameFile(localDir, m3u8File))
                        {
                            DebugLog2.infoObject(TAG, "rename success");
                        }
                        DebugLog2.infoObject(TAG, "download success,read m3u8 content");
                        // Clearing both lists keeps a later pass, after switching to a nested
                        // playlist, from adding to URLs parsed from the previous file.
                        m3u8Urls.clear();
                        tsUrls.clear();
                        String filePathName = m3u8File.getAbsolutePath();
                        String urlPrefix = "";
                        // The prefix comes from getFileName, not the download URL: everything up
                        // to and including the last slash, so "v/hi/index.m3u8" yields "v/hi/".
                        // With no slash the prefix stays empty.
                        int index1 = fileObject.getFileName().lastIndexOf("/");
                        if (index1 != -1)
                        {
                            urlPrefix = fileObject.getFileName().substring(0, index1 + 1);
                            DebugLog2.infoObject(TAG, "urlPrefix:" + urlPrefix);
                        }
                        BufferedReader br = null;
                        try
                        {
                            FileReader reader = new FileReader(new File(filePathName));
                            br = new BufferedReader(reader);
                            String line;
                            while ((line = br.readLine()) != null)
                            {
                                // Only lines whose trimmed text ends exactly in .m3u8 or .ts are
                                // collected, so tag lines and URLs ending in a query string are
                                // skipped.
                                if (line.trim().endsWith(".m3u8"))
                                {
                                    line = resolveUrl(urlPrefix, line);
                                    m3u8Urls.add(line);
                                }
                                else if (line.trim().endsWith(".ts"))
                                {
                                    line = resolveUrl(urlPrefix, line);
                                    tsUrls.add(line);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // On a read failure, the finally block closes the reader and the break
                            // then leaves the switch; the lists keep what was parsed so far, and
                            // prepared keeps its old value.
                            break;
                        }
                        finally
                        {
                            if (br != null)
                            {
                                try
                                {
                                    br.close();
                                }
                                catch (IOException ignored)
                                {
                                }
                            }
                        }
                        // With any nested playlist, the first becomes the next URL to fetch and
                        // no segments start on this pass. No nested playlist counts as ready.
                        if (!m3u8Urls.isEmpty())
                        {
                            runnable.downloadUrl = m3u8Urls.get(0);
                        }
                        else
                        {
                            prepared = true;
                        }
                        break;
                    case 1001:
                        DebugLog2.infoObject(TAG, "download error");
                        break;
                }

                if (prepared)
                {
                    DebugLog2.infoObject(TAG, "preExcureSuccess");
                    // The segment folder is the key plus the file name's last path part without
                    // ".m3u8": key "k1" and "v/index.m3u8" give "k1/index", while a name with no
                    // slash gives just "k1/".
                    String segmentDir = runnable.getKey() + File.separator;
                    String sDir = "";
                    String filename = runnable.getFileName();
                    if (!TextUtils.isEmpty(filename))
                    {
                        int index = filename.lastIndexOf("/");
                        if (index != -1)
                        {
                            sDir = filename.substring(index + 1).replace(".m3u8", "");
                        }


                    }
                    segmentDir += sDir;
                    if (tsUrls.size() > 0)
                    {
                        // Split example: 10 URLs with threadCount 4 give urlSetSize 2 and leftSize
                        // 2, so five groups from [0,2) to [8,10), with the last group taking the
                        // remainder. 8 URLs give exactly four groups of two.
                        List<List<String>> leftUrls = new ArrayList<>();
                        int leftSize = tsUrls.size() % threadCount;
                        int urlSetSize = tsUrls.size() / threadCount;
                        int actualUrlSetSize = leftSize <= 0 ? threadCount : threadCount + 1;
                        DebugLog2.infoObject(TAG, "ts size:" + tsUrls.size());
                        DebugLog2.infoObject(TAG, "urlSetSize:" + urlSetSize);
                        DebugLog2.infoObject(TAG, "leftSize:" + leftSize);
                        // With fewer URLs than threadCount, urlSetSize is 0: for 3 URLs the first
                        // four groups are empty and the fifth is [0,3), so one task fetches
                        // everything.
                        for (int i = 0; i < actualUrlSetSize; i++)
                        {
                            if (i == actualUrlSetSize-1)//最后一组
                            {
                                if(leftSize==0)
                                {
                                    leftUrls.add(tsUrls.subList(i * urlSetSize, (i+1) * urlSetSize));
                                    DebugLog2.infoObject(TAG, "last thread:["+i * urlSetSize+","+(i+1) * urlSetSize+"]");
                                }else
                                {
                                    leftUrls.add(tsUrls.subList(i * urlSetSize, tsUrls.size()));
                                    DebugLog2.infoObject(TAG, "last thread:["+i * urlSetSize+","+tsUrls.size()+"]");
                                }

                            }
                            else
                            {
                                leftUrls.add(tsUrls.subList(i * urlSetSize, (i + 1) * urlSetSize));
                                DebugLog2.infoObject(TAG, "thread"+i+"["+(i * urlSetSize)+","+ ((i + 1) * urlSetSize)+"]");
                            }

                        }

                        // fileSize is estimated as the first segment's content length times the
                        // segment count, e.g. 500000 bytes × 10 = 5000000, so completion depends
                        // on segments being about equal in size.
                        long length = new PlainDownloader(M3u8DownloadTask.this.context).getContentLength(tsUrls.get(0)) * tsUrls.size();
                        runnable.fileSize = length;
                        for (int i = 0; i < actualUrlSetSize; i++)
                        {
                            // Each group is a subList view over tsUrls, so tsUrls must not be
                            // structurally changed while these tasks iterate it. segmentTasks
                            // keeps every task so that isDone can sum their counters.
                            SegmentDownloadTask temp = new SegmentDownloadTask(leftUrls.get(i), i, segmentDir);
                            segmentTasks.add(temp);
                            TaskExecutors.executor.submit(temp);
                        }
                    }


                }

            }
            return true;

        }

        @Override
        public void onCancel(Object runnable)
        {

        }

        @Override
        public void onComplete(Object item)
        {

            FileDownloadObject fileObject = (FileDownloadObject) item;
            // finished is set only by isDone when completeSize reaches fileSize; any other ending
            // is reported as endError with an empty message.
            if (finished)
            {
                callback.endSuccess();
            }else
            {
                callback.endError("",true);
            }
        }

        public class SegmentDownloadTask implements Runnable
        {
            /**
             * A running byte total for the whole group that is never reset. Only this task's
             * thread writes it, and volatile lets isDone read fresh values from its own thread.
             */
            public volatile long bytesWritten;
            public List<String> segmentUrls;
            public String dirPath;
            public int index;


            public SegmentDownloadTask(List<String> segmentUrls, int index, String dirPath)
            {
                this.segmentUrls = segmentUrls;
                this.dirPath = dirPath;
                this.index = index;
            }

            @Override
            public void run()
            {
                // URLs in a group are fetched one after another on this thread; parallelism comes
                // only from the other SegmentDownloadTask instances.
                for (String url : segmentUrls)
                {
                    BaseDownloader downloader = new PlainDownloader(context);
                    // Files are named by the URL's last path part, so two URLs ending in the same
                    // name write to the same file, and FileOutputStream truncates any existing
                    // file.
                    String filePath = dirPath + File.separator + getFilename(url);
                    File dir = new File(dirPath);
                    if (!dir.exists())
                    {
                        dir.mkdirs();
                    }
                    File file = new File(filePath);
                    FileOutputStream fileOutputStream = null;
                    BufferedOutputStream out = null;
                    InputStream inputStream = null;
                    try
                    {
                        fileOutputStream = new FileOutputStream(file);
                        inputStream = downloader.openStream(url, -1, -1);
                        long length = Long.valueOf(downloader.contentLength);
                        out = new BufferedOutputStream(fileOutputStream);
                        byte[] buffer = new byte[1024];
                        int count;
                        while ((count = inputStream.read(buffer, 0, buffer.length)) != -1)
                        // 每次最多存入1024字节，为1KB
                        {
                            out.write(buffer, 0, count);
                            // The counter grows with each chunk as it is written, so isDone sees
                            // progress within a segment, not only finished segments.
                            long currentBytes = bytesWritten + count;
                            bytesWritten = currentBytes;
                        }
                        out.flush();
                    }
                    catch (IOException e)
                    {
                        // A failed segment is only logged; the loop moves on to the next URL, and
                        // the bytes already counted for it stay in bytesWritten.
                        e.printStackTrace();
                    }
                    finally
                    {
                        FileUtils2.closeQuietly(out);
                        FileUtils2.closeQuietly(fileOutputStream);
                        if (inputStream != null)
                        {
                            try
                            {
                                inputStream.close();
                            }
                            catch (IOException ignored)
                            {
                            }
                        }
                    }

                }

            }

            /**
             * Returns the text after the last slash, e.g. "a/b/seg7.ts" gives "seg7.ts"; null,
             * empty or slash-free input gives an empty string.
             */
            private String getFilename(String mUrl)
            {
                String filename = "";
                if (TextUtils.isEmpty(mUrl))
                {
                    return filename;
                }
                int index = mUrl.lastIndexOf("/");
                if (index != -1)
                {
                    filename = mUrl.substring(index + 1);
                }
                return filename;
            }

        }

        @Override
        public boolean isDone(Object runnable1)
        {
            FileDownloadObject runnable = (FileDownloadObject) runnable1;
            DebugLog2.infoObject(TAG, "onRepeatExecute");
            long startTime = System.currentTimeMillis();
            long currentTime;
            long lastCurrentBytes = runnable.completeSize;
            // The loop re-sums the counters on every iteration without pausing. It reports,
            // updates speed and checks completion only once 500 ms have passed since the last
            // report.
            while (running)
            {
                long total = 0;
                for (SegmentDownloadTask runnable0 : segmentTasks)
                {
                    DebugLog2.infoObject(TAG, "runnable"+ runnable0.index + ">" + runnable0.bytesWritten);
                    total += runnable0.bytesWritten;
                }
                // With no segment tasks, completeSize keeps its previous value, and the completion
                // check compares that value against fileSize.
                if (!segmentTasks.isEmpty())
                {
                    runnable.completeSize = total;
                }

                currentTime = System.currentTimeMillis();
                long timeGap = currentTime - startTime;
                DebugLog2.infoObject(TAG, "timeGap:" + timeGap);
                if (timeGap >= 500)// 500ms刷新一次
                {
                    DebugLog2.infoObject(TAG, "notify progress:" + currentTime);
                    // The ×1000 happens before the division, so 1500 bytes over 600 ms gives
                    // 1500000 / 600 = 2500 bytes/s.
                    long speed = timeGap == 0 ? 0 : (runnable.completeSize - lastCurrentBytes) * 1000 / timeGap;
                    runnable.speed = speed;
                    lastCurrentBytes = runnable.completeSize;
                    callback.notifyProgress(lastCurrentBytes);
                    if (runnable.completeSize >= runnable.fileSize)
                    {
                        finished = true;
                        return true;
                    }
                    // The window restarts only after a report, so each speed covers the bytes
                    // written since the previous report.
                    startTime = currentTime;

                }



            }
            // Reached once running turns false; finished stays false, so a later onComplete
            // reports endError.
            return true;
        }

        @Override
        public long computeWaitTime(long baseTime)
        {
            // baseTime is ignored, and the wait is a fixed 3000.
            return 3000;
        }

    }

}
