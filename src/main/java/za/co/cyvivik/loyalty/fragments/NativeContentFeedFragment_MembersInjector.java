/*
 * Fills the injected field of the feed fragment. The constructor keeps an injector for the base
 * fragment and a provider for the REST API. injectMembers runs the base injector first, then sets
 * firebaseRestApi from the provider. create is a plain factory that returns a new injector built
 * from the same two arguments.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.FirebaseRestApi;

public final class NativeContentFeedFragment_MembersInjector implements MembersInjector<NativeContentFeedFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<FirebaseRestApi> firebaseRestApiProvider;

  public NativeContentFeedFragment_MembersInjector(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<FirebaseRestApi> firebaseRestApiProvider) {  
    // These asserts are checked only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseRestApiProvider != null;
    this.firebaseRestApiProvider = firebaseRestApiProvider;
  }

  @Override
  public void injectMembers(NativeContentFeedFragment instance) {  
    // A null instance fails here with a clear message instead of failing inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.firebaseRestApi = firebaseRestApiProvider.get();
  }

  public static MembersInjector<NativeContentFeedFragment> create(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<FirebaseRestApi> firebaseRestApiProvider) {  
      return new NativeContentFeedFragment_MembersInjector(supertypeInjector, firebaseRestApiProvider);
  }
}
