/*
 * Builds camera item requests on the inherited requester: each public method picks an endpoint
 * name and a query map, then hands the caller's DSL block to dslRequest, typed to the expected
 * result, either a single item or a paged list.
 */
package com.iqiyi.muses.resource.cameraitem.http

import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.utils.treeMapOf

class CameraItemRequester : MusesResourceRequester() {

    /**
     * Overrides the base requester's resource type with "item" for every request this class makes.
     */
    override val resType: String = "item"

    /**
     * 获取最新的相机道具
     * @param dsl 任务执行后的回调
     */
    fun getLatestItem(
        dsl: MusesResourceRequestDSL<MusesCameraItem>.() -> Unit
    ) {
        dslRequest("get_latest_item", treeMapOf(), dsl)
    }

    /**
     * 获取相机道具列表
     * @param categoryId 分类id
     * @param from 分页数据的"from"偏移量
     * @param size 分页数据的"size"大小
     * @param dsl 任务执行后的回调
     */
    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesCameraItem>>.() -> Unit
    ) {
        // Delegates to the inherited category lookup, passing null as its fourth argument.
        getListByCategoryId(categoryId, from, size, null, dsl)
    }

    /**
     * 根据id列表获取相机道具的列表
     * @param ids 相机道具id列表
     * @param dsl 任务执行后的回调
     */
    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesCameraItem>>.() -> Unit
    ) {
        // All ids go into one comma-joined query value, so the list [3, 7] is sent as "3,7".
        val query = treeMapOf(
            "id_list" to ids.joinToString(separator = ",")
        )
        dslRequest("list_in_ids", query, dsl)
    }
}
