package com.iqiyi.muses.publish.uploader.calvilin

import i.i.d0.a.a.a.b.a
import i.i.d0.a.a.a.d.b

/**
 * Every method is empty, so subclasses override only the events they need. Progress runs from 0 to
 * 100.
 */
internal open class CalvilinCallback : a {

    /**
     * 进度
     *
     * @param progress 0～100
     */
    override fun onProgress(progress: Int) {
    }

    /**
     * 上传成功
     *
     * @param videoData 上传的一个文件
     * @param result    已上传的视频信息。
     */
    override fun onSuccess(videoData: i.i.d0.a.a.a.d.a?, result: b?) {
    }

    /**
     * 上传失败
     *
     * @param uploadErrorCode 错误码
     * @param statisticCode   奇传返回的错误信息
     */
    override fun onFail(uploadErrorCode: Int, statisticCode: String?) {
    }
}
