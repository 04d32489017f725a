package com.iqiyi.iig.shai.logsystem.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** One use of one detection feature. */
public class AnalysisSessionBean extends AnalysisBaseBean {
    /** The host app's package name. */
    public String cl;
    /** The feature's name. */
    public String fe;
    /** Where the detection ran (the container). */
    public String fr;

    @Override
    public JSONObject covertToJson() throws JSONException {
        JSONObject json = super.covertToJson();
        json.put("cl", cl);
        json.put("fe", fe);
        json.put("fr", fr);
        return json;
    }
}
