/*
 * Supplies a Pref for injection: each get passes a Context from the context provider to
 * ApplicationModule.providePref and returns the result, throwing NullPointerException if it is
 * null.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.classes.Pref;

public final class ApplicationModule_ProvidePrefFactory implements Factory<Pref> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePrefFactory(ApplicationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Pref get() {  
    // Nothing is cached here, so every get fetches a Context and calls the module again.
    Pref provided = module.providePref(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Pref> create(ApplicationModule module, Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidePrefFactory(module, contextProvider);
  }
}
