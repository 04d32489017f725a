package app.message.notify;

import o.o.ViewModelStore;
import o.o.ViewModelStoreOwner;

import z.v.b.Function0;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Same lookup as ViewModelStoreProvider. Paired with FragmentProvider it yields the fragment's own
 * store, so MessageViewModel is not shared with the activity.
 */
public final class ViewModelStoreGetter extends Lambda implements Function0<ViewModelStore> {

    public final Function0 ownerProducer;

    public ViewModelStoreGetter(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }

    @Override
    public ViewModelStore invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.a(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
