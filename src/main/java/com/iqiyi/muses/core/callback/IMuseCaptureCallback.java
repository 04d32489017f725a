package com.iqiyi.muses.core.callback;

import com.iqiyi.muses.model.VideoFrameCapture;

/**
 * 截帧回调，在主线程回调截到的帧
 */
public interface IMuseCaptureCallback {

    void onGetFrameCapture(VideoFrameCapture capture);
}
