/*
 * Fills an HtmlFragment's dependencies by first running the supertype injector for the inherited
 * KauaiBaseFragment fields, then setting the client field from its provider.
 */
package za.co.cyvivik.loyalty.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HtmlFragment_MembersInjector implements MembersInjector<HtmlFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<OkHttpClient> clientProvider;

  public HtmlFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<OkHttpClient> clientProvider) {
    // These checks run only when assertions are enabled, so otherwise a null argument is stored as
    // is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public void injectMembers(HtmlFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first so inherited fields are filled before client; each injection calls
    // get again, and whether that yields a shared client depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.client = clientProvider.get();
  }

  public static MembersInjector<HtmlFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<OkHttpClient> clientProvider) {
    return new HtmlFragment_MembersInjector(supertypeInjector, clientProvider);
  }
}
