/*
 * Holds one caller-supplied string plus a fixed t of "50318_1" for a request configured through
 * the RequestConfig annotation.
 */
package com.qualafen.crashreporter.bean;

import r.x.a.meta.RequestConfig;

@RequestConfig(name = "dragon_qos", isEncode = true,
        requestUrl = "http://msg.telemetry.example/qos",
        internationalRequestUrl = "http://msg-intl.telemetry.example/qos")
public class StartupStatistics {
    public final String t = "50318_1";
    public String pchv;

    public StartupStatistics(String packageVersion){
        this.pchv = packageVersion;
    }
}
