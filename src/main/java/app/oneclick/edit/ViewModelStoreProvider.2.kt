package app.oneclick.edit

import o.o.ViewModelStore
import o.o.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProvider: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    /**
     * The owner is resolved on every call, not once at construction.
     */
    override fun invoke(): ViewModelStore {
        return ownerProvider().viewModelStore
    }
}
