/*
 * Gson type token describing a MusesResponse whose data type is a wildcard.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.google.gson.reflect.TypeToken

internal class MusesResourceTypeToken19 : TypeToken<MusesResponse<*>>()
