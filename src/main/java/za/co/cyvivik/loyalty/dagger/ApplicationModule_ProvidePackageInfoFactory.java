/*
 * Supplies the app's PackageInfo: get fetches a Context from contextProvider, asks
 * providePackageInfo for that package and rejects a null result. create pairs a module with the
 * context provider.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.content.pm.PackageInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePackageInfoFactory implements Factory<PackageInfo> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePackageInfoFactory(ApplicationModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageInfo get() {  
    // An IllegalStateException thrown when the package is not found passes through get unchanged.
    PackageInfo provided = module.providePackageInfo(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PackageInfo> create(ApplicationModule module, Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvidePackageInfoFactory(module, contextProvider);
  }
}
