/*
 * Resolves a ViewModelStore lazily: invoke calls the wrapped provider and casts the result to
 * ViewModelStoreOwner. The provider must therefore return an owner, here the fragment through
 * FragmentProvider, or a ClassCastException is thrown.
 */
package app.download2;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) provider.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
