package app.download2;

import o.o.q0;
import o.o.r0;

import z.v.b.Function0;
import z.v.c.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        // The provider's result must implement r0; otherwise the cast throws ClassCastException.
        q0 viewModelStore = ((r0) provider.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
