package com.iqiyi.muses.resource.data.remote

import r.i.b.x.a

/**
 * Named subclass of a<Any>; getRequest42 creates a new instance per call.
 */
class GetRequestToken42 : a<Any>()
