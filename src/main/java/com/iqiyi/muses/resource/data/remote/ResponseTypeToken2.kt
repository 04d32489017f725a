/*
 * Gson type token whose subclass keeps the MusesResponse<*> generic type at runtime.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.google.gson.reflect.TypeToken

class ResponseTypeToken2 :
    TypeToken<MusesResponse<*>>()
