/*
 * Dagger factory that builds a new SelectHistoryViewModel on each get(). It pulls a fresh value
 * from both providers every time: appInfoProvider supplies the KvStorage and storageProvider
 * supplies the MaterialApi.
 */
package app.mediapicker.select;

import app.material.search.MaterialApi;
import app.settings.KvStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<KvStorage> appInfoProvider;
    public final Provider<MaterialApi> storageProvider;

    @Override
    public Object get() {
        KvStorage appInfo = this.appInfoProvider.get();
        MaterialApi storage = this.storageProvider.get();
        return new SelectHistoryViewModel(appInfo, storage);
    }

    public ServiceFactory(Provider<KvStorage> appInfoProvider, Provider<MaterialApi> storageProvider) {
        super();
        this.appInfoProvider = appInfoProvider;
        this.storageProvider = storageProvider;
    }
}
