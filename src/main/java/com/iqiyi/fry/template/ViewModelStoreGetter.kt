/*
 * Hands out the given activity's ViewModelStore each time it is invoked as a function.
 */
package com.iqiyi.fry.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreGetter(
        private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
