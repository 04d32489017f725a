package com.iqiyi.fry.annotations

/**
 * 版本注解
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.CLASS)
annotation class Since constructor(val operation: Int = 0, val reason: String, val version: String)
