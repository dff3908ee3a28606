/*
 * Wires the app's shared objects into its screens through a Dagger component built from
 * ApplicationModule. Provision methods hand out shared objects such as the REST client,
 * preferences, Gson and the Firebase managers to any caller. The inject methods fill the @Inject
 * fields of activities, fragments, adapters, dialogs, a service and a view. A caller first builds
 * the component with Initializer.init and then calls inject on its own object before reading any
 * injected field.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.LoginActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.activities.VerifyPinActivity;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.classes.SidemenuAdapter;
import za.co.cyvivik.loyalty.dialogs.HtmlPopupDialog;
import za.co.cyvivik.loyalty.dialogs.RegularPopupDialog;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.fragments.CodeFragment;
import za.co.cyvivik.loyalty.fragments.ContentModuleFragment;
import za.co.cyvivik.loyalty.fragments.FeedbackFragment;
import za.co.cyvivik.loyalty.fragments.HtmlFragment;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment;
import za.co.cyvivik.loyalty.fragments.NativeContentFeedFragment;
import za.co.cyvivik.loyalty.fragments.PaymentOptionsFragment;
import za.co.cyvivik.loyalty.fragments.ProfileFragment;
import za.co.cyvivik.loyalty.fragments.RewardsCardFragment;
import za.co.cyvivik.loyalty.fragments.RewardsFragment;
import za.co.cyvivik.loyalty.fragments.SmoothieCardFragment;
import za.co.cyvivik.loyalty.fragments.VoucherFragment;
import za.co.cyvivik.loyalty.gcm.GcmRegService;
import za.co.cyvivik.loyalty.views.ProfileNumberView;

/**
 * Singleton-scoped bindings are created once for each component instance, so they are shared only
 * among callers that use the same component.
 */
@Singleton
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {
    // Provision methods let code that is not members-injected fetch a binding directly. Scoped
    // bindings come back as the same instance on every call.
    ConnectedManager getConnectedManager();
    Pref getPref();
    Context getContext();
    LayoutInflater getLayoutInflater();
    RestApi getRestApi();
    FirebaseManager getFirebaseManager();
    Gson getGson();
    PackageInfo getPackageInfo();


    // Dagger picks an inject method by the argument's declared type. A subclass passed here gets
    // only the fields declared on SplashActivity and its supertypes injected.
    void inject(SplashActivity splashActivity);

    void inject(VerifyPinActivity verifyPinActivity);

    void inject(LoginActivity loginActivity);

    // ConnectedManager is both provided and members-injected. It has no injected fields, so this
    // call leaves an existing instance unchanged.
    void inject(ConnectedManager connectedManager);


    final class Initializer {
        /**
         * This method is package-private, so only code in the dagger package can build the
         * component. Each call builds a new component with its own singletons, so two results
         * never share instances.
         */
        static ApplicationComponent init(ApplicationModule applicationModule) {
            return DaggerApplicationComponent.builder()
                    .applicationModule(applicationModule)
                    .build();
        }
    }

    void inject(SidemenuAdapter sidemenuAdapter);

    void inject(HomeActivity homeActivity);

    // Nested adapter classes are separate types and need their own inject methods. Injecting the
    // enclosing fragment does not reach them.
    void inject(LoyaltyFragment.LoyaltyProgramsAdapter loyaltyProgramsAdapter);

    void inject(LoyaltyFragment.StampsAdapter stampsAdapter);

    void inject(PaymentOptionsFragment paymentOptionsFragment);

    void inject(ContentModuleFragment contentModuleFragment);

    void inject(FeedbackFragment feedbackFragment);

    void inject(NativeContentFeedFragment nativeContentFeedFragment);

    void inject(HtmlFragment htmlFragment);

    void inject(CodeFragment codeFragment);

    void inject(RegularPopupDialog regularPopupDialog);

    void inject(TermsPopupDialog termsPopupDialog);

    void inject(VoucherFragment voucherFragment);

    void inject(SmoothieCardFragment smoothieCardFragment);

    void inject(RewardsCardFragment rewardsCardFragment);

    // The service is injected through the same component as the UI, so it shares the same
    // singleton instances.
    void inject(GcmRegService gcmRegService);

    void inject(ProfileFragment profileFragment);

    void inject(ProfileNumberView profileNumberView);

    void inject(RewardsFragment.RewardTypesAdapter rewardTypesAdapter);

    void inject(RewardsFragment rewardsFragment);

    void inject(LoyaltyFragment loyaltyFragment);

    void inject(NativeContentFeedFragment.DynamicContentAdapter dynamicContentAdapter);

    void inject(HtmlPopupDialog htmlPopupDialog);
}
