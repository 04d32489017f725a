/*
 * Returns the one Fragment it was built with, on every call.
 */
package app.oneclick.edit

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
