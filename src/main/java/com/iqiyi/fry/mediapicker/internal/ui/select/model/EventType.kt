/*
 * Declares a marker annotation that holds no values or constants.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.model

annotation class EventType
