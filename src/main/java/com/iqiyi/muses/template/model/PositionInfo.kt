/*
 * A mutable pair of order and position integers, both starting at zero.
 */
package com.iqiyi.muses.template.model

data class PositionInfo(var order: Int = 0, var position: Int = 0)
