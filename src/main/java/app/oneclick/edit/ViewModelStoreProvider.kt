package app.oneclick.edit

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> r0
) : () -> q0 {

    /**
     * Calls ownerProducer on every invocation, so the store comes from its current owner.
     */
    override fun invoke() = ownerProducer().viewModelStore

}
