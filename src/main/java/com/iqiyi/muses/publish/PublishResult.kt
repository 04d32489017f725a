/*
 * Holds a response code, message, optional payload and error. `success` uses code `A00000` with no
 * error; `failure` keeps the caller's code with null data.
 */
package com.iqiyi.muses.publish

data class PublishResult<T>(
    val code: String,
    val msg: String,
    val data: T?,
    var error: Throwable? = null,
) {
    companion object {
        const val LOCAL_ERROR_CODE_CATCHING = "ERROR_00"

        fun <T> success(data: T): PublishResult<T> =
            PublishResult("A00000", "success", data)

        fun <T> failure(code: String, msg: String, error: Throwable) =
            PublishResult<T>(code, msg, null, error)
    }
}
