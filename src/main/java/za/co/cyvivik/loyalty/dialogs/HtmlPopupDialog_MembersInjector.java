/*
 * Fills the injected members of the HTML popup dialog: first the dialog-fragment supertype's
 * members, then the Firebase manager, taken from its provider on each call.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class HtmlPopupDialog_MembersInjector implements MembersInjector<HtmlPopupDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public HtmlPopupDialog_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument fails later,
    // inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(HtmlPopupDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so members on the dialog-fragment side are set before this class's
    // own field.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  public static MembersInjector<HtmlPopupDialog> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider) {
    return new HtmlPopupDialog_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
