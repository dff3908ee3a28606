/*
 * Supplies PopupManager from the module, rejecting a null result with a NullPointerException;
 * create wraps a module.
 */
package za.co.cyvivik.loyalty.dagger;

import dagger.internal.Factory;

import za.co.cyvivik.loyalty.firebase.PopupManager;

public final class ApplicationModule_ProvidePopupManagerFactory implements Factory<PopupManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePopupManagerFactory(ApplicationModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public PopupManager get() {  
    // providePopupManager constructs a new PopupManager, so each get here returns a distinct
    // object.
    PopupManager provided = module.providePopupManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PopupManager> create(ApplicationModule module) {  
    return new ApplicationModule_ProvidePopupManagerFactory(module);
  }
}
