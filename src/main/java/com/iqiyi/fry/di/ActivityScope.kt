package com.iqiyi.fry.di

import javax.inject.Scope
import kotlin.annotation.MustBeDocumented

/**
 * Activity/Fragment 注解
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
