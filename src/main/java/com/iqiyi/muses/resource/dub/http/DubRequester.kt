/*
 * Builds request parameters for dub resources and passes them to the inherited dslRequest with a
 * request name, while the caller's dsl block sets up handling of the paged MusesDub result.
 * getList pages through one category, and getListByIds asks for specific ids.
 */
package com.iqiyi.muses.resource.dub.http

import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.data.remote.MusesResourceRequestDSL
import com.iqiyi.muses.resource.data.remote.MusesResourceRequester
import com.iqiyi.muses.resource.dub.entity.MusesDub
import com.iqiyi.muses.resource.utils.treeMapOf
import java.util.TreeMap

class DubRequester : MusesResourceRequester() {

    override val resType: String? = "dub"

    /**
     * 按照categoryId获取配音资源列表
     *
     * @param categoryId 配音资源分类id
     * @param from 分页开始节点索引
     * @param size 分页大小
     */
    fun getList(
        categoryId: Long,
        from: Int,
        size: Int,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesDub>>.() -> Unit
    ) {
        apiLog("MusesResourceRequester", "getList, from: $from, size: $size, categoryId: $categoryId")
        // A TreeMap keeps keys sorted, so the parameters iterate as category_id, from, size.
        val params = TreeMap<String, String>()
        params["from"] = from.toString()
        params["size"] = size.toString()
        params["category_id"] = categoryId.toString()

        dslRequest<MusesResPagedList<MusesDub>>(
            "list",
            params,
            dsl
        )
    }

    /**
     * 按指定ID列表获取配音资源列表
     */
    fun getListByIds(
        ids: List<Int>,
        dsl: MusesResourceRequestDSL<MusesResPagedList<MusesDub>>.() -> Unit
    ) {
        // For example, ids [3, 7, 12] become "3,7,12", and an empty list becomes an empty string.
        val idList = ids.joinToString(",")
        val params = treeMapOf<String, String>(
            "id_list" to idList,
        )
        // The caller's dsl block is forwarded unchanged, as in getList.
        dslRequest<MusesResPagedList<MusesDub>>(
            "list_in_ids",
            params,
            dsl
        )
    }

}
