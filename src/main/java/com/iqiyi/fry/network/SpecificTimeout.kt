package com.iqiyi.fry.network

import java.util.concurrent.TimeUnit
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * @description 自定义注解，为接口方法指定非默认的超时时间
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpecificTimeout(val duration: Int, val unit: TimeUnit)
