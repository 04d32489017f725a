package app.material.search

import app.chat.net.wrap
import app.search.material.HintData

/** The material search screen's two requests through the held MaterialApi. */

/** The hot search words; an empty list when the request fails. */
suspend fun MaterialServiceHolder.getHotSearchList(): List<HotSearchInfo> =
    wrap { materialService.getHotWords() }.data ?: emptyList()

/** The search hints for keyword; an empty list when the request fails or has none. */
suspend fun MaterialServiceHolder.getSearchHints(keyword: String): List<HintData> =
    wrap { materialService.getMaterialHint(MaterialSearchParam(keyword)) }.data?.list ?: emptyList()
