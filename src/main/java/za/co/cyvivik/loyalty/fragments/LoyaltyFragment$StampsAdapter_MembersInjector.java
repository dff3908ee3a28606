/*
 * Dagger members injector for StampsAdapter. injectMembers first applies the injector for the
 * RecyclerView.Adapter supertype, then stores a FirebaseManager taken from the provider in the
 * adapter's firebaseManager field.
 */
package za.co.cyvivik.loyalty.fragments;

import android.support.v7.widget.RecyclerView;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class LoyaltyFragment$StampsAdapter_MembersInjector implements MembersInjector<LoyaltyFragment.StampsAdapter> {
  private final MembersInjector<RecyclerView.Adapter<LoyaltyFragment.StampViewHolder>> supertypeInjector;
  private final Provider<FirebaseManager> firebaseManagerProvider;

  public LoyaltyFragment$StampsAdapter_MembersInjector(MembersInjector<RecyclerView.Adapter<LoyaltyFragment.StampViewHolder>> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider) {  
    // These checks only run when Java assertions are enabled, so a null argument can get past them
    // and fail later when injectMembers is called.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
  }

  @Override
  public void injectMembers(LoyaltyFragment.StampsAdapter instance) {  
    // A null instance is rejected before either injector touches it.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, and the subclass field is set last.
    supertypeInjector.injectMembers(instance);
    instance.firebaseManager = firebaseManagerProvider.get();
  }

  /**
   * Static factory that does nothing beyond calling the constructor.
   */
  public static MembersInjector<LoyaltyFragment.StampsAdapter> create(MembersInjector<RecyclerView.Adapter<LoyaltyFragment.StampViewHolder>> supertypeInjector, Provider<FirebaseManager> firebaseManagerProvider) {  
      return new LoyaltyFragment$StampsAdapter_MembersInjector(supertypeInjector, firebaseManagerProvider);
  }
}
