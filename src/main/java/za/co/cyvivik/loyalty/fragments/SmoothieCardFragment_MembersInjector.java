/*
 * Fills the injectable fields of a SmoothieCardFragment through Dagger. injectMembers first lets
 * the KauaiBaseFragment injector fill the inherited fields, then takes one FirebaseManager, one
 * FirebaseRestApi and one PopupManager from their providers and stores them in the fragment. The
 * static create method only wraps the constructor.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;

public final class SmoothieCardFragment_MembersInjector
    implements MembersInjector<SmoothieCardFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<FirebaseRestApi> firebaseRestApiProvider;
  private final Provider<PopupManager> popupManagerProvider;

  /**
   * Each assert rejects a null argument only when assertions are enabled at run time; otherwise a
   * null is stored and fails later, on the first injectMembers call.
   */
  public SmoothieCardFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FirebaseRestApi> firebaseRestApiProvider,
      Provider<PopupManager> popupManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert firebaseRestApiProvider != null;
    this.firebaseRestApiProvider = firebaseRestApiProvider;
    assert popupManagerProvider != null;
    this.popupManagerProvider = popupManagerProvider;
  }

  @Override
  public void injectMembers(SmoothieCardFragment instance) {
    // A null fragment fails here at once with a clear message, not deep inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the fragment's own, and each provider's get is called
    // again on every injection.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.firebaseRestApi = firebaseRestApiProvider.get();
    instance.popupManager = popupManagerProvider.get();
  }

  public static MembersInjector<SmoothieCardFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FirebaseRestApi> firebaseRestApiProvider,
      Provider<PopupManager> popupManagerProvider) {
    return new SmoothieCardFragment_MembersInjector(
        supertypeInjector, firebaseManagerProvider, firebaseRestApiProvider, popupManagerProvider);
  }
}
