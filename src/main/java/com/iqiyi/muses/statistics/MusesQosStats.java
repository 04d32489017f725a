/*
 * Builds QoS statistics records for upload under the muses_qos channel. send first stamps the
 * record's JSON with shared fields and then hands it to the parent sender. The shared fields are
 * app version, SDK version, timestamp, device and user ids, source, the subclass's mt, device
 * model and OS level. toParamsMap turns a record into three request parameters, with the whole
 * JSON as diy_json. Subclasses supply only getMt.
 */
package com.iqiyi.muses.statistics;

import android.os.Build;

import com.iqiyi.muses.statistics.data.MusesQosData;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public abstract class MusesQosStats extends MusesAbstractStats<MusesQosData> {
    /**
     * Returned by getBaseUrl as the endpoint for every QoS record.
     */
    public final String baseUrl = "http://msg.stats.example/qos";

    public MusesQosStats(MusesStats musesStats) {
        super(musesStats);
    }

    @Override
    public final Map<String, String> toParamsMap(MusesQosData musesQosData) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("ct", "muses_qos");
        map.put("t", "9");
        map.put("diy_json", musesQosData.getJson().toString());
        return map;
    }

    /**
     * Global data is fetched and null-checked again for each field. With no global data set, null
     * is put for v, pu and src, and org.json's put with a null value removes the key, so those
     * fields are absent. Repeated calls overwrite existing keys, so ts holds the time of the last
     * send.
     */
    private final void addCommonParams(JSONObject json) {
        try {
            MusesStats.IStatsDataContext globalData = getStats().getGlobalData();
            String appVersion = globalData != null ? globalData.getAppVersion() : null;
            json.put("v", appVersion);
            json.put("sv", "2.12.0.16");
            json.put("ts", System.currentTimeMillis());
            json.put("u", QyContext.getQiyiId(QyContext.getAppContext()));
            MusesStats.IStatsDataContext globalData2 = getStats().getGlobalData();
            json.put("pu", globalData2 != null ? globalData2.getUserId() : null);
            json.put("a", 1);
            MusesStats.IStatsDataContext globalData3 = getStats().getGlobalData();
            json.put("src", globalData3 != null ? globalData3.getSource() : null);
            json.put("mt", getMt());
            json.put("m", Build.MODEL);
            json.put("osv", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void send(MusesQosData musesQosData, boolean immediately) {
        // Must come before super.send so the common fields are already in the JSON object that is
        // passed on.
        addCommonParams(musesQosData.getJson());
        super.send(musesQosData, immediately);
    }

    @Override
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Value written as the mt field of every record this sender sends.
     */
    public abstract int getMt();

    // Rethrows the checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
