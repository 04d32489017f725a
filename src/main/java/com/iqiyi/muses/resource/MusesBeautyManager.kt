/*
 * Turns the callback-based beauty-parameter request into a direct return value through
 * AsyncLauncher.launch.
 */
package com.iqiyi.muses.resource

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.resource.beauty.BeautyRequester
import com.iqiyi.muses.utils.AsyncLauncher

object MusesBeautyManager {
    const val TAG = "MusesCustomResManager"

    private val requester = BeautyRequester()

    /**
     * The callback settles the launch handle: success resumes with the response data, failure with
     * the error, and the caller gets the data of what launch yields.
     */
    fun getBeautyParam(): List<Map<String, Int>>? = AsyncLauncher.launch {

        requester.getBeautyParam(object : MusesApiCallback<List<Map<String, Int>>> {
            override fun onFailure(error: Throwable) {
                it.resumeWithException(error)
            }

            override fun onSuccess(response: MusesResponse<out List<Map<String, Int>>>) {
                it.resume(response.data)
            }
        })

    }.data
}
