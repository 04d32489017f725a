/*
 * Declares DirectionType as an annotation with no parameters or meta-annotations.
 */
package com.iqiyi.fry.quick.widget

annotation class DirectionType
