package app.chat.net

import app.network.toApiException

val defaultErrorFactory = { code: String, message: String?, throwable: Throwable? ->
    ApiException(
        code, message, throwable
    )
}

/**
 * Runs [block] and maps its response, or any failure, to a [Resource]; a failed response's error
 * comes from [errorFactory] (an ApiException by default).
 */
suspend fun <T> wrap(
    errorFactory: (String, String?, Throwable?) -> Throwable = defaultErrorFactory,
    block: suspend () -> app.chat.net.BaseResponse<T>
): Resource<T> {
    try {
        val baseResponse = block()
        return if (baseResponse.isSuccess) {
            Resource.FACTORY.success(baseResponse.data)
        } else {
            // A non-success response becomes an error with no cause, built from the response code
            // and message.
            val apiException = errorFactory(baseResponse.code, baseResponse.message, null)
            Resource.FACTORY.error(apiException)
        }
    } catch (th: Throwable) {
        // Anything thrown by block is converted instead of propagating.
        return Resource.FACTORY.error(toApiException(th))
    }
}
