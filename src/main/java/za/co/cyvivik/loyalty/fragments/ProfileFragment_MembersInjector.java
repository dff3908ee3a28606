/*
 * Injects a ProfileFragment: the KauaiBaseFragment injector fills the base-class fields first,
 * then the RestApi and Pref providers set the fragment's restApi and preferences fields.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<Pref> preferencesProvider;

  public ProfileFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> preferencesProvider) {
    // Null checks here only take effect when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // A null target fails at once with NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each field is set from its own provider call, made anew on every injection.
    instance.restApi = restApiProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<ProfileFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> preferencesProvider) {
    return new ProfileFragment_MembersInjector(supertypeInjector, restApiProvider, preferencesProvider);
  }
}
