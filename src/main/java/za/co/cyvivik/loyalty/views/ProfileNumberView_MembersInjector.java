/*
 * Fills the RestApi, Retrofit and Pref fields of a ProfileNumberView from three providers, after
 * first running the injector given for its LinearLayout supertype. The constructor and the static
 * create factory take the same four dependencies, and injectMembers draws one value from each
 * provider on every call.
 */
package za.co.cyvivik.loyalty.views;

import android.widget.LinearLayout;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;

public final class ProfileNumberView_MembersInjector
    implements MembersInjector<ProfileNumberView> {
  private final MembersInjector<LinearLayout> supertypeInjector;
  private final Provider<RestApi> restApiProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Pref> prefProvider;

  public ProfileNumberView_MembersInjector(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Pref> prefProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and fails on first use in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
  }

  @Override
  public void injectMembers(ProfileNumberView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields, following the class hierarchy
    // from parent to child.
    supertypeInjector.injectMembers(instance);
    instance.restApi = restApiProvider.get();
    instance.retrofit = retrofitProvider.get();
    instance.pref = prefProvider.get();
  }

  public static MembersInjector<ProfileNumberView> create(
      MembersInjector<LinearLayout> supertypeInjector,
      Provider<RestApi> restApiProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<Pref> prefProvider) {
    return new ProfileNumberView_MembersInjector(
        supertypeInjector, restApiProvider, retrofitProvider, prefProvider);
  }
}
