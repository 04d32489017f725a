/*
 * Defines the folder suffix that MusesBitmapUtils appends to the external cache directory for
 * temporary images.
 */
package com.iqiyi.muses.ai.music.utils;

public class MusesAiConst {
    //临时图片缓存目录
    public static final String AI_TEMP_PATH = "/ai_temp/";
}
