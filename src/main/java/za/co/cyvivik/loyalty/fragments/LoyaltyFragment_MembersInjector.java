/*
 * Dagger members injector for LoyaltyFragment. injectMembers runs the KauaiBaseFragment injector
 * first, then sets the fragment's firebaseManager from the provider, which is what onCreate
 * depends on through Injector.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class LoyaltyFragment_MembersInjector implements MembersInjector<LoyaltyFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public LoyaltyFragment_MembersInjector(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider) {  
    // These asserts only take effect with assertions enabled; otherwise a null argument surfaces
    // later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(LoyaltyFragment instance) {  
    // A null fragment is rejected before anything is injected.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, so they are already set when the subclass field is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  /**
   * Static factory that only wraps the constructor.
   */
  public static MembersInjector<LoyaltyFragment> create(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider) {  
      return new LoyaltyFragment_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
