/*
 * Dagger factory that builds a new SolicitViewModel2 on each get call, taking the ActivityApi from
 * its provider at that moment rather than at construction.
 */
package solicit.viewmodel;

import app.activity.api.ActivityApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for {@link SolicitViewModel2}
 */
public final class SolicitPresenterFactory implements Factory {
    public final Provider<ActivityApi> activityServiceProvider;

    public SolicitPresenterFactory(Provider<ActivityApi> activityServiceProvider) {
        super();
        this.activityServiceProvider = activityServiceProvider;
    }

    @Override
    public Object get() {
        ActivityApi activityService = activityServiceProvider.get();
        return new SolicitViewModel2(activityService);
    }
}
