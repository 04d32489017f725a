/*
 * A BaseResult that carries one string in its json field, compared by value.
 */
package com.iqiyi.muses.decoupling

data class StringResult(val json: String) : BaseResult
