package com.iqiyi.muses.resource.data.remote

import r.i.b.x.a

/**
 * Named subclass of a<Any>; getRequest43 creates a new instance per call.
 */
class GetRequestToken43 : a<Any>()
