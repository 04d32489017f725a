package com.iqiyi.muses.resource.data.remote

import r.i.b.x.a

/**
 * 泛型类型类
 */
class MusesResourceRequester8Type : a<Any>()
