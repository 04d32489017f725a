/*
 * Declares only a log tag and a callback interface for reporting upload failure and progress.
 */
package com.iqiyi.muses.publish.data.remote;

public class SVUpLoadHttp {
    public static final String TAG = "SVUpLoadHttp";

    public interface SVUploadCallBack {
        void onFail(boolean flag, int code, String message);

        void onProgress(int progress);
    }
}
