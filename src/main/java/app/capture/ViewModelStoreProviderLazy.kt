/*
 * Each invoke calls the owner producer again and returns its viewModelStore, so nothing is cached
 * between calls.
 */
package app.capture

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderLazy(private val ownerProducer: (() -> ViewModelStoreOwner)) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
