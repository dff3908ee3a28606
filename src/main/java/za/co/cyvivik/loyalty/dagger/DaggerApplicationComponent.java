/*
 * Builds and holds the app's object graph: callers get a Builder, give it the required
 * ApplicationModule, and call build(), whose constructor runs initialize exactly once. initialize
 * creates every provider and members injector from the module, passing earlier providers into
 * later factories, so the order of its statements follows the dependencies. Providers wrapped in
 * ScopedProvider hand back one cached instance for the life of this component, while unwrapped
 * factories call the module's provider method on every get(). The getter methods return instances
 * from those providers, and each inject method passes its target to a members injector that fills
 * the target's fields from the same providers.
 */
package za.co.cyvivik.loyalty.dagger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import za.co.cyvivik.loyalty.activities.HomeActivity;
import za.co.cyvivik.loyalty.activities.HomeActivity_MembersInjector;
import za.co.cyvivik.loyalty.activities.LoginActivity;
import za.co.cyvivik.loyalty.activities.LoginActivity_MembersInjector;
import za.co.cyvivik.loyalty.activities.SplashActivity;
import za.co.cyvivik.loyalty.activities.SplashActivity_MembersInjector;
import za.co.cyvivik.loyalty.activities.VerifyPinActivity;
import za.co.cyvivik.loyalty.activities.VerifyPinActivity_MembersInjector;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.classes.SidemenuAdapter;
import za.co.cyvivik.loyalty.classes.SidemenuAdapter_MembersInjector;
import za.co.cyvivik.loyalty.dialogs.HtmlPopupDialog;
import za.co.cyvivik.loyalty.dialogs.HtmlPopupDialog_MembersInjector;
import za.co.cyvivik.loyalty.dialogs.RegularPopupDialog;
import za.co.cyvivik.loyalty.dialogs.RegularPopupDialog_MembersInjector;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog_MembersInjector;
import za.co.cyvivik.loyalty.firebase.ConnectedManager;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.fragments.CodeFragment;
import za.co.cyvivik.loyalty.fragments.CodeFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.ContentModuleFragment;
import za.co.cyvivik.loyalty.fragments.ContentModuleFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.FeedbackFragment;
import za.co.cyvivik.loyalty.fragments.FeedbackFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.HtmlFragment;
import za.co.cyvivik.loyalty.fragments.HtmlFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.KauaiBaseFragment;
import za.co.cyvivik.loyalty.fragments.KauaiBaseFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment$StampsAdapter_MembersInjector;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.NativeContentFeedFragment;
import za.co.cyvivik.loyalty.fragments.NativeContentFeedFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.PaymentOptionsFragment;
import za.co.cyvivik.loyalty.fragments.PaymentOptionsFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.ProfileFragment;
import za.co.cyvivik.loyalty.fragments.ProfileFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.RewardsCardFragment;
import za.co.cyvivik.loyalty.fragments.RewardsCardFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.RewardsFragment;
import za.co.cyvivik.loyalty.fragments.RewardsFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.SmoothieCardFragment;
import za.co.cyvivik.loyalty.fragments.SmoothieCardFragment_MembersInjector;
import za.co.cyvivik.loyalty.fragments.VoucherFragment;
import za.co.cyvivik.loyalty.fragments.VoucherFragment_MembersInjector;
import za.co.cyvivik.loyalty.gcm.GcmRegService;
import za.co.cyvivik.loyalty.gcm.GcmRegService_MembersInjector;
import za.co.cyvivik.loyalty.views.ProfileNumberView;
import za.co.cyvivik.loyalty.views.ProfileNumberView_MembersInjector;

