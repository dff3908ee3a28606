/*
 * Supplies a LayoutInflater: get fetches a Context from contextProvider and passes it to
 * provideLayoutInflater. A null result is rejected with a NullPointerException. create pairs a
 * module with the context provider.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLayoutInflaterFactory implements Factory<LayoutInflater> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideLayoutInflaterFactory(ApplicationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {  
    // The inflater is obtained through LayoutInflater.from on the supplied context, on every get.
    LayoutInflater provided = module.provideLayoutInflater(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LayoutInflater> create(ApplicationModule module, Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvideLayoutInflaterFactory(module, contextProvider);
  }
}
