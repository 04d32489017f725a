package com.iqiyi.fry.data

import dagger.MapKey
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Dagger uses the given ViewModel subclass as the key in a multibound map.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class ViewModelKey(val key: KClass<out ViewModel>)
