/*
 * Resolves the ViewModelStore for a lazily built view model. invoke calls the wrapped provider,
 * casts the result to ViewModelStoreOwner and returns that owner's store. StarSelectFragment wraps
 * a FragmentProvider in it, so the store is the fragment's own.
 */
package app.dorvavik.starselect;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }


    @Override
    public Object invoke() {
        // A provider result that is not a ViewModelStoreOwner throws ClassCastException.
        ViewModelStore ownerProducer = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        Intrinsics.areEqual(ownerProducer, "ownerProducer().viewModelStore");

        return ownerProducer;
    }


}
