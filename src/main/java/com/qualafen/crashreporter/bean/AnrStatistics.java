/*
 * Holds values for a request whose name, encoding flag and endpoints come from the RequestConfig
 * annotation, with tt fixed at "0".
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "mirror_qos", isEncode = true,
        requestUrl = "http://anr.telemetry.example/mobile_qos_anr",
        internationalRequestUrl = "http://anr-intl.telemetry.example/mobile_qos_anr")
public class AnrStatistics {
    public final String tt = "0";
    public String crpo;
    public String plg;
    public String plgv;
    public String pchv;

    /**
     * Stores each argument unchanged, so a null argument leaves the matching field null.
     */
    public AnrStatistics(String crashPhase, String plugin, String pluginVersion, String packageVersion){
        this.crpo = crashPhase;
        this.plg = plugin;
        this.plgv = pluginVersion;
        this.pchv = packageVersion;
    }
}
