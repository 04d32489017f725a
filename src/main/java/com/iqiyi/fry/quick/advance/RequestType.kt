/*
 * Declares a marker annotation that holds no values or constants.
 */
package com.iqiyi.fry.quick.advance

annotation class RequestType
