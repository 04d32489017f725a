/*
 * Decides whether a reported block gets uploaded, then sends it. With reportAll set, onBlock
 * reports every block. Otherwise it applies three filters in order: a minimum wall time, a daily
 * count kept in SharedPreferences, and an in-memory set of stack hashes for each hour. reportBlock
 * takes the latest JSON captured by the StackSampler, adds the two timings and common parameters,
 * and posts it gzipped, but only on Wi-Fi or Ethernet.
 */
package r.x.a.f.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.qualafen.crashreporter.bean.BlockStatistics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.kit.util.ViewUtils2Kt;
import app.crash.CrashConfig;
import app.crash.core.config.ReporterConfig;
import app.crash.core.util.LogUtils;

public final class BlockProvider implements BlockListenerMonitor.Listener {

    public Context context;
    public ReporterConfig config;
    public StackSampler sampler;
    public SharedPreferences preferences;

    public final boolean reportAll;
    public final int dailyLimit;
    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat hourFormat;
    public final HashMap<String, Set<String>> reportedHashes;

    public BlockProvider(Context context, ReporterConfig config, StackSampler sampler, boolean reportAll) {
        log("init BlockProvider");
        this.config = config;
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        this.sampler = sampler;

        this.reportAll = reportAll;
        this.dailyLimit = config.blockDailyLimit;
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.hourFormat = new SimpleDateFormat("yyyy-MM-dd:HH");
        this.reportedHashes = new HashMap<>();
        this.preferences = context.getSharedPreferences("BLOCK_SHARE_PREFERENCE", Context.MODE_PRIVATE);
    }

    @Override
    public void onBlock(long wallCost, long cpuCost) {
        log("onBlockEvent timeCost = " + wallCost + " threadTimeCost = " + cpuCost);
        // reportAll skips the threshold, the daily limit and the hash check.
        if (reportAll) {
            reportBlock(wallCost, cpuCost);
            return;
        }

        // A cost equal to the threshold still passes; with a threshold of 500, a 499 ms block is
        // dropped and a 500 ms one is kept.
        if (config.blockReportThreshold > wallCost) {
            return;
        }

        String header = "";
        String today = dateFormat.format(new Date());
        String nowHour = hourFormat.format(new Date());
        String todayRecord = preferences.getString("TODAY_BLOCK_POST_DATE", "");
        int todayCount = 0;
        // The stored count applies only to the stored date; on a new day the date is replaced and
        // counting restarts from 0, and the old count is overwritten by the next block that
        // passes.
        if (today.equals(todayRecord)) {
            todayCount = preferences.getInt("TODAY_BLOCK_POST_COUNT", 0) + 0;
        } else {
            preferences.edit().putString("TODAY_BLOCK_POST_DATE", today).apply();
        }



        // Example: with a limit of 5 and 5 blocks already passed today, the event is dropped; a
        // limit of 0 drops every event unless reportAll is set.
        if (todayCount >= dailyLimit) {
            return;
        }

        // 同一小时内相同堆栈只上报一次
        String content = sampler.stackTrace;
        // If MD5 is unavailable, header stays empty and every trace shares one key, so only the
        // first block in each hour gets through.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps bytes from turning negative, and zero-padding keeps each
                // byte at two hex digits, e.g. 0x0a becomes "0a", giving a 32-character key.
                String ss = Integer.toHexString(b & 0xff);
                while (ss.length() < 2) {
                    ss = "0" + ss;
                }
                sb.append(ss);
            }
            header = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Keys come from hourFormat, so the same stack is accepted again once the hour changes.
        Set<String> hourSet = reportedHashes.get(nowHour);
        if (hourSet != null && hourSet.contains(header)) {
            return;
        }

        // The hash and the daily count are recorded whether or not reportBlock actually uploads,
        // for instance when the device is not on Wi-Fi.
        reportBlock(wallCost, cpuCost);

        if (hourSet == null) {
            hourSet = new androidx.collection.ArraySet<>();
            reportedHashes.put(nowHour, hourSet);
        }
        hourSet.add(header);

        todayCount++;
        SharedPreferences shared = preferences;
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // the next event already sees the new count.
        shared.edit().putInt("TODAY_BLOCK_POST_COUNT", todayCount).apply();
    }

    /**
     * Does nothing until the sampler has captured stackJson; ttcost (CPU time) and tcost (wall
     * time), both in milliseconds, are written into the sampler's own JSON object.
     */
    public final void reportBlock(long wallCost, long cpuCost) {
        JSONObject eventObject = sampler.stackJson;
        if (eventObject != null) {
            String sid = CrashConfig.getInstance().sid;
            ReporterConfig config = this.config;

            String block = "";
            String platform = config.platform;
            String source = config.source;
            BlockStatistics statistics = new BlockStatistics(platform, source, block, sid);
            // The request URL is built from the same statistics object that is later passed to
            // fillJsonParams, before the timings are added.
            String uri = ViewUtils2Kt.buildRequestUrl(context, statistics, null);
            try {
                eventObject.put("ttcost", cpuCost);
                eventObject.put("tcost", wallCost);
                ViewUtils2Kt.fillJsonParams(context, eventObject, statistics);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            boolean result = false;
            if (context == null) {
                log("BlockHandler not initialized");
            } else {
                if (!ViewUtils2Kt.isWifiOrEthernet(context)) {
                    log("Send BlockReport: not in wifi or ethernet status");
                } else {
                    result = ViewUtils2Kt.postGzipData(eventObject.toString(), uri);
                }
            }
            // The result is only logged.
            log("postBlockReport result: " + result);
        }
    }

    public final void log(String message) {
        LogUtils.log("BlockProvider", "BlockProvider:" + message);
    }
}
