package app.relate.period.ui;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Reads the store from the owner on each call. The owner must implement ViewModelStoreOwner, or
 * the cast throws ClassCastException.
 */
public final class ViewModelStoreLambda extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public final Function0 ownerProducer;

    public ViewModelStoreLambda(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
