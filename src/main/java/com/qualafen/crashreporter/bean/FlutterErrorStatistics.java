/*
 * Holds values for a request set up through RequestConfig: three fixed codes t, tt and crashtp,
 * seven caller-supplied strings, and an inited flag derived from the crash phase.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "dragon_qos", isEncode = true,
        requestUrl = "http://msg.telemetry.example/qos",
        internationalRequestUrl = "http://msg-intl.telemetry.example/qos")
public class FlutterErrorStatistics {
    public final String t = "61109";
    public final String tt = "3";
    public final String crashtp = "5";

    public String crshid;
    public String po;
    public String crpo;
    public String crplg;
    public String othdt;
    public String crplgv;
    public String pchv;
    public String inited;

    public FlutterErrorStatistics(String crashId, String platform, String crashPhase, String crashPlugin, String otherData, String pluginVersion, String packageVersion){
        this.crshid = crashId;
        this.po = platform;
        this.crpo = crashPhase;
        this.crplg = crashPlugin;
        this.othdt = otherData;
        this.crplgv = pluginVersion;
        this.pchv = packageVersion;

        // inited is "0" only when crashPhase is exactly "0"; "1", "00", an empty string or null
        // all give "1", because equals is called on the literal and never throws on null.
        if("0".equals(crashPhase)){
            this.inited = "0";
        }else {
            this.inited = "1";
        }
    }
}
