/*
 * Supplies OkHttpClient from the module, rejecting null with a NullPointerException; create wraps
 * a module.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class ApplicationModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOkHttpClientFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    // Each get builds a new client, with the stub-redirect interceptor whenever loyalty.stub is
    // set.
    OkHttpClient provided = module.provideOkHttpClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideOkHttpClientFactory(module);
  }
}
