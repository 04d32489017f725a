/*
 * Holds values for a request set up through RequestConfig: fixed codes t, tt and crashtp, seven
 * caller-supplied strings, and an inited flag computed from the crash phase.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "dragon_qos", isEncode = true,
        requestUrl = "http://msg.telemetry.example/qos",
        internationalRequestUrl = "http://msg-intl.telemetry.example/qos")
public class JsWarningStatistics {
    public final String t = "61109";
    public final String tt = "2";
    public final String crashtp = "4";

    public String crshid;
    public String po;
    public String crpo;
    public String crplg;
    public String othdt;
    public String crplgv;
    public String pchv;
    public String inited;

    public JsWarningStatistics(String crashId, String platform, String crashPhase, String crashPlugin, String otherData, String pluginVersion, String packageVersion){
        this.crshid = crashId;
        this.po = platform;
        this.crpo = crashPhase;
        this.crplg = crashPlugin;
        this.othdt = otherData;
        this.crplgv = pluginVersion;
        this.pchv = packageVersion;

        // Only a crashPhase equal to "0" gives inited "0"; any other value, null included, gives
        // "1", since the comparison runs on the literal.
        if("0".equals(crashPhase)){
            this.inited = "0";
        }else {
            this.inited = "1";
        }
    }
}
