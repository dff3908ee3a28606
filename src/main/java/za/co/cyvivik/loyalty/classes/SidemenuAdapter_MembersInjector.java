/*
 * Dagger members injector for SidemenuAdapter: injectMembers first runs the BaseAdapter injector
 * on the instance, then sets its firebaseManager field from the provider, and create builds one
 * from those two dependencies.
 */
package za.co.cyvivik.loyalty.classes;

import android.widget.BaseAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public final class SidemenuAdapter_MembersInjector
        implements MembersInjector<SidemenuAdapter> {
    private final MembersInjector<BaseAdapter>
            supertypeInjector;
    private final Provider<FirebaseManager> firebaseManagerProvider;

    public SidemenuAdapter_MembersInjector(
            MembersInjector<BaseAdapter> supertypeInjector,
            Provider<FirebaseManager> firebaseManagerProvider) {
        // These assert checks run only when Java assertions are enabled; otherwise null arguments
        // are stored as given.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert firebaseManagerProvider != null;
        this.firebaseManagerProvider = firebaseManagerProvider;
    }

    @Override
    public void injectMembers(SidemenuAdapter instance) {
        // A null instance fails here before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // The provider is asked on each injection, so whether adapters share one FirebaseManager
        // depends on how that provider is bound.
        instance.firebaseManager = firebaseManagerProvider.get();
    }

    public static MembersInjector<SidemenuAdapter> create(
            MembersInjector<BaseAdapter> supertypeInjector,
            Provider<FirebaseManager> firebaseManagerProvider) {
        return new SidemenuAdapter_MembersInjector(
                supertypeInjector, firebaseManagerProvider);
    }
}
