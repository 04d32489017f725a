/*
 * A marker annotation with no members, kept at runtime so reflection can read it.
 */
package com.iqiyi.fry.quick.common

@Retention(AnnotationRetention.RUNTIME)
annotation class ObraVexFragmentTag
