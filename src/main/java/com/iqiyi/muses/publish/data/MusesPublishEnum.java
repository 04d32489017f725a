/*
 * Publish error codes are int constants declared on the PublishErrorCode annotation, which can
 * mark parameters and types so that an int is documented as one of these codes; class retention
 * keeps the mark out of runtime reflection. Positive codes group by stage: 1000 for encoding, 2000
 * for the risk check, 3000 to 3008 for upload and 4000 for publish. The negative codes cover the
 * unknown case, a missing draft and manual stops. The nested Companion class repeats every
 * constant as a static final field, and the Companion field holds one instance of it.
 */
package com.iqiyi.muses.publish.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class MusesPublishEnum {

    /**
     * 发布相关的错误码。
     */
    @Target({ElementType.PARAMETER, ElementType.TYPE})
    @Retention(RetentionPolicy.CLASS)
    public @interface PublishErrorCode {
        // Zero means no error.
        int None = 0;

        // 通用未知错误
        int Unknown = -1;

        // 草稿不存在
        int DraftNotExist = -100;

        // 风控检查错误
        int CheckRiskError = 2000;

        // 编码错误
        int EncodeError = 1000;

        // 编码被手动停止
        int EncodeStoppedManually = -1000;

        // 上传阶段的错误
        int UploadGeneralError = 3000;
        int UploadFileNotExist = 3001;
        int UploadFetchParamsFailure = 3002;
        int UploadNeedAuthentication = 3003;
        int UploadProhibited = 3004;
        int UploadVideoFailure = 3005;
        int UploadCoverFailure = 3006;
        int UploadDuplicatedTask = 3007;
        int UploadAborted = 3008;

        // 上传被手动停止
        int UploadStoppedManually = -3000;

        // 发布失败
        int PublishFailure = 4000;

        // Each value here must stay equal to the annotation constant of the same name, because
        // nothing in the code ties the two sets together.
        final class Companion {
            public static final int None = 0;
            public static final int Unknown = -1;
            public static final int DraftNotExist = -100;
            public static final int CheckRiskError = 2000;
            public static final int EncodeError = 1000;
            public static final int EncodeStoppedManually = -1000;
            public static final int UploadGeneralError = 3000;
            public static final int UploadFileNotExist = 3001;
            public static final int UploadFetchParamsFailure = 3002;
            public static final int UploadNeedAuthentication = 3003;
            public static final int UploadProhibited = 3004;
            public static final int UploadVideoFailure = 3005;
            public static final int UploadCoverFailure = 3006;
            public static final int UploadDuplicatedTask = 3007;
            public static final int UploadAborted = 3008;
            public static final int UploadStoppedManually = -3000;
            public static final int PublishFailure = 4000;
        }

        Companion Companion = new Companion();
    }
}
