/*
 * Supplier that returns the one Fragment given at construction, every call.
 */
package app.oneclick.edit

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
