/*
 * Holds values for a request with the same annotation values, fixed tt and fields as
 * AnrStatistics.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "mirror_qos", isEncode = true,
        requestUrl = "http://anr.telemetry.example/mobile_qos_anr",
        internationalRequestUrl = "http://anr-intl.telemetry.example/mobile_qos_anr")
public class BlockStatistics {
    public final String tt = "0";
    public String crpo;
    public String plg;
    public String plgv;
    public String pchv;

    /**
     * Copies each argument as given, so null arguments stay null in the fields.
     */
    public BlockStatistics(String crashPhase, String plugin, String pluginVersion, String packageVersion){
        this.crpo = crashPhase;
        this.plg = plugin;
        this.plgv = pluginVersion;
        this.pchv = packageVersion;
    }
}
