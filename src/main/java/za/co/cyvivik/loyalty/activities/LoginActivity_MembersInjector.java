/*
 * Fills LoginActivity's injected fields: injectMembers first runs the base-class injector, then
 * sets pref and restApi from their providers, calling get on each injection. create is a plain
 * factory for the constructor.
 */
package za.co.cyvivik.loyalty.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final MembersInjector<KauaiBaseActivity> supertypeInjector;
  private final Provider<Pref> prefProvider;
  private final Provider<RestApi> restApiProvider;

  public LoginActivity_MembersInjector(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<RestApi> restApiProvider) {
    // These asserts run only with assertions enabled; otherwise a null argument shows up as a
    // NullPointerException on the first injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class is injected first, so its fields are set before this class's own.
    supertypeInjector.injectMembers(instance);
    instance.pref = prefProvider.get();
    instance.restApi = restApiProvider.get();
  }

  public static MembersInjector<LoginActivity> create(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<RestApi> restApiProvider) {
    return new LoginActivity_MembersInjector(supertypeInjector, prefProvider, restApiProvider);
  }
}
