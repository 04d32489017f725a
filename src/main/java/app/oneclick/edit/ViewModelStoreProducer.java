package app.oneclick.edit;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    /**
     * The producer must return a ViewModelStoreOwner. Any other object makes invoke throw
     * ClassCastException.
     */
    public ViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The owner is looked up again on every call, not cached.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

}
