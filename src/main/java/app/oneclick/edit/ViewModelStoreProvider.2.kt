/*
 * Fetches the ViewModelStore lazily, asking the owner provider again on every call.
 */
package app.oneclick.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProvider().viewModelStore
    }
}
