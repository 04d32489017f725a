/*
 * A no-argument action that does nothing when invoked.
 */
package app.search.advanced

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
