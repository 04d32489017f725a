/*
 * Runs the material search through wrap and turns the result into mutableState and
 * mutableSelection updates. Success with a non-empty list publishes the data; success with a null
 * or empty list ends in EMPTY; any failure ends in ERROR.
 */
package app.material.viewmodel

import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchBody

import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.search.material.SearchData

suspend fun MaterialViewModel.doRequestSearch(searchBody: SearchBody) {
    val result = wrap {
        materialService.searchMaterials(searchBody)
    }

    if (result.isSuccess()) {
        // SUCCESS is set before the emptiness check, so an empty result moves the state through
        // SUCCESS to EMPTY, and mutableSelection keeps its old value.
        mutableState.value = LoadStatus.SUCCESS
        val searchData: SearchData? = result.data

        if (searchData?.list == null || searchData.list.isEmpty()) {
            mutableState.value = LoadStatus.EMPTY
            return
        }

        mutableSelection.value = searchData
        return
    }

    mutableState.value = LoadStatus.ERROR
}
