/*
 * Turns a supplier of a ViewModelStoreOwner into a supplier of that owner's ViewModelStore. Each
 * invoke calls ownerProducer again and returns the store of whatever it yields, which
 * SyntheticVideoFragment uses to keep its lazy view model in its own store.
 */
package app.oneclick.edit;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProducer extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public ViewModelStoreProducer(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

}
