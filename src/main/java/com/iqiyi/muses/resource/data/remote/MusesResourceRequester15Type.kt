/*
 * Gson TypeToken subclass that keeps MusesResponse<Any> as a type readable at runtime.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.google.gson.reflect.TypeToken as TypeToken

private class MusesResourceRequester15Type : TypeToken<MusesResponse<Any>>()
