package app.common.error

import app.chat.net.ApiException2

/** Whether the failure is an error answer of the server (with its code), not a network failure. */
fun Throwable.isApiError(): Boolean = this is ApiException2
