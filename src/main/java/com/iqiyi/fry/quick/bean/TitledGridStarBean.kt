/*
 * Pairs a grid item type with an optional star or a title.
 */
package com.iqiyi.fry.quick.bean

import com.iqiyi.fry.repository.dorvavik.vo.Star

data class TitledGridStarBean(
    val type: Int,
    val starBean: Star? = null,
    val title: String? = null,
)