/**
 * The constructor is private, so instances come only from Builder.build(), which has already
 * checked that the module is present.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each field is assigned once in initialize and only read afterwards, so all getters and inject
   * methods see the same provider objects.
   */
  private Provider<FirebaseManager> provideFirebaseManagerProvider;
  private Provider<ConnectedManager> provideConnectedManagerProvider;
  private Provider<Context> provideContextProvider;
  private Provider<Pref> providePrefProvider;
  private MembersInjector<ProfileNumberView> profileNumberViewMembersInjector;
  /**
   * Left unscoped, so every get() asks the module for a client again; Retrofit and the Firebase
   * REST API each take one client on their first get and keep it through their scoped wrappers.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<RestApi> provideRestApiProvider;
  /**
   * Shared as the supertype injector for several fragment injectors, so the FirebaseManager field
   * it fills is injected into each of those fragments before their own fields.
   */
  private MembersInjector<KauaiBaseFragment> kauaiBaseFragmentMembersInjector;
  private MembersInjector<HtmlFragment> htmlFragmentMembersInjector;
  private MembersInjector<ContentModuleFragment> contentModuleFragmentMembersInjector;
  private MembersInjector<LoyaltyFragment> loyaltyFragmentMembersInjector;
  private MembersInjector<LoyaltyFragment.StampsAdapter> stampsAdapterMembersInjector;
  private MembersInjector<RewardsFragment> rewardsFragmentMembersInjector;
  private Provider<FirebaseRestApi> provideFirebaseRestApiProvider;
  private Provider<PopupManager> providePopupManagerProvider;
  private MembersInjector<CodeFragment> codeFragmentMembersInjector;
  private MembersInjector<NativeContentFeedFragment> nativeContentFeedFragmentMembersInjector;
  private MembersInjector<PaymentOptionsFragment> paymentOptionsFragmentMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private MembersInjector<SidemenuAdapter> sidemenuAdapterMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private MembersInjector<SmoothieCardFragment> smoothieCardFragmentMembersInjector;
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;
  private Provider<LayoutInflater> provideLayoutInflaterProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<PackageInfo> providePackageInfoProvider;
  private MembersInjector<FeedbackFragment> feedbackFragmentMembersInjector;
  private Provider<WindowManager> provideWindowManagerProvider;
  private MembersInjector<RewardsCardFragment> rewardsCardFragmentMembersInjector;
  private MembersInjector<VerifyPinActivity> verifyPinActivityMembersInjector;
  private MembersInjector<RegularPopupDialog> regularPopupDialogMembersInjector;
  private MembersInjector<HtmlPopupDialog> htmlPopupDialogMembersInjector;
  private MembersInjector<TermsPopupDialog> termsPopupDialogMembersInjector;
  private MembersInjector<VoucherFragment> voucherFragmentMembersInjector;
  private MembersInjector<GcmRegService> gcmRegServiceMembersInjector;

  /**
   * The assert only runs when assertions are enabled; a null builder cannot arrive from build()
   * anyway.
   */
  private DaggerApplicationComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers: the module must be set on the returned builder before build(), or
   * build() throws.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: each factory keeps the provider references it is given, so a provider must be
   * assigned before any statement that passes it on, or the factory would capture null and fail on
   * its first get().
   */
  private void initialize(final Builder builder) {  
    this.provideFirebaseManagerProvider = ScopedProvider.create(ApplicationModule_ProvideFirebaseManagerFactory.create(builder.applicationModule));
    // Needs the FirebaseManager provider from the line above; because both are scoped, the single
    // ConnectedManager is built with the same FirebaseManager that the getters return.
    this.provideConnectedManagerProvider = ScopedProvider.create(ApplicationModule_ProvideConnectedManagerFactory.create(builder.applicationModule, provideFirebaseManagerProvider));
    // Not wrapped in ScopedProvider, unlike most providers here, so fragments injected with a
    // client get a fresh one from the module each time.
    this.provideOkHttpClientProvider = ApplicationModule_ProvideOkHttpClientFactory.create(builder.applicationModule);
    // Scoped, so the first get() pulls one OkHttpClient and builds one Retrofit; later calls reuse
    // that Retrofit even though the client provider itself is unscoped.
    this.provideRetrofitProvider = ScopedProvider.create(ApplicationModule_ProvideRetrofitFactory.create(builder.applicationModule, provideOkHttpClientProvider));
    // Depends on the scoped Retrofit, so every RestApi consumer shares the one instance built from
    // it.
    this.provideRestApiProvider = ScopedProvider.create(ApplicationModule_ProvideRestApiFactory.create(builder.applicationModule, provideRetrofitProvider));
    this.provideContextProvider = ScopedProvider.create(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
    // Pref is built from the scoped Context and is itself scoped, so it is shared by the views,
    // activities, fragments, dialogs and service that take it.
    this.providePrefProvider = ScopedProvider.create(ApplicationModule_ProvidePrefFactory.create(builder.applicationModule, provideContextProvider));
    // noOp() as the first argument means no supertype fields are injected for this view; only its
    // own three fields are filled.
    this.profileNumberViewMembersInjector = ProfileNumberView_MembersInjector.create(MembersInjectors.noOp(), provideRestApiProvider, provideRetrofitProvider, providePrefProvider);
    // Built before the fragment injectors below that take it as their supertype injector; moving
    // it later would hand them a null.
    this.kauaiBaseFragmentMembersInjector = KauaiBaseFragment_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    // Chained on the base-fragment injector, so injecting an HtmlFragment first fills the
    // inherited FirebaseManager field, then its own client field from the unscoped provider.
    this.htmlFragmentMembersInjector = HtmlFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideOkHttpClientProvider);
    this.contentModuleFragmentMembersInjector = ContentModuleFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideOkHttpClientProvider);
    this.loyaltyFragmentMembersInjector = LoyaltyFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideFirebaseManagerProvider);
    // The nested adapter gets noOp() as its supertype injector, so only its own FirebaseManager
    // field is filled.
    this.stampsAdapterMembersInjector = LoyaltyFragment$StampsAdapter_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    this.rewardsFragmentMembersInjector = RewardsFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideFirebaseManagerProvider);
    // Scoped, so this REST API keeps the one OkHttpClient it received on its first get().
    this.provideFirebaseRestApiProvider = ScopedProvider.create(ApplicationModule_ProvideFirebaseRestApiFactory.create(builder.applicationModule, provideOkHttpClientProvider));
    // PopupManager takes nothing from other providers, so it can be created at any point before
    // the injectors that use it.
    this.providePopupManagerProvider = ScopedProvider.create(ApplicationModule_ProvidePopupManagerFactory.create(builder.applicationModule));
    // Uses noOp() rather than the base-fragment injector, so no inherited fields are filled for
    // CodeFragment here; only its three listed fields are.
    this.codeFragmentMembersInjector = CodeFragment_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseRestApiProvider, provideFirebaseManagerProvider, providePopupManagerProvider);
    this.nativeContentFeedFragmentMembersInjector = NativeContentFeedFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideFirebaseRestApiProvider);
    this.paymentOptionsFragmentMembersInjector = PaymentOptionsFragment_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(MembersInjectors.noOp(), providePrefProvider, provideRestApiProvider);
    this.sidemenuAdapterMembersInjector = SidemenuAdapter_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    this.splashActivityMembersInjector = SplashActivity_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider, provideRestApiProvider);
    // Takes the base-fragment injector plus three providers, so injection fills four fields: the
    // inherited FirebaseManager, then FirebaseManager, the Firebase REST API and PopupManager on
    // the fragment itself.
    this.smoothieCardFragmentMembersInjector = SmoothieCardFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideFirebaseManagerProvider, provideFirebaseRestApiProvider, providePopupManagerProvider);
    this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider, providePrefProvider, providePopupManagerProvider);
    this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideRestApiProvider, providePrefProvider);
    // LayoutInflater, Gson, PackageInfo and WindowManager are unscoped, so each get() calls the
    // module again and nothing is cached by this component.
    this.provideLayoutInflaterProvider = ApplicationModule_ProvideLayoutInflaterFactory.create(builder.applicationModule, provideContextProvider);
    this.provideGsonProvider = ApplicationModule_ProvideGsonFactory.create(builder.applicationModule);
    this.providePackageInfoProvider = ApplicationModule_ProvidePackageInfoFactory.create(builder.applicationModule, provideContextProvider);
    this.feedbackFragmentMembersInjector = FeedbackFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideRestApiProvider, providePrefProvider);
    this.provideWindowManagerProvider = ApplicationModule_ProvideWindowManagerFactory.create(builder.applicationModule, provideContextProvider);
    // The WindowManager comes from an unscoped provider while the FirebaseManager and
    // ConnectedManager are the shared scoped ones.
    this.rewardsCardFragmentMembersInjector = RewardsCardFragment_MembersInjector.create(kauaiBaseFragmentMembersInjector, provideFirebaseManagerProvider, provideWindowManagerProvider, provideConnectedManagerProvider);
    this.verifyPinActivityMembersInjector = VerifyPinActivity_MembersInjector.create(MembersInjectors.noOp(), provideRestApiProvider, providePrefProvider);
    this.regularPopupDialogMembersInjector = RegularPopupDialog_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    this.htmlPopupDialogMembersInjector = HtmlPopupDialog_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider);
    this.termsPopupDialogMembersInjector = TermsPopupDialog_MembersInjector.create(MembersInjectors.noOp(), providePrefProvider, provideRestApiProvider);
    this.voucherFragmentMembersInjector = VoucherFragment_MembersInjector.create(MembersInjectors.noOp(), provideFirebaseManagerProvider, provideFirebaseRestApiProvider, providePopupManagerProvider);
    // The service receives the same shared Pref, FirebaseManager and RestApi as the activities.
    this.gcmRegServiceMembersInjector = GcmRegService_MembersInjector.create(MembersInjectors.noOp(), providePrefProvider, provideFirebaseManagerProvider, provideRestApiProvider);
  }

  /**
   * Uses a no-op injector, so this call leaves the ConnectedManager unchanged; the instance the
   * component hands out comes from the scoped provider instead.
   */
  @Override
  public void inject(ConnectedManager connectedManager) {
    MembersInjectors.<ConnectedManager>noOp().injectMembers(connectedManager);
  }

  /**
   * Returns the same cached FirebaseManager on every call, the one also injected into fragments,
   * adapters and dialogs.
   */
  @Override public FirebaseManager getFirebaseManager() {
    return provideFirebaseManagerProvider.get();
  }

  /**
   * The first call builds the ConnectedManager, and with it the FirebaseManager if neither exists
   * yet.
   */
  @Override public ConnectedManager getConnectedManager() {
    return provideConnectedManagerProvider.get();
  }

  /**
   * Scoped, so every caller receives the one Context the module supplied.
   */
  @Override public Context getContext() {
    return provideContextProvider.get();
  }

  @Override public Pref getPref() {
    return providePrefProvider.get();
  }

  /**
   * Fills RestApi, Retrofit and Pref on the view; all three are the shared scoped instances.
   */
  @Override
  public void inject(ProfileNumberView profileNumberView) {
    profileNumberViewMembersInjector.injectMembers(profileNumberView);
  }

  /**
   * Injection runs the base-fragment injector first, then sets a freshly provided OkHttpClient.
   */
  @Override
  public void inject(HtmlFragment htmlFragment) {
    htmlFragmentMembersInjector.injectMembers(htmlFragment);
  }

  @Override
  public void inject(ContentModuleFragment contentModuleFragment) {
    contentModuleFragmentMembersInjector.injectMembers(contentModuleFragment);
  }

  @Override
  public void inject(LoyaltyFragment loyaltyFragment) {
    loyaltyFragmentMembersInjector.injectMembers(loyaltyFragment);
  }

  /**
   * No injector is wired for this adapter, so the call does nothing to it.
   */
  @Override
  public void inject(LoyaltyFragment.LoyaltyProgramsAdapter loyaltyProgramsAdapter) {
    MembersInjectors.<LoyaltyFragment.LoyaltyProgramsAdapter>noOp().injectMembers(loyaltyProgramsAdapter);
  }

  @Override
  public void inject(LoyaltyFragment.StampsAdapter stampsAdapter) {
    // Fills only the adapter's own FirebaseManager field; the adapter gets no supertype injection.
    stampsAdapterMembersInjector.injectMembers(stampsAdapter);
  }

  @Override
  public void inject(RewardsFragment rewardsFragment) {
    rewardsFragmentMembersInjector.injectMembers(rewardsFragment);
  }

  /**
   * A no-op, like the other adapter overloads without wired injectors.
   */
  @Override
  public void inject(RewardsFragment.RewardTypesAdapter rewardTypesAdapter) {
    MembersInjectors.<RewardsFragment.RewardTypesAdapter>noOp().injectMembers(rewardTypesAdapter);
  }

  @Override
  public void inject(CodeFragment codeFragment) {
    codeFragmentMembersInjector.injectMembers(codeFragment);
  }

  @Override
  public void inject(NativeContentFeedFragment nativeContentFeedFragment) {
    nativeContentFeedFragmentMembersInjector.injectMembers(nativeContentFeedFragment);
  }

  /**
   * A no-op; the adapter's fields stay as they were.
   */
  @Override
  public void inject(NativeContentFeedFragment.DynamicContentAdapter dynamicContentAdapter) {
    MembersInjectors.<NativeContentFeedFragment.DynamicContentAdapter>noOp().injectMembers(dynamicContentAdapter);
  }

  @Override
  public void inject(PaymentOptionsFragment paymentOptionsFragment) {
    paymentOptionsFragmentMembersInjector.injectMembers(paymentOptionsFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(SidemenuAdapter sidemenuAdapter) {
    sidemenuAdapterMembersInjector.injectMembers(sidemenuAdapter);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(SmoothieCardFragment smoothieCardFragment) {
    smoothieCardFragmentMembersInjector.injectMembers(smoothieCardFragment);
  }

  /**
   * Fills FirebaseManager, Pref and PopupManager, all shared scoped instances.
   */
  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  /**
   * The first call builds Retrofit, and through it the OkHttpClient, then caches the RestApi for
   * later calls.
   */
  @Override public RestApi getRestApi() {
    return provideRestApiProvider.get();
  }

  /**
   * Each call looks up a LayoutInflater through the module again using the shared Context.
   */
  @Override public LayoutInflater getLayoutInflater() {
    return provideLayoutInflaterProvider.get();
  }

  /**
   * Each call invokes the module's Gson provider method; no instance is cached by this component.
   */
  @Override public Gson getGson() {
    return provideGsonProvider.get();
  }

  /**
   * Each call asks the module again, using the shared Context.
   */
  @Override public PackageInfo getPackageInfo() {
    return providePackageInfoProvider.get();
  }

  @Override
  public void inject(FeedbackFragment feedbackFragment) {
    feedbackFragmentMembersInjector.injectMembers(feedbackFragment);
  }

  @Override
  public void inject(RewardsCardFragment rewardsCardFragment) {
    // Fills the inherited FirebaseManager via the base-fragment injector, then the fragment's own
    // FirebaseManager, WindowManager and ConnectedManager.
    rewardsCardFragmentMembersInjector.injectMembers(rewardsCardFragment);
  }

  @Override
  public void inject(VerifyPinActivity verifyPinActivity) {
    verifyPinActivityMembersInjector.injectMembers(verifyPinActivity);
  }

  @Override
  public void inject(RegularPopupDialog regularPopupDialog) {
    regularPopupDialogMembersInjector.injectMembers(regularPopupDialog);
  }

  @Override
  public void inject(HtmlPopupDialog htmlPopupDialog) {
    htmlPopupDialogMembersInjector.injectMembers(htmlPopupDialog);
  }

  @Override
  public void inject(TermsPopupDialog termsPopupDialog) {
    // Fills Pref and RestApi, with no supertype injection.
    termsPopupDialogMembersInjector.injectMembers(termsPopupDialog);
  }

  @Override
  public void inject(VoucherFragment voucherFragment) {
    voucherFragmentMembersInjector.injectMembers(voucherFragment);
  }

  @Override
  public void inject(GcmRegService gcmRegService) {
    // Fills Pref, FirebaseManager and RestApi on the service, with no supertype injection.
    gcmRegServiceMembersInjector.injectMembers(gcmRegService);
  }

  /**
   * Collects the one required module before the component is built; it can only be made through
   * builder().
   */
  public static final class Builder {
    /**
     * Stays null until the setter is called; build() refuses to run while it is null.
     */
    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    /**
     * Throws IllegalStateException when no module was set; otherwise each call builds a new
     * component with its own separately cached scoped instances.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  
    /**
     * Rejects null at once with NullPointerException; calling it again replaces the earlier
     * module, and it returns this so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
