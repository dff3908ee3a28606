/*
 * Dagger members injector for FeedbackFragment. It runs the KauaiBaseFragment injector first, then
 * fills restApi and preferences, asking each provider once per call. The constructor checks for
 * null providers only through assert statements, which run only when assertions are enabled.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<Pref> preferencesProvider;

  public FeedbackFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> preferencesProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // A null instance fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.restApi = restApiProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<FeedbackFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Pref> preferencesProvider) {
    return new FeedbackFragment_MembersInjector(
        supertypeInjector,
        restApiProvider,
        preferencesProvider);
  }
}
