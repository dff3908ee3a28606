/*
 * Supplies a RestApi for injection: each get passes a Retrofit from its provider to
 * ApplicationModule.provideRestApi and returns the result, throwing NullPointerException on null.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import za.co.cyvivik.loyalty.api.RestApi;

public final class ApplicationModule_ProvideRestApiFactory implements Factory<RestApi> {
  private final ApplicationModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ApplicationModule_ProvideRestApiFactory(ApplicationModule module, Provider<Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RestApi get() {  
    // The Retrofit comes from its own provider on each call, so the chain of factories runs for
    // every get.
    RestApi provided = module.provideRestApi(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestApi> create(ApplicationModule module, Provider<Retrofit> retrofitProvider) {  
    return new ApplicationModule_ProvideRestApiFactory(module, retrofitProvider);
  }
}
