/*
 * Stand-in for the Weibo SDK's start listener (the SDK's package could not be had from a
 * registry).
 */
package com.sina.weibo.sdk.openapi;

public interface SdkListener {
    void onInitSuccess();

    void onInitFailure(Exception e);
}
