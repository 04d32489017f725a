package com.iqiyi.muses.resource.data.remote

import com.iqiyi.muses.data.entity.MusesResponse
import r.i.b.x.a

/**
 * The subclass fixes the type argument as MusesResponse with a star projection.
 */
internal class MusesResourceTypeToken2 : a<MusesResponse<*>>()
