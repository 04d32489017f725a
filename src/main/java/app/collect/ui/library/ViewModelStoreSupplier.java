/*
 * Adapts a function that produces a store owner into one that produces a ViewModelStore. Each call
 * invokes the wrapped provider and returns that owner's store. The picker wraps its activity
 * provider with this, so its view model lives in the activity's store.
 */
package app.collect.ui.library;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        // Throws ClassCastException if the provider returns something that is not a
        // ViewModelStoreOwner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner)provider.invoke();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreSupplier(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
