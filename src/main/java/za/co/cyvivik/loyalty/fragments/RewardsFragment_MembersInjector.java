/*
 * Fills a RewardsFragment's injected members: the base-fragment members first through the
 * supertype injector, then the firebaseManager field from its provider. Both collaborators are
 * checked non-null by assertions at construction, and injecting into null throws a
 * NullPointerException before anything is set.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class RewardsFragment_MembersInjector implements MembersInjector<RewardsFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public RewardsFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(RewardsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on each injection; whether that yields a shared instance depends on the
    // provider's binding.
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  public static MembersInjector<RewardsFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new RewardsFragment_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
