package app.common.ui.base

import androidx.fragment.app.Fragment

/** The app's base fragment: a page may name the layout that fills its content. */
open class BaseFragment : Fragment() {

    /** The layout resource of the page's content, or 0 when the page builds its content itself. */
    open fun getLayoutId(): Int = 0
}
