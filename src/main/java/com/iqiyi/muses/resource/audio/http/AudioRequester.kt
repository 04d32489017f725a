package com.iqiyi.muses.resource.audio.http

import com.iqiyi.muses.resource.audio.entity.MusesAudio
import com.iqiyi.muses.resource.audio.entity.MusesAudioCheckResult
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.utils.treeMapOf

/**
 * Requests for the audio (music) resources: /api/v1/material/audio/<segment>.
 */
class AudioRequester : MusesResourceRequester() {

    override val resType: String? = "audio"

    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesAudio>>.() -> Unit
    ) {
        getListByCategoryId(categoryId, from, size, null, dsl)
    }

    fun search(
        keyword: String,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesAudio>>.() -> Unit
    ) {
        apiLog(TAG, "search, keyword: $keyword, from: $from, size: $size")
        val params = treeMapOf(
            "keyword" to keyword,
            "from" to from.toString(),
            "size" to size.toString()
        )
        dslRequest("search", params, dsl)
    }

    fun getDetail(id: Long, dsl: MusesResourceRequestDSL<MusesAudio>.() -> Unit) {
        dslRequest("detail", treeMapOf("id" to id.toString()), dsl)
    }

    /**
     * The ids go out comma-joined; the answer lists the ones still available.
     */
    fun checkAvailable(ids: List<Long>, dsl: MusesResourceRequestDSL<MusesAudioCheckResult>.() -> Unit) {
        dslRequest("check_available", treeMapOf("id_list" to ids.joinToString(",")), dsl)
    }
}
