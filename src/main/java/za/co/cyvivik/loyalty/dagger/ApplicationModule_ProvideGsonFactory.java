/*
 * Supplies Gson from the module, rejecting a null result with a NullPointerException; create wraps
 * a module.
 */
package za.co.cyvivik.loyalty.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ApplicationModule_ProvideGsonFactory implements Factory<Gson> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideGsonFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {  
    // Each get returns a new Gson, since provideGson builds one per call.
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideGsonFactory(module);
  }
}
