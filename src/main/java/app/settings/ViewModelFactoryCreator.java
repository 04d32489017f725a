/*
 * Dagger factory that, on each get() call, fetches the map from ViewModel classes to their
 * providers and wraps it in a new ViewModelFactory.
 */
package app.settings;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;

public final class ViewModelFactoryCreator implements Factory<Object> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;

    public ViewModelFactoryCreator(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

    @Override
    public Object get() {
        // The map is obtained from the provider at every call rather than once at construction.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> map = this.mapProvider.get();
        return new ViewModelFactory(map);
    }
}
