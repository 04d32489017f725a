/*
 * Returns the ViewModelStore of the owner given by the wrapped provider, asking the provider again
 * on each invoke. FeedDetailFragment passes one wrapping a FragmentProvider to
 * createViewModelLazy, so the view model is scoped to that fragment.
 */
package app.feed.comment2;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        // The provider's result is cast to ViewModelStoreOwner, so an object that isn't one throws
        // ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.provider.invoke()).getViewModelStore();
        Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
