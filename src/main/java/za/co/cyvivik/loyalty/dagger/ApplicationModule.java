/*
 * Dagger module for app-wide objects, built from the application context only. provideOkHttpClient
 * makes an HTTP client for each Retrofit built here: one rooted at BuildConfig.API_ROOT for
 * RestApi, and one at BuildConfig.FIREBASE_ROOT for FirebaseRestApi. Both use a Gson with
 * Base.EXTRAS registered. When the loyalty.stub system property is set, an interceptor sends every
 * request to the stub's scheme, host and port, and stubbed() rewrites Firebase URLs the same way.
 * Most providers are @Singleton; the client, Gson, inflater, PackageInfo and WindowManager are
 * built anew on each injection.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import za.co.cyvivik.loyalty.BuildConfig;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.model.Base;

@Module
public class ApplicationModule {

    /**
     * The one place that reads the setting: with -Dloyalty.stub=http://127.0.0.1:PORT every host the
     * code names is served by the local stub server. Null keeps the code's own URLs.
     */
    public static final String STUB_URL = System.getProperty("loyalty.stub");

    /**
     * A Firebase URL the code names, with its scheme and host given to the stub when the setting is
     * on: "https://db.example/" becomes "http://127.0.0.1:PORT/".
     */
    public static String stubbed(String url) {
        // The path and query are kept. A URL without an http or https prefix does not match the
        // pattern and is returned unchanged.
        return STUB_URL == null ? url : url.replaceFirst("^https?://[^/]+", STUB_URL);
    }

    private final Context context;

    public ApplicationModule(Context context) {
        // Keeping the application context means the singletons built from it do not hold on to the
        // activity that created the module.
        this.context = context.getApplicationContext();
    }

    @Provides @Singleton
    FirebaseManager provideFirebaseManager() {
        return FirebaseManager.getInstance();
    }

    @Provides @Singleton
    ConnectedManager provideConnectedManager(FirebaseManager firebaseManager) {
        // Built from the injected FirebaseManager, so Dagger provides that one first.
        return ConnectedManager.getInstance(firebaseManager);
    }

    @Provides
    OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (STUB_URL != null) {
            // Parsed once per client. HttpUrl.parse returns null for a value that is not an http
            // or https URL, and the interceptor would then fail on its first request.
            final HttpUrl stub = HttpUrl.parse(STUB_URL);
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl url = request.url().newBuilder()
                            .scheme(stub.scheme()).host(stub.host()).port(stub.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        return builder.build();
    }

    @Provides @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // provideGson() is called directly here, not injected, so this converter gets its own
        // Gson.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.API_ROOT)
                .client(okHttpClient)
                // Callbacks of enqueued calls run on the main thread, as Retrofit does on Android;
                // off Dalvik (the Robolectric host) it would run them on OkHttp's threads.
                .callbackExecutor(new Executor() {
                    private final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // Posting to a Handler on the main looper runs each callback on the UI
                        // thread, in the order posted.
                        main.post(command);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides @Singleton
    RestApi provideRestApi(Retrofit retrofit) {
        // Retrofit builds a RestApi implementation from the interface's annotations. Being a
        // singleton, one instance serves every injection.
        return retrofit.create(RestApi.class);
    }

    @Provides @Singleton
    Context provideContext() {
        return context;
    }

    @Provides @Singleton
    Pref providePref(Context context) {
        return Pref.getInstance(context);
    }

    @Provides @Singleton
    FirebaseRestApi provideFirebaseRestApi(OkHttpClient okHttpClient) {
        // A separate Retrofit because the base URL differs. It receives its own client from
        // provideOkHttpClient.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.FIREBASE_ROOT)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(provideGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FirebaseRestApi.class);
    }

    @Provides @Singleton
    PopupManager providePopupManager() {
        return new PopupManager();
    }

    @Provides
    LayoutInflater provideLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Provides
    Gson provideGson() {
        // A new Gson is built on each call. Every Gson made here, including those in both
        // converters, has Base.EXTRAS registered.
        return new GsonBuilder().registerTypeAdapterFactory(Base.EXTRAS).create();
    }

    @Provides
    PackageInfo providePackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always looks up its own package, so a failure is turned into an unchecked
            // exception instead of returning null, which the factory would reject anyway.
            throw new IllegalStateException(e);
        }
    }

    @Provides
    WindowManager provideWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
