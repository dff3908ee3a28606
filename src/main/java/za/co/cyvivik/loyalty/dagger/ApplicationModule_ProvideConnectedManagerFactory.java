/*
 * Supplies ConnectedManager for Dagger. On each get it takes a FirebaseManager from the given
 * provider, passes it to the module's provideConnectedManager, and rejects a null result.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class ApplicationModule_ProvideConnectedManagerFactory implements Factory<ConnectedManager> {
  private final ApplicationModule module;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public ApplicationModule_ProvideConnectedManagerFactory(ApplicationModule module, Provider<FirebaseManager> firebaseManagerProvider) {  
    // These asserts run only when assertions are enabled. Otherwise a null module fails later, at
    // the first get.
    assert module != null;
    this.module = module;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public ConnectedManager get() {  
    // The provider is asked again on every call. Whether the FirebaseManager is shared depends on
    // how that provider is scoped.
    ConnectedManager provided = module.provideConnectedManager(firebaseManagerProvider.get());
    // A null result throws right away, so a consumer never receives a null ConnectedManager.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConnectedManager> create(ApplicationModule module, Provider<FirebaseManager> firebaseManagerProvider) {  
    return new ApplicationModule_ProvideConnectedManagerFactory(module, firebaseManagerProvider);
  }
}
