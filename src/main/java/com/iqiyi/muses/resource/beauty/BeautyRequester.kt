/*
 * Fetches beauty parameters through one GET call and passes them to the caller's callback as a
 * list of string-to-int maps.
 */
package com.iqiyi.muses.resource.beauty

import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester
import com.iqiyi.muses.resource.utils.treeMapOf

class BeautyRequester : MusesUgcRequester() {
    fun getBeautyParam(callback: MusesApiCallback<List<Map<String, Int>>>) {
        // This code adds no parameters, so the map stays empty.
        val params = treeMapOf<String, String>()
        doGet("/material/kits/backend/beauty/search", params, callback)
    }
}
