/*
 * Dagger factory that creates a new SharedPrefsStorage from the provided Application on each get()
 * call. All of these instances open the same "app_config" preferences file.
 */
package app.settings;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SharedPrefsStorageFactory implements Factory<Object> {
    public final Provider<Application> applicationProvider;

    public SharedPrefsStorageFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Application application = this.applicationProvider.get();
        return new SharedPrefsStorage(application);
    }
}
