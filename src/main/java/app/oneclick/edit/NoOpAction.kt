/*
 * Shared zero-argument lambda whose invocation does nothing and returns Unit.
 */
package app.oneclick.edit

val NoOpAction: () -> Unit = {}
