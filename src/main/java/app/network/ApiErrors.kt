package app.network

import app.chat.net.ApiException2

/** The failure of a request as the API layer reports it; an API exception stays as it is. */
fun toApiException(error: Throwable): ApiException2 =
    error as? ApiException2 ?: ApiException2("-1", error.message ?: error.toString(), error)

/** An error the server reported for a request it understood: its code and message. */
open class BaseBusinessError(val code: String?, message: String?) : Exception(message)
