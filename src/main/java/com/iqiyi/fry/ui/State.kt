/*
 * Declares a top-level State annotation, separate from the nested State classes.
 */
package com.iqiyi.fry.ui

annotation class State
