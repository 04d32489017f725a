package app.edit.music;

import z.v.b.Function0;
import z.v.c.Lambda;

/**
 * Resolves the view model store of the owner returned by the given producer.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0<o.o.ViewModelStore> {

    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public final o.o.ViewModelStore invoke() {
        // The producer's result must be a ViewModelStoreOwner, or the cast throws. The store is
        // looked up on every call.
        o.o.ViewModelStore viewModelStore = ((o.o.ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
