package com.iqiyi.fry.ui

/**
 * A fragment that takes over the back key from its host activity: the activity hands the back
 * press to it instead of finishing.
 */
interface OnBackPressListener {
    fun onBackPressed()
}
