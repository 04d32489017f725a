/*
 * Keeps a per-directory byte tally of downloads and prints it as a sorted table, but only while
 * DebugLog2 is enabled. recordDownload filters objects and derives the directory key. addTraffic
 * adds to the shared insertion-ordered map under the class lock, and every addition reprints the
 * whole table in descending order of bytes.
 */
package download.diagnostics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;
import log.core.DebugLog2;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public class TrafficStatsCollector {
    public static volatile LinkedHashMap<String, Long> trafficMap = new LinkedHashMap<>();

    public static void printTrafficStats(){
        DebugLog2.debugSdkArgs("######统计蜂窝流量######");

        List<Map.Entry<String, Long>> list = new ArrayList<>(trafficMap.entrySet());
        Collections.sort(list,new Comparator<Map.Entry<String,Long>>() {
            //降序排序
            public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
                return Long.compare(o2.getValue(), o1.getValue());
            }
        });

        // Every value adds to the total, including zero or negative ones such as a fileSize of -1;
        // only values of 1 or more get their own line.
        long total = 0;
        String m = null;
        for (Map.Entry<String, Long> pair : list) {
            total += pair.getValue();
            if(pair.getValue()<1){
                continue;
            }
            // Converts bytes to megabytes with two decimals; for example, 1572864 becomes 1.50M.
            float traffic = pair.getValue() / 1024.0f / 1024.0f;
            DecimalFormat df = new DecimalFormat("0.00");
            String size = df.format(traffic);
            size += "M";
            DebugLog2.infoObject("TrafficStatsCollector", pair.getKey() + "," + size);
        }
        DebugLog2.infoObject("TrafficStatsCollector", StringUtils.formatSize(total) + "------------total " + m);
    }

    public static synchronized void addTraffic(String path, long len){
        if(!DebugLog2.enabled){
            return;
        }
        if (trafficMap.containsKey(path)){
            Long size = trafficMap.get(path);
            // An existing key whose value is null is left unchanged.
            if (size!=null){
                long newSize = size + len;
                trafficMap.put(path, newSize);
            }
        }else {
            trafficMap.put(path, len);
        }
        printTrafficStats();
    }

    public static synchronized void recordDownload(FileDownloadObject obj) {
        if(!DebugLog2.enabled){
            return;
        }
        if (obj == null) {
            return;
        }
        if (!obj.shouldCountTraffic()) {
            return;
        }
        // Only objects of fileType 2 that count traffic are tallied.
        if (2 != obj.fileType) {
            return;
        }
        if(obj.filePath != null){
            String filePath = obj.filePath;
            // The key is the path up to and including the last slash, so /sdcard/x/a.apk gives
            // /sdcard/x/. A path ending in a slash is skipped, and a path with no slash gives an
            // empty key.
            int index = filePath.lastIndexOf("/") + 1;
            if(filePath.length() > index){
                String apkDir = filePath.substring(0, index);
                addTraffic(apkDir, obj.fileSize);
            }
        }
    }

}
