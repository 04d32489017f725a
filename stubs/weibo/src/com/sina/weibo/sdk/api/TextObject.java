/*
 * Stand-in for the Weibo share SDK's text part of a post (no registry serves the SDK).
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
