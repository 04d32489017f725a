package app.chat.net

/** A failed API call (the server's code and message, or the cause): ApiException2 under the name the callers use. */
open class ApiException @JvmOverloads constructor(
    code: String,
    message: String?,
    cause: Throwable? = null,
) : ApiException2(code, message, cause)
