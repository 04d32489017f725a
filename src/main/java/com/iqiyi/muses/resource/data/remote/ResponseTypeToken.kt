package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import r.i.b.x.a

/**
 * A named subclass fixes MusesResponse<*> as the type argument of a.
 */
class ResponseTypeToken : a<MusesResponse<*>>()
