/*
 * Holds one fragment and returns that same instance on every call.
 */
package app.search.advanced

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
