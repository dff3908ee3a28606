/*
 * Fills the injectable fields of a VerifyPinActivity. injectMembers first runs the injector for
 * KauaiBaseActivity on the same instance, then assigns restApi and pref from their providers. The
 * three collaborators are fixed at construction, either through the constructor or through the
 * static create factory. Each provider's get() is called on every injection, so whether instances
 * are shared depends on the providers passed in.
 */
package za.co.cyvivik.loyalty.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class VerifyPinActivity_MembersInjector implements MembersInjector<VerifyPinActivity> {
  private final MembersInjector<KauaiBaseActivity> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<Pref> prefProvider;

  public VerifyPinActivity_MembersInjector(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> prefProvider) {
    // These asserts only run when assertions are enabled; otherwise a null argument is stored and
    // fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
  }

  @Override
  public void injectMembers(VerifyPinActivity instance) {
    // A null instance is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this class's own, so whatever the base injection sets is
    // in place before restApi and pref are assigned.
    supertypeInjector.injectMembers(instance);
    instance.restApi = restApiProvider.get();
    instance.pref = prefProvider.get();
  }

  public static MembersInjector<VerifyPinActivity> create(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> prefProvider) {
    return new VerifyPinActivity_MembersInjector(supertypeInjector, restApiProvider, prefProvider);
  }
}
