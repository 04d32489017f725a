/*
 * Stand-in for the Weibo SDK's description of an installed Weibo app (the SDK is not served by any
 * registry): the package, its sign-in activity and the share API level it supports, as read from
 * the app's weibo_for_sdk.json.
 */
package com.sina.weibo.sdk;

public class WbAppInfo {
    public String packageName;
    public String authActivityName;
    public int supportApi;
}
