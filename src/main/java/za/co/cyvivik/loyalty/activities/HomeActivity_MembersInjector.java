/*
 * Fills HomeActivity's three injected fields from their providers. It first runs the injector for
 * the FragmentActivity supertype.
 */
package za.co.cyvivik.loyalty.activities;

import android.support.v4.app.FragmentActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<FragmentActivity> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<Pref> preferencesProvider;
  private final Provider<PopupManager> popupManagerProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<FragmentActivity> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider, Provider<Pref> preferencesProvider, Provider<PopupManager> popupManagerProvider) {  
    // These checks run only when assertions are enabled. Without them, a null provider is stored
    // and fails later, when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert popupManagerProvider != null;
    this.popupManagerProvider = popupManagerProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {  
    // A null instance is rejected before any injector or provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Every call asks each provider again through get(). Whether that returns a shared or a new
    // object depends on the provider.
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.popupManager = popupManagerProvider.get();
  }

  /**
   * Static factory that builds the injector exactly as the constructor does.
   */
  public static MembersInjector<HomeActivity> create(
      MembersInjector<FragmentActivity> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider, Provider<Pref> preferencesProvider, Provider<PopupManager> popupManagerProvider) {  
    return new HomeActivity_MembersInjector(supertypeInjector, firebaseManagerProvider, preferencesProvider, popupManagerProvider);
  }
}
