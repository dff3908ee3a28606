/*
 * Fills SplashActivity's injected fields: injectMembers runs the base-class injector first, then
 * sets firebaseManager and restApi from their providers, calling get on each injection. create is
 * a plain factory for the constructor.
 */
package za.co.cyvivik.loyalty.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final MembersInjector<KauaiBaseActivity> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<RestApi> restApiProvider;

  public SplashActivity_MembersInjector(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<RestApi> restApiProvider) {
    // Asserts run only with assertions enabled; otherwise a null argument surfaces as a
    // NullPointerException when injecting.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first so they are in place before this class's fields.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.restApi = restApiProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<KauaiBaseActivity> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<RestApi> restApiProvider) {
    return new SplashActivity_MembersInjector(supertypeInjector, firebaseManagerProvider, restApiProvider);
  }
}
