/*
 * Fills KauaiBaseFragment's firebaseManager field from a provider after running the injector for
 * Fragment's own fields. Subclass injectors such as HtmlFragment's take an injector of this type
 * as their supertype, so each injection fills fields from Fragment down to the subclass.
 */
package za.co.cyvivik.loyalty.fragments;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class KauaiBaseFragment_MembersInjector
    implements MembersInjector<KauaiBaseFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public KauaiBaseFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(KauaiBaseFragment instance) {
    // A null instance is rejected before any delegation, so nothing is ever partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  /**
   * Static factory that matches the constructor, with the same assertion-only null checks.
   */
  public static MembersInjector<KauaiBaseFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new KauaiBaseFragment_MembersInjector(
        supertypeInjector, firebaseManagerProvider);
  }
}
