package app.collect.ui.library;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Returns the ViewModelStore of whatever owner the wrapped producer yields. The producer must
 * return a ViewModelStoreOwner or the cast fails.
 */
public final class ViewModelStoreSupplier extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner)provider.invoke();
        ViewModelStore viewModelStore = owner.getViewModelStore();
        Intrinsics.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreSupplier(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
