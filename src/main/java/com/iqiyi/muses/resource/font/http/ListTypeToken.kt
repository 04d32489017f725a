package com.iqiyi.muses.resource.font.http

import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.resource.data.entity.MusesResPagedList
import com.iqiyi.muses.resource.font.entity.MusesFont

/**
 * 保留泛型信息的Gson类型令牌，用于解析列表响应。
 */
class ListTypeToken : TypeToken<MusesResPagedList<MusesFont>>()
