package com.iqiyi.iig.shai.logsystem.bean;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import org.json.JSONException;
import org.json.JSONObject;

/** Detection times of one feature, gathered by QoSQueue over a round. */
public class AnalysisQoSBean extends AnalysisBaseBean {
    public DetectionFeature feature;
    /** The time of the detection this record was made for, in milliseconds. */
    public int currentTime;
    public int avgTime;
    public int maxTime;
    public int minTime;
    /** Detections averaged into avgTime. */
    public int count;
    /** Seconds from the round's first record to the upload. */
    public int totalTime;

    @Override
    public JSONObject covertToJson() throws JSONException {
        JSONObject json = super.covertToJson();
        json.put("fe", feature == null ? "" : feature.getName());
        json.put("avg", avgTime);
        json.put("max", maxTime);
        json.put("min", minTime);
        json.put("count", count);
        json.put("total", totalTime);
        return json;
    }
}
