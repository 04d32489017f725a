/*
 * Pairs an integer behavior code with a BaseResult payload, compared by value.
 */
package com.iqiyi.muses.decoupling

data class AiProcessResult(val behavior: Int, val result: BaseResult)
