/*
 * Holds values for a request configured by RequestConfig, with tt fixed at "0" and four
 * caller-supplied strings.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "mirror_qos", isEncode = true,
        requestUrl = "http://msg.telemetry.example/v5/mbd/ffc",
        internationalRequestUrl = "http://msg.intl.telemetry.example/v5/mbd/ffc")
public class FrozenFrameStatistics {
    public final String tt = "0";
    public String crpo;
    public String plg;
    public String plgv;
    public String pchv;

    /**
     * Assigns each argument unchanged; nothing is validated, so nulls pass through.
     */
    public FrozenFrameStatistics(String crashPhase, String plugin, String pluginVersion, String packageVersion){
        this.crpo = crashPhase;
        this.plg = plugin;
        this.plgv = pluginVersion;
        this.pchv = packageVersion;
    }
}
