/*
 * A Dagger factory whose get builds a new ActivityServiceHolder on each call, fetching the
 * ActivityApi from the injected provider at that moment.
 */
package app.service.holder;

import app.activity.api.ActivityApi;

import javax.inject.Provider;

public final class ActivityServiceHolderProvider implements dagger.internal.Factory {
    public final Provider<ActivityApi> provider;

    public ActivityServiceHolderProvider(Provider<ActivityApi> getProvider) {
        this.provider = getProvider;
    }

    @Override
    public Object get() {
        return new ActivityServiceHolder(provider.get());
    }
}
