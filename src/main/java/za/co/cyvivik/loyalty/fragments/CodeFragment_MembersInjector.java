/*
 * Fills CodeFragment's injected fields from dependency providers. The constructor stores an
 * injector for the DialogFragment supertype and one provider per field. injectMembers runs the
 * supertype injector first, then assigns the REST API, the Firebase manager and the popup manager,
 * calling each provider's get on every injection. create is a static factory that takes the same
 * arguments as the constructor.
 */
package za.co.cyvivik.loyalty.fragments;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;

public final class CodeFragment_MembersInjector implements MembersInjector<CodeFragment> {
  private final MembersInjector<DialogFragment> supertypeInjector;
  private final Provider<FirebaseRestApi> firebaseRestApiProvider;
  private final Provider<FirebaseManager> firebaseManagerProvider;
  private final Provider<PopupManager> popupManagerProvider;

  public CodeFragment_MembersInjector(MembersInjector<DialogFragment> supertypeInjector, Provider<FirebaseRestApi> firebaseRestApiProvider, Provider<FirebaseManager> firebaseManagerProvider, Provider<PopupManager> popupManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments pass
    // unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert firebaseRestApiProvider != null;
    this.firebaseRestApiProvider = firebaseRestApiProvider;
    assert firebaseManagerProvider != null;
    this.firebaseManagerProvider = firebaseManagerProvider;
    assert popupManagerProvider != null;
    this.popupManagerProvider = popupManagerProvider;
  }

  @Override
  public void injectMembers(CodeFragment instance) {  
    // A null instance is rejected at once, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so inherited fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.firebaseRestApi = firebaseRestApiProvider.get(); 
    instance.firebaseManager = firebaseManagerProvider.get(); 
    instance.popupManager = popupManagerProvider.get(); 
  }

  public static MembersInjector<CodeFragment> create(MembersInjector<DialogFragment> supertypeInjector, Provider<FirebaseRestApi> firebaseRestApiProvider, Provider<FirebaseManager> firebaseManagerProvider, Provider<PopupManager> popupManagerProvider) {  
      return new CodeFragment_MembersInjector(supertypeInjector, firebaseRestApiProvider, firebaseManagerProvider, popupManagerProvider);
  }
}
