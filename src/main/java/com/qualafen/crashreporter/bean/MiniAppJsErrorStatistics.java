/*
 * Holds values for a request configured by RequestConfig: fixed t, tt and crashtp codes, seven
 * caller-supplied strings, and an inited flag computed from the crash phase.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "dragon_qos", isEncode = true,
        requestUrl = "http://msg.telemetry.example/qos",
        internationalRequestUrl = "http://msg-intl.telemetry.example/qos")
public class MiniAppJsErrorStatistics {
    public final String t = "61109";
    public final String tt = "4";
    public final String crashtp = "3";

    public String crshid;
    public String po;
    public String crpo;
    public String crplg;
    public String othdt;
    public String crplgv;
    public String pchv;
    public String inited;

    public MiniAppJsErrorStatistics(String crashId, String platform, String crashPhase, String crashPlugin, String otherData, String pluginVersion, String packageVersion){
        this.crshid = crashId;
        this.po = platform;
        this.crpo = crashPhase;
        this.crplg = crashPlugin;
        this.othdt = otherData;
        this.crplgv = pluginVersion;
        this.pchv = packageVersion;

        // inited mirrors whether crashPhase is exactly "0": "0" gives "0", while anything else,
        // including null or an empty string, gives "1".
        if("0".equals(crashPhase)){
            this.inited = "0";
        }else {
            this.inited = "1";
        }
    }
}
