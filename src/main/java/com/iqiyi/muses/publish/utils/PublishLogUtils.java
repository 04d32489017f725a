/*
 * Builds failure reports and uploads them through LogUploader. Each module (short video or vlog)
 * and stage (combine, publish, upload) gets a file name of the form module + task + user id +
 * ".log".
 */
package com.iqiyi.muses.publish.utils;

import com.iqiyi.muses.manager.LogUploader;
import com.iqiyi.muses.base.MusesBaseConfig;

/**
 * 上报日志工具类
 *
 */
public class PublishLogUtils {

    /**
     * The task markers carry their own underscores, which separate module, task and user id in the
     * file name.
     */
    public static final String TASK_COMBINE = "_combine_";
    public static final String TASK_PUBLISH = "_publish_";
    public static final String TASK_UPLOAD = "_upload_";
    public static final String MODULE_SV = "shortvideo";
    public static final String MODULE_VLOG = "vlog";

    /**
     * 合成失败时，拼装日志
     *
     * @param materialDesc 素材信息
     * @param failReason   失败原因
     * @param nleMessage   nle信息
     */
    public static String createCombineFailLog(String materialDesc, String failReason, String nleMessage) {
        // The report has three labelled sections: failure reason, material detail and nle detail.
        // Each section body goes on its own line after the label.
        StringBuilder failMessage = new StringBuilder();
        failMessage.append("combine fail reason is: " + failReason).append("\n").append("combine material detail message is: ");
        StringBuilder builder = failMessage.append("\n").append(materialDesc).append("\n").append("nle detail message is: ");
        // Example: reason "timeout", material "m1", nle "n1" gives "combine fail reason is:
        // timeout\ncombine material detail message is: \nm1\nnle detail message is: \nn1\n".
        String string = builder.append("\n").append(nleMessage).append("\n").toString();
        return string;
    }

    /**
     * 合成失败-SV日志上报
     */
    public static void sendSVCombineErrorLog(String content) {
        // For user id 123 this yields "shortvideo_combine_123.log". The name depends only on
        // module, stage and user, so each stage's reports for a user share one file name.
        String fileName = new StringBuilder(MODULE_SV)
                .append(TASK_COMBINE)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

    /**
     * 发布失败-SV日志上报
     */
    public static void sendSVPublishErrorLog(String content) {
        // Same naming scheme with the publish marker, e.g. "shortvideo_publish_123.log".
        String fileName = new StringBuilder(MODULE_SV)
                .append(TASK_PUBLISH)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

    /**
     * 上传失败-SV日志上报
     */
    public static void sendSVUploadErrorLog(String content) {
        // Same naming scheme with the upload marker, e.g. "shortvideo_upload_123.log".
        String fileName = new StringBuilder(MODULE_SV)
                .append(TASK_UPLOAD)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

    /**
     * 合成失败-VLOG日志上报
     */
    public static void sendVLOGCombineErrorLog(String content) {
        // The vlog variants differ only in the module prefix, e.g. "vlog_combine_123.log".
        String fileName = new StringBuilder(MODULE_VLOG)
                .append(TASK_COMBINE)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

    /**
     * 发布失败-VLOG日志上报
     */
    public static void sendVLOGPublishErrorLog(String content) {
        // Example name: "vlog_publish_123.log".
        String fileName = new StringBuilder(MODULE_VLOG)
                .append(TASK_PUBLISH)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

    /**
     * 上传失败-VLOG日志上报
     */
    public static void sendVLOGUploadErrorLog(String content) {
        // Example name: "vlog_upload_123.log".
        String fileName = new StringBuilder(MODULE_VLOG)
                .append(TASK_UPLOAD)
                .append(MusesBaseConfig.INSTANCE.getUserId())
                .append(".log").toString();
        LogUploader.getInstance().uploadLog(content, fileName);
    }

}
