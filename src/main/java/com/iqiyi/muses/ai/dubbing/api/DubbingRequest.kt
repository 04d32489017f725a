/*
 * Sends dubbing files to a denoise backend and fetches the denoise result, using the requester
 * base class for the HTTP work. initialDeNoiseUpload posts the file as a multipart body, and
 * getDeNoiseResult issues a GET keyed by a task id that the caller supplies. Both send their
 * result to a MusesApiCallback typed with DubbingDeNoiseResult.
 */
package com.iqiyi.muses.ai.dubbing.api

import com.iqiyi.muses.ai.dubbing.model.DubbingDeNoiseResult
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.data.entity.FileInput
import com.iqiyi.muses.data.entity.MusesRequestBody
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester
import java.io.File

/**
 * 配音去噪请求类
 */
class DubbingRequest : MusesUgcRequester() {

    /**
     * 初始化配音去噪上传
     *
     * @param file 需要去噪的配音文件
     * @param callback 请求回调接口
     */
    fun initialDeNoiseUpload(file: File, callback: MusesApiCallback<DubbingDeNoiseResult>) {
        // The params map must be mutable, because the optional uid entry is written into it below.
        val params = paramsOf()
        // 账户回调存在且用户ID不是空串时，添加到参数中
        if (MusesBaseConfig.accountCallback != null && MusesBaseConfig.accountCallback?.userId?.isEmpty() != true) {
            params["uid"] = MusesBaseConfig.accountCallback!!.userId
        }
        
        // 准备带文件的请求体
        val musesRequestBody = MusesRequestBody.create(1, listOf(
            FileInput("dubbing_file", file.name, file)
        ))
        
        // 发起请求
        doPost<DubbingDeNoiseResult>(
            "/backend/business/dubbing/initial_upload", params, musesRequestBody, callback
        )
    }
    
    /**
     * 获取配音去噪结果
     *
     * @param taskId 任务ID
     * @param callback 请求回调接口
     */
    fun getDeNoiseResult(taskId: String, callback: MusesApiCallback<DubbingDeNoiseResult>) {
        // task_id is the only parameter added here, and the reply uses the same result type as the
        // upload.
        val params = paramsOf("task_id" to taskId)
        
        // 发起请求
        doGet<DubbingDeNoiseResult>("/backend/business/dubbing/get_result", params, callback)
    }
}
