package com.iqiyi.muses.template.callback;

import java.io.File;

/**
 * Receives the output file after a video has been lengthened.
 */
public interface IProlongVideoCallback {
    /**
     * 拉长视频后的回调
     * @param file  输出视频
     */
    void onComplete(File file);
}
