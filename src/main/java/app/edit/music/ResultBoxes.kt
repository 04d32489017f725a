@file:JvmName("ResultBoxes")

package app.edit.music

/*
 * Java reads a boxed kotlin.Result (as a LiveData holds it) through these, since Result keeps its
 * payload in a field that only Kotlin reaches.
 */

fun isFailure(result: Any): Boolean = (result as Result<*>).isFailure

fun payload(result: Any): Any? = (result as Result<*>).getOrNull()
