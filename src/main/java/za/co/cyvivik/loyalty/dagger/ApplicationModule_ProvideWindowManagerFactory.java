/*
 * Supplies a WindowManager for injection: each get passes a Context from its provider to
 * ApplicationModule.provideWindowManager and returns the result, throwing NullPointerException on
 * null.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final ApplicationModule module;
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideWindowManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, at get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WindowManager get() {  
    WindowManager provided = module.provideWindowManager(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<WindowManager> create(ApplicationModule module, Provider<Context> contextProvider) {  
    return new ApplicationModule_ProvideWindowManagerFactory(module, contextProvider);
  }
}
