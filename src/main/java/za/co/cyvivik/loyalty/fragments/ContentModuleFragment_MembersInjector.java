/*
 * Fills ContentModuleFragment's injected OkHttp client. injectMembers rejects a null instance,
 * runs the KauaiBaseFragment injector first so inherited fields are set, then takes a client from
 * the provider. create builds the injector from the same two arguments as the constructor.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ContentModuleFragment_MembersInjector implements MembersInjector<ContentModuleFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<OkHttpClient> clientProvider;

  public ContentModuleFragment_MembersInjector(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<OkHttpClient> clientProvider) {  
    // The asserts check the arguments only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public void injectMembers(ContentModuleFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.client = clientProvider.get(); 
  }

  public static MembersInjector<ContentModuleFragment> create(MembersInjector<KauaiBaseFragment> supertypeInjector, Provider<OkHttpClient> clientProvider) {  
      return new ContentModuleFragment_MembersInjector(supertypeInjector, clientProvider);
  }
}
