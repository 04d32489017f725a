package app.creation.download;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Calls the owner provider afresh on each invocation. The owner must implement
 * ViewModelStoreOwner, or the cast throws ClassCastException.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProvider;

    @Override
    public final Object invoke() {
        ViewModelStore store = ((ViewModelStoreOwner) ownerProvider.invoke()).getViewModelStore();
        Intrinsics.a(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(Function0 function0) {
        super(0);
        this.ownerProvider = function0;
    }
}
