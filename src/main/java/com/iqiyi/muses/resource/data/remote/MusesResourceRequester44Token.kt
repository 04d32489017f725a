/*
 * Gson TypeToken subclass that supplies Any as the response type.
 */
package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

internal class MusesResourceRequester44Token : TypeToken<Any>()
