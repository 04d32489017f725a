/*
 * Holds one reusable Gson type token for a response that wraps a resource list.
 */
package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.resource.entity.MusesResource

internal val musesResourceListType = object : com.google.gson.reflect.TypeToken<MusesResponse<List<MusesResource>>>() {}
