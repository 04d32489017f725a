package com.iqiyi.iig.shai.logsystem.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every detection log record carries (filled by IQiyiAnalysis.fillBaseFields); the
 * record goes out as one JSON object of the upload message.
 */
public class AnalysisBaseBean {
    /** Device id. */
    public String u;
    /** Record number: the clock in milliseconds when the record was made. */
    public String rn;
    /** App version. */
    public String v;
    /** Event id. */
    public String de;
    /** Seconds since the epoch. */
    public String stime;
    public String os;
    public String model;
    /** Screen resolution. */
    public String re;
    /** Record type: "3" session, "9" QoS. */
    public String t;
    public String tm;

    public JSONObject covertToJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("u", u);
        json.put("rn", rn);
        json.put("v", v);
        json.put("de", de);
        json.put("stime", stime);
        json.put("os", os);
        json.put("model", model);
        json.put("re", re);
        json.put("t", t);
        json.put("tm", tm);
        return json;
    }
}
