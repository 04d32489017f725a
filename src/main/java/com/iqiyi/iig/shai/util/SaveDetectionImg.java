/*
 * Writes raw byte buffers to numbered files under /sdcard/qyar/test and can empty that folder,
 * running all disk work on its own thread pool. saveFile and clearFile just queue a task and
 * return, so callers get no result or error back. Since the pool runs tasks in parallel, a clear
 * queued before a save is not ordered against it.
 */
package com.iqiyi.iig.shai.util;

import android.util.Log;

import app.helpers.Helpers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SaveDetectionImg {
    public static final SaveDetectionImg  instance = new SaveDetectionImg();
    public int timeSeed; // 防止覆盖文件名
    public int fileCounter; // 用于防止覆盖文件名
    public ThreadPoolExecutor executor; // 用于存储 N*2+1 个线程

    public SaveDetectionImg(){
        fileCounter = 0;
        // Changes once every ten seconds; the number in each file name is this seed plus the
        // counter.
        timeSeed = (int)(System.currentTimeMillis()/10000L);
        int cpu_cnt = Runtime.getRuntime().availableProcessors();
        // Equal core and maximum sizes with an unbounded queue mean at most 2N+1 threads for N
        // processors, extra tasks wait instead of being rejected, and idle threads exit after
        // three minutes.
        executor = new ThreadPoolExecutor(cpu_cnt * 2 + 1, cpu_cnt * 2 + 1, 3L, TimeUnit.MINUTES,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        executor.allowCoreThreadTimeOut(true);
    }

    public static SaveDetectionImg getInstance(){
        return instance;
    }

    public void clearFile(){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    File test_dir = new File("/sdcard/qyar/test/");
                    if (test_dir.exists() && test_dir.isDirectory()) {
                        // A null list from an I/O error means nothing to delete; only direct
                        // entries are removed, and the log line is written even when delete fails.
                        File[] file_list = test_dir.listFiles();
                        if (file_list != null && file_list.length > 0) {
                            for (int i = 0; i < file_list.length; i++) {
                                try{
                                    file_list[i].delete();
                                    Log.e("qyar", "del file " + file_list[i]);
                                }catch (Throwable et){
                                    
                                }

                            }
                        }
                    }
                }catch (Throwable et){
                    
                }
            }
        });
    }

    public void saveFile(final byte[] ba, final String append) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final int counter;
                synchronized (SaveDetectionImg.this) {
                    // Taken under the instance lock so parallel tasks each get a distinct number.
                    counter = ++fileCounter;
                }

                // mkdir makes one level only, so the parent must exist before the test folder is
                // made.
                File test_dir = new File("/sdcard/qyar");
                if (!test_dir.exists() || !test_dir.isDirectory()) {
                    test_dir.mkdir();
                }

                test_dir = new File("/sdcard/qyar/test");
                if (!test_dir.exists() || !test_dir.isDirectory()) {
                    test_dir.mkdir();
                }

                int width = 0, height = 0;
                try {
                    // Missing keys default to 1, while unparsable text leaves both at 0: {"w":640}
                    // gives w640_h1, and non-JSON text gives w0_h0.
                    JSONObject app_mobile = new JSONObject(append);
                    width = app_mobile.optInt("w",1);
                    height = app_mobile.optInt("h",1);
                } catch (Exception e) {

                }

                // This is an integer sum, not a text join: seed 5000, counter 3 and 640x480 give
                // /sdcard/qyar/test/5003_w640_h480.
                String filename = Helpers.newBuilderOf("/sdcard/qyar/test/")
                        .append(timeSeed + counter)
                        .append("_w").append(width)
                        .append("_h").append(height).toString();

                DataOutputStream cout = null;
                try {
                    cout = new DataOutputStream(new FileOutputStream(filename));
                    cout.write(ba);
                } catch (Exception ee) {
                    ee.printStackTrace();
                } finally {
                    if (cout != null) {
                        try {
                            cout.close();
                        } catch (Exception ce) {
                            ce.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
