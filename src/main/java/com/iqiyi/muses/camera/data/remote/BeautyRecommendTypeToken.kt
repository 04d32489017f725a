/*
 * Captures List<BeautyValues> as a generic type that Gson can deserialize.
 */
package com.iqiyi.muses.camera.data.remote

import com.iqiyi.muses.camera.data.entity.BeautyValues
import com.google.gson.reflect.TypeToken

class BeautyRecommendTypeToken : TypeToken<List<BeautyValues>>()
