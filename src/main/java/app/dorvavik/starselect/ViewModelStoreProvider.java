package app.dorvavik.starselect;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Calls provider on every invoke, so the store is fetched when the view model is first needed. The
 * result must be a ViewModelStoreOwner or the cast fails.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }


    @Override
    public Object invoke() {
        ViewModelStore ownerProducer = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        Intrinsics.a(((Object) ownerProducer), "ownerProducer().viewModelStore");

        return ownerProducer;
    }


}
