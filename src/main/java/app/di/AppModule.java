/*
 * Builds the Retrofit instance and the four service interfaces made from it. Each service method
 * turns the given Retrofit into a proxy for one interface, so those proxies share its client, base
 * URL and Gson converter.
 */
package app.di;

import app.common.info.MediaInfo;
import app.activity.api.ActivityApi;
import app.dorvavik.source.DorvaVikService;
import app.feedback.ReportService;
import app.repository.user.UserApi;
import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule {

    /**
     * baseUrl throws when getName returns null or text that is not a valid http or https URL. A
     * bad base URL therefore fails here, when the Retrofit is built, rather than at the first
     * request.
     */
    Retrofit provideRetrofit(OkHttpClient okHttpClient, MediaInfo appConfig, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl(appConfig.getName())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    DorvaVikService provideKeyService(Retrofit retrofit) {
        return retrofit.create(DorvaVikService.class);
    }

    ActivityApi provideActivityApi(Retrofit retrofit) {
        return retrofit.create(ActivityApi.class);
    }

    ReportService provideUserService(Retrofit retrofit) {
        return retrofit.create(ReportService.class);
    }
}
