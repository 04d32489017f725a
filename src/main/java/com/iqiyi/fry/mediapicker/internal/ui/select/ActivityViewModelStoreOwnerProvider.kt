/*
 * Supplies the given activity's ViewModelStore each time it is invoked, so it can be passed
 * wherever a no-argument function is expected.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreOwnerProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
