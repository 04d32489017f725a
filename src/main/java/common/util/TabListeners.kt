package common.util

import com.google.android.material.tabs.TabLayout

/**
 * A TabLayout listener that hands each event to its block; a block left out ignores its event.
 */
fun tabSelectedListener(
    onSelected: ((TabLayout.Tab) -> Unit)? = null,
    onUnselected: ((TabLayout.Tab) -> Unit)? = null,
    onReselected: ((TabLayout.Tab) -> Unit)? = null
): TabLayout.OnTabSelectedListener =
    TabListenerFactory.`tabSelectedListener$default`(onSelected, onUnselected, onReselected, 0)
