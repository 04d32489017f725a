/*
 * Dagger factory that builds a new SolicitViewModel on each get call, taking the ActivityApi from
 * its provider at that moment rather than at construction.
 */
package solicit.viewmodel;

import app.activity.api.ActivityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link SolicitViewModel}
 */
public final class SolicitViewModelFactory implements Factory {
    public final Provider<ActivityApi> activityServiceProvider;

    public SolicitViewModelFactory(Provider<ActivityApi> activityServiceProvider) {
        super();
        this.activityServiceProvider = activityServiceProvider;
    }

    @Override
    public Object get() {
        ActivityApi activityService = activityServiceProvider.get();
        return new SolicitViewModel(activityService);
    }
}
