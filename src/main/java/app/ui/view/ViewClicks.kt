@file:JvmName("ViewClicks")

package app.ui.view

import android.view.View

/** Runs block with the clicked view on each click of this view. */
fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}
