package app.oneclick.edit

import o.o.q0
import o.o.r0

class ViewModelStoreProvider(
    private val ownerProducer: () -> r0
) : () -> q0 {

    /**
     * Calls ownerProducer on every invocation, so the store comes from its current owner.
     */
    override fun invoke() = ownerProducer().viewModelStore

}
