package app.oneclick.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner is fetched on every call, so the store is never cached here.
 */
class ViewModelStoreSupplierAlt(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> androidx.lifecycle.ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
