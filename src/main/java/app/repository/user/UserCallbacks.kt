package app.repository.user

/** Called with a successful request's data (null when the response carries none). */
typealias OnSuccess<T> = (T?) -> Unit

/** Called with a failed request's error. */
typealias OnError = (Throwable?) -> Unit
