package app.ui.view

import android.widget.TextView

/** Empties a count label, as when nothing is counted any more. */
fun TextView.resetCount() {
    text = ""
}
