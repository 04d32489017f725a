/*
 * IntentService that handles a heap dump file named in a start_analysis_task intent, on its worker
 * thread. The file name is parsed into HprofInfo. If LeakChecker says its dump tag needs leak
 * analysis, a LeakReporter handles the dump; otherwise it is uploaded when the device is on Wi-Fi
 * and picked by a 21% sample, and reported as a big-memory case in all other cases. Each branch
 * records its name in AnalysisStats before reporting, and the process exits when the service is
 * destroyed.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.Random;

import lib.apm.agent.android.core.ApmContext;
import lib.apm.agent.android.core.log.ApmLog;
import lib.apm.agent.android.core.stats.AnalysisStats;
import lib.apm.agent.android.core.monitor.oom.BigMemReporter;
import lib.apm.agent.android.core.monitor.oom.HprofInfo;
import lib.apm.agent.android.core.monitor.oom.LeakChecker;
import lib.apm.agent.android.core.monitor.oom.leak.LeakReporter;
import lib.apm.agent.android.core.monitor.oom.upload.UploadReporter;

public class AnalysisService extends IntentService {

    public AnalysisService() {
        super("AnalysisService");
    }

    /**
     * 是否在wifi网络下
     */
    public final boolean isOnWifi() {
        ConnectivityManager connManager = (ConnectivityManager) ApmContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the active network only, so no active network or a non-Wi-Fi one gives false.
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 约21%的概率取样
     *
     * @return true 为选中
     */
    public final boolean isSampledForUpload() {
        Random rand = new Random();
        // nextInt(100) returns 0 to 99 and the values 0 to 20 pass, so 21 of the 100 values are
        // picked.
        int pick = rand.nextInt(100);
        if (pick <= 20) {
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ApmLog.info("service 结束");
        // Ends the whole process, not only the service; IntentService stops itself once its queued
        // intents are handled.
        System.exit(0);
    }

    @Override
    public void onHandleIntent(Intent intent) {


        if (intent != null) {
            final String command = intent.getAction();
            if ("start_analysis_task".equals(command)) {

                // The hprof_path extra must be present; a missing dump file ends the intent with
                // nothing recorded.
                String hprof_path = intent.getStringExtra("hprof_path");
                File hprof_file = new File(hprof_path);

                if (!hprof_file.exists()) {
                    return;
                }

                HprofInfo info = HprofInfo.parse(hprof_file.getName());

                if (LeakChecker.shouldAnalyzeLeak(this, info.dumpTag)) {
                    //先做内存泄露分析，找出原因
                    AnalysisStats.record("leak");
                    LeakReporter leakReporter = new LeakReporter(this, hprof_file, info);
                    leakReporter.report();
                } else {

                    if (isOnWifi() && isSampledForUpload()) {
                        AnalysisStats.record("upload");
                        // 上传hprof文件进行分析
                        File parent = hprof_file.getParentFile();
                        UploadReporter uploadReporter = new UploadReporter(parent, info);
                        uploadReporter.report();
                    } else {
                        AnalysisStats.record("bigmem");
                        BigMemReporter bigReporter = new BigMemReporter(hprof_file, info);
                        bigReporter.report();

                    }

                }

            }
        }
    }


}
