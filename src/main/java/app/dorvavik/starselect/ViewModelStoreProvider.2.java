/*
 * Yields the ViewModelStore of whatever owner a producer function returns, asking the producer
 * again on each invoke; SubjectMaterialFragment pairs it with FragmentOwnerProvider so its view
 * model lives in its own store.
 */
package app.dorvavik.starselect;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0 ownerProducer;

    @Override
    public ViewModelStore invoke() {
        // The producer's result is cast, so it must be a ViewModelStoreOwner or this throws.
        ViewModelStoreOwner _viewModelStoreOwner = (ViewModelStoreOwner) ownerProducer.invoke();
        ViewModelStore _viewModelStore = _viewModelStoreOwner.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(_viewModelStore, "ownerProducer().viewModelStore");
        return _viewModelStore;
    }

    public ViewModelStoreProvider(Function0<? extends ViewModelStoreOwner> ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
