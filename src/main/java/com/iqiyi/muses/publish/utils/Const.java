/*
 * Shared code tables for the publish module: integer business-type codes, string upload-type codes
 * and worker identifiers. Nothing here computes anything, so callers compare against these values
 * directly.
 */
package com.iqiyi.muses.publish.utils;

public class Const {
    /**
     * upload business type
     */
    public static final int BIZ_TYPE_COLLECTION = 1;
    public static final int BIZ_TYPE_SV = 2;
    public static final int BIZ_TYPE_VLOG = 3;
    public static final int BIZ_TYPE_LOCAL_UPLOAD = 4;
    public static final int BIZ_TYPE_SV_PPS = 5;
    /**
     * The business-type codes are not contiguous: no constant here uses 6, and 9 comes after 7 and
     * 8.
     */
    public static final int BIZ_TYPE_LOCAL_UPLOAD_PPS = 9;
    public static final int BIZ_TYPE_MODULE = 7;
    public static final int BIZ_TYPE_ZENVARO = 8;
    public static final String UPLOAD_TYPE_SV = "2";
    public static final String UPLOAD_TYPE_VLOG = "8";
    public static final String UPLOAD_TYPE_FRAGMENT = "7";
    public static final String UPLOAD_TYPE_LOCAL = "4";
    /**
     * UPLOAD_TYPE_JP and UPLOAD_TYPE_SV share the value "2", so a string comparison cannot tell
     * the two apart.
     */
    public static final String UPLOAD_TYPE_JP = "2";

    /**
     * work唯一标记
     */
    public static final String WORKER_TYPE_PREPARE_SV = "SVPrepare";
    public static final String WORKER_TYPE_PUBLISH_SV = "SVPublish";
    public static final String WORKER_TYPE_UPLOAD_SV = "SVUpload";

    /**
     * Each worker identifier pairs a module (SV or Vlog) with a stage (prepare, publish, upload),
     * and all six strings are distinct.
     */
    public static final String WORKER_TYPE_PREPARE_VLOG = "VlogPrepare";
    public static final String WORKER_TYPE_PUBLISH_VLOG = "VlogPublish";
    public static final String WORKER_TYPE_UPLOAD_VLOG = "VlogUpload";
}
