/*
 * Fills the injected FirebaseManager field of a PaymentOptionsFragment, after first letting the
 * DialogFragment injector handle any fields of the base class.
 */
package za.co.cyvivik.loyalty.fragments;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class PaymentOptionsFragment_MembersInjector
    implements MembersInjector<PaymentOptionsFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public PaymentOptionsFragment_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(PaymentOptionsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on each injection, so whether instances are shared depends on
    // its binding.
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  public static MembersInjector<PaymentOptionsFragment> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new PaymentOptionsFragment_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
