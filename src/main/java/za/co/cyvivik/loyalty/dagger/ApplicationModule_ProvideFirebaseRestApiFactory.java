/*
 * Supplies FirebaseRestApi: get takes an OkHttpClient from the injected provider, passes it to
 * provideFirebaseRestApi and rejects a null result. create pairs a module with that client
 * provider.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import za.co.cyvivik.loyalty.api.FirebaseRestApi;

public final class ApplicationModule_ProvideFirebaseRestApiFactory implements Factory<FirebaseRestApi> {
  private final ApplicationModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationModule_ProvideFirebaseRestApiFactory(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public FirebaseRestApi get() {  
    // The client is fetched from its provider on every get, before the module builds the API
    // around it.
    FirebaseRestApi provided = module.provideFirebaseRestApi(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FirebaseRestApi> create(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ApplicationModule_ProvideFirebaseRestApiFactory(module, okHttpClientProvider);
  }
}
