/*
 * Function that calls the owner producer on every invoke and returns that owner's viewModelStore,
 * with nothing cached between calls.
 */
package app.capture

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: (() -> ViewModelStoreOwner)) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
