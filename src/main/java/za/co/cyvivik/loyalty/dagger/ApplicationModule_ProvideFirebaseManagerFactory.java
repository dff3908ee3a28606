/*
 * Supplies FirebaseManager from the module: get calls provideFirebaseManager on each use and
 * rejects a null result with a NullPointerException.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class ApplicationModule_ProvideFirebaseManagerFactory implements Factory<FirebaseManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public FirebaseManager get() {  
    // Nothing is cached here. Each call reaches FirebaseManager.getInstance() through the module.
    FirebaseManager provided = module.provideFirebaseManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FirebaseManager> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideFirebaseManagerFactory(module);
  }
}
