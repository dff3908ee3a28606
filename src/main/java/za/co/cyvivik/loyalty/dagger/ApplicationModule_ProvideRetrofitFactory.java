/*
 * Supplies a Retrofit for injection: each get passes an OkHttpClient from its provider to
 * ApplicationModule.provideRetrofit and returns the result, throwing NullPointerException on null.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApplicationModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ApplicationModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApplicationModule_ProvideRetrofitFactory(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {  
    // Nothing is cached here, so each get builds through the module again with whatever client the
    // provider returns.
    Retrofit provided = module.provideRetrofit(okHttpClientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(ApplicationModule module, Provider<OkHttpClient> okHttpClientProvider) {  
    return new ApplicationModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}
