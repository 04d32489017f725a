package com.iqiyi.fry.network

/** The server refused a request for a business reason; the message is the text to show the user. */
open class BaseBusinessError(message: String?) : Exception(message)
