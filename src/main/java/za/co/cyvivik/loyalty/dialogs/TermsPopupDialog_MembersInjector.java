/*
 * Fills the injectable fields of a TermsPopupDialog: the DialogFragment injector runs on the
 * instance first, then pref and restApi are taken from their providers. The static create method
 * and the constructor accept the same three dependencies.
 */
package za.co.cyvivik.loyalty.dialogs;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class TermsPopupDialog_MembersInjector
    implements MembersInjector<TermsPopupDialog> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<Pref> prefProvider;
  private final Provider<RestApi> restApiProvider;

  public TermsPopupDialog_MembersInjector(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<RestApi> restApiProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public void injectMembers(TermsPopupDialog instance) {
    // A null instance fails at once with NullPointerException, before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The providers are asked anew on each call, so whether dialogs share one Pref or RestApi
    // depends on how those providers are bound.
    instance.pref = prefProvider.get();
    instance.restApi = restApiProvider.get();
  }

  public static MembersInjector<TermsPopupDialog> create(
      MembersInjector<DialogFragment> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<RestApi> restApiProvider) {
    return new TermsPopupDialog_MembersInjector(supertypeInjector, prefProvider, restApiProvider);
  }
}
