/*
 * Fills the injectable fields of a SimplePopupDialog: the DialogFragment injector runs on the
 * instance first, then the manager field is set from its provider. The constructor and create take
 * the same two dependencies.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class SimplePopupDialog_MembersInjector implements MembersInjector<SimplePopupDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public SimplePopupDialog_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is not
    // caught here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(SimplePopupDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh get call is made on every injection, so whether dialogs share one manager depends on
    // the provider.
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  public static MembersInjector<SimplePopupDialog> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new SimplePopupDialog_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
