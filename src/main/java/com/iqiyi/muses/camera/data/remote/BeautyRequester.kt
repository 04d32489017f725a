/*
 * Fetches the beauty recommendation list with a GET request and decodes the response body as
 * List<BeautyValues> through the type token.
 */
package com.iqiyi.muses.camera.data.remote

import com.iqiyi.muses.camera.data.entity.BeautyValues
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.remote.requester.MusesUgcRequester

class BeautyRequester : MusesUgcRequester() {
    suspend fun getRecommendData(): MusesResponse<List<BeautyValues>> {
        val path = "/material/kits/backend/beauty/search"
        // A sorted map keeps the parameters ordered by key.
        val params = sortedMapOf<String, String>()
        params.appendCommonParams(path, "GET")
        val typeToken = BeautyRecommendTypeToken()
        return callSuspend(typeToken.type, path, "GET", params, null)
    }
}
