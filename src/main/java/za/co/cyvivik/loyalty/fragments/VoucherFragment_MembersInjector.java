/*
 * Fills the injectable fields of a VoucherFragment through Dagger. injectMembers first passes the
 * fragment to the injector for the support Fragment base class, then takes a FirebaseManager, a
 * FirebaseRestApi and a PopupManager from their providers and assigns them to the fragment's
 * fields. The static create method only wraps the constructor.
 */
package za.co.cyvivik.loyalty.fragments;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;

public final class VoucherFragment_MembersInjector
    implements MembersInjector<VoucherFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<FirebaseRestApi> firebaseRestApiProvider;
  private final Provider<PopupManager> popupManagerProvider;

  /**
   * Each assert checks one argument for null only when assertions are enabled at run time;
   * otherwise a null provider is kept and fails on the first injection.
   */
  public VoucherFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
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
  public void injectMembers(VoucherFragment instance) {
    // A null fragment fails at once with a clear message, before any injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class injector runs first, and each provider's get is called again for every
    // fragment injected.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.firebaseRestApi = firebaseRestApiProvider.get();
    instance.popupManager = popupManagerProvider.get();
  }

  public static MembersInjector<VoucherFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<FirebaseRestApi> firebaseRestApiProvider,
      Provider<PopupManager> popupManagerProvider) {
    return new VoucherFragment_MembersInjector(
        supertypeInjector, firebaseManagerProvider, firebaseRestApiProvider, popupManagerProvider);
  }
}
