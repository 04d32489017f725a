package app.shared.ui.dialog

import androidx.fragment.app.DialogFragment

/** The app's base dialog fragment: a DialogFragment whose subclasses may keep looked-up views. */
open class BaseDialogFragment : DialogFragment() {

    /** Drops the views a subclass looked up and kept; subclasses call it when their view goes. */
    open fun clearViewCache() {}
}
