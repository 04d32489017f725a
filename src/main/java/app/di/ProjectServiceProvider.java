package app.di;

import app.activity.api.ActivityApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import util.ViewUtils2;

public final class ProjectServiceProvider implements Factory<ActivityApi> {
    public final AppModule module;
    public final Provider<Retrofit> retrofitProvider;

    public ProjectServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ActivityApi get() {
        // ActivityApi is created from the Retrofit supplied on each get(). It shares that
        // instance's base URL, client and converter.
        return ViewUtils2.notNull(module.provideActivityApi(retrofitProvider.get()));
    }
}
