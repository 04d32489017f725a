package com.iqiyi.passportsdk.zalvofen.core;

/**
 * An app allowed to sign in through this one (app-to-app sign-in): its package, signature, name
 * and icon, the lowest version of this app it needs, and its agent type.
 */
public class CallerInfo {
    public String icon;
    public String sign;
    public String packageName;
    public String appName;
    public String miniVersion;
    public String agentType;
}
