package com.iqiyi.muses.resource.data.remote

import com.google.gson.reflect.TypeToken

/**
 * 泛型类型类
 */
class MusesResourceRequester9Type : TypeToken<Any>()
