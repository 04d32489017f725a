package com.iqiyi.muses.decoupling

/**
 * The payload of an AiProcessResult: a StringResult or a BitmapResult.
 */
interface BaseResult
