/*
 * Holds a single constant, the log tag string "AlbumTemplateHelper".
 */
package com.iqiyi.muses.template;

/**
 * 日志标签
 */
public final class AlbumTemplateHelperKt {

    public static final String TAG = "AlbumTemplateHelper";
}
