/*
 * Fills the injected fields of a GcmRegService from providers. create and the constructor capture
 * one provider per field, plus an injector for the IntentService supertype. injectMembers runs the
 * supertype injector first and then takes a value from each provider into pref, firebaseManager
 * and restApi. Each field gets whatever its provider returns on that call, so any sharing or
 * scoping of instances is decided by the providers, not here.
 */
package za.co.cyvivik.loyalty.gcm;

import android.app.IntentService;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class GcmRegService_MembersInjector implements MembersInjector<GcmRegService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<Pref> prefProvider;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<RestApi> restApiProvider;

  public GcmRegService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<RestApi> restApiProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert prefProvider != null;
    this.prefProvider = prefProvider;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public void injectMembers(GcmRegService instance) {
    // Rejects a null target up front with a clear message, instead of failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.pref = prefProvider.get();
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.restApi = restApiProvider.get();
  }

  public static MembersInjector<GcmRegService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<Pref> prefProvider,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<RestApi> restApiProvider) {  
      return new GcmRegService_MembersInjector(supertypeInjector, prefProvider, firebaseManagerProvider, restApiProvider);
  }
}
