/*
 * Reads a ViewModelStore from whatever owner its producer returns, on each invoke.
 * NotifyMessageFragment pairs it with ActivityGetter, so MainViewModel lives in the host
 * activity's store and is shared with it.
 */
package app.message.notify;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    public final Function0 ownerProducer;

    public ViewModelStoreProvider(Function0 function0) {
        super(0);
        this.ownerProducer = function0;
    }

    @Override
    public ViewModelStore invoke() {
        // The producer here calls requireActivity, which throws IllegalStateException while the
        // fragment is detached.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
