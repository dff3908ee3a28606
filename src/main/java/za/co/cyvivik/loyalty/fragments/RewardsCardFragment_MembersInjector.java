/*
 * Injects a RewardsCardFragment: the KauaiBaseFragment injector runs first for inherited fields,
 * then the FirebaseManager, WindowManager and ConnectedManager providers fill the fragment's own
 * three fields. The fragment reads firebaseManager and windowManager in its lifecycle methods, so
 * injection has to finish before onCreateView.
 */
package za.co.cyvivik.loyalty.fragments;

import android.view.WindowManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class RewardsCardFragment_MembersInjector
    implements MembersInjector<RewardsCardFragment> {
  private final MembersInjector<KauaiBaseFragment> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<WindowManager> windowManagerProvider;
  private final Provider<ConnectedManager> connectedManagerProvider;

  public RewardsCardFragment_MembersInjector(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<ConnectedManager> connectedManagerProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise nulls are
    // stored and fail later, when injectMembers calls them.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert windowManagerProvider != null;
    this.windowManagerProvider = windowManagerProvider;
    assert connectedManagerProvider != null;
    this.connectedManagerProvider = connectedManagerProvider;
  }

  @Override
  public void injectMembers(RewardsCardFragment instance) {
    // A null target fails at once, before the supertype injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass's own, so base-class state is in place
    // first.
    supertypeInjector.injectMembers(instance);
    // Fields are set in a fixed order, each through a separate provider call on every injection.
    instance.firebaseManager = firebaseManagerProvider.get();
    instance.windowManager = windowManagerProvider.get();
    instance.connectedManager = connectedManagerProvider.get();
  }

  /**
   * Static factory taking the providers in the same order as the constructor.
   */
  public static MembersInjector<RewardsCardFragment> create(
      MembersInjector<KauaiBaseFragment> supertypeInjector,
      Provider<FirebaseManager> firebaseManagerProvider,
      Provider<WindowManager> windowManagerProvider,
      Provider<ConnectedManager> connectedManagerProvider) {
    return new RewardsCardFragment_MembersInjector(supertypeInjector, firebaseManagerProvider, windowManagerProvider, connectedManagerProvider);
  }
}
