/*
 * Returns the ViewModelStore of whatever ownerProducer yields, asking the producer again on each
 * call. The produced object must be a ViewModelStoreOwner, or the cast throws.
 */
package app.publish

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        val viewModelStore = ownerProducer.invoke()
        return (viewModelStore as ViewModelStoreOwner).viewModelStore
    }
}
