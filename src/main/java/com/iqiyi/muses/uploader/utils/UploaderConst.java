/*
 * Error codes shared by the uploader, kept as a singleton holder. The upload errors are ints, and
 * the publish-failure reasons are strings of the form "E" plus five digits.
 */
package com.iqiyi.muses.uploader.utils;

public final class UploaderConst {
    /**
     * The integer upload-error codes are a separate space from the string publish reasons, so
     * compare each kind only against its own constants.
     */
    public static final int UPLOAD_ERROR_NEED_VERIFICATION = 800001;
    public static final int UPLOAD_ERROR_NET_NO_DATA = 800002;
    public static final UploaderConst INSTANCE = new UploaderConst();
    /**
     * The publish reason codes are plain strings, so they must be matched with equals, not by
     * identity.
     */
    public static final String PUBLISH_ERROR_REASON_CHECK_NET = "E70001";
    public static final String PUBLISH_ERROR_REASON_CHECK_LIMIT = "E70003";
    public static final String PUBLISH_ERROR_REASON_CHECK_RECOGNITION = "E70004";
    public static final String PUBLISH_ERROR_REASON_CHECK_SENSITIVE = "E70005";
    public static final String PUBLISH_ERROR_REASON_CHECK_REPUTATION = "E70006";
    public static final String PUBLISH_ERROR_REASON_CHECK_PROHIBITED = "E70007";
    public static final String PUBLISH_ERROR_REASON_CHECK_WIND_CONTROL = "E70008";
    public static final String PUBLISH_ERROR_REASON_CHECK_ANTI_SPAN = "E70009";
    public static final String PUBLISH_ERROR_REASON_PUBLISH_ERROR = "E60001";
    public static final String PUBLISH_ERROR_REASON_QYUPLOAD_VIDEO = "E51001";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_PARAMS = "E52000";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_VIDEO = "E52001";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_COVER = "E52002";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_ABORT = "E52003";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_PROHIBITED = "E52004";
    public static final String PUBLISH_ERROR_REASON_HYBRID_CLOUD_IMAGE = "E52005";
    public static final String PUBLISH_ERROR_REASON_UNLOGIN = "E80001";
}
