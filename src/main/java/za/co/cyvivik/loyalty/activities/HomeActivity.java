/*
 * Hosts the signed-in home screen, which is a left sliding side menu beside a content area whose
 * fragment is chosen by action strings such as "profile" or "cards:abc". Actions come from the
 * start page, side-menu row tags, intent URIs, a reward extra and the profile nag popup, and all
 * of them go through doAction. doAction maps the name to a screen type and then the type to a
 * fragment. While resumed, the activity listens to firebaseManager for logout and config changes
 * and to popupManager for popups, and drops those listeners in onPause. It checks the terms
 * version once per activity and keeps that result across recreation in gotTerms.
 */
package za.co.cyvivik.loyalty.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.raltarel.mapplugin.fragment.StoreFragment;
import com.raltarel.mapplugin.util.AppConfigManager;
import com.joanzapata.iconify.widget.IconTextView;
import com.slidingmenu.lib.SlidingMenu;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import za.co.cyvivik.loyalty.ActionsHandler;
import za.co.cyvivik.loyalty.BuildConfig;
import za.co.cyvivik.loyalty.LoyaltyApp;
import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.TermsVersion;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.classes.SidemenuAdapter;
import za.co.cyvivik.loyalty.dagger.ApplicationModule;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.dialogs.HtmlPopupDialog;
import za.co.cyvivik.loyalty.dialogs.RegularPopupDialog;
import za.co.cyvivik.loyalty.dialogs.TermsPopupDialog;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.firebase.PopupManager;
import za.co.cyvivik.loyalty.fragments.ContentModuleFragment;
import za.co.cyvivik.loyalty.fragments.FeedbackFragment;
import za.co.cyvivik.loyalty.fragments.KauaiBaseFragment;
import za.co.cyvivik.loyalty.fragments.LoyaltyFragment;
import za.co.cyvivik.loyalty.fragments.NativeContentFeedFragment;
import za.co.cyvivik.loyalty.fragments.ProfileFragment;
import za.co.cyvivik.loyalty.fragments.RewardsCardFragment;
import za.co.cyvivik.loyalty.fragments.RewardsFragment;
import za.co.cyvivik.loyalty.fragments.SmoothieCardFragment;
import za.co.cyvivik.loyalty.fragments.StoresFragment;
import za.co.cyvivik.loyalty.fragments.TermsFragment;
import za.co.cyvivik.loyalty.gcm.FakeBroadcastReceiver;
import za.co.cyvivik.loyalty.gcm.GcmRegService;
import za.co.cyvivik.loyalty.gcm.MyGcmListenerService;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.users.Popups;
import za.co.cyvivik.loyalty.views.PopupDialog;

/**
 * The listener interfaces are registered only between onResume and onPause, so callbacks such as
 * onLoggedOut, onAppConfigChanged and onPopup reach the activity only while it is resumed.
 */
public class HomeActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
        FirebaseManager.LoggedOutListener, ActionsHandler, PopupManager.PopupsListener, TermsPopupDialog.Callback,
        FirebaseManager.AppConfigListener, ToolbarIface
{
    private static final String TAG = HomeActivity.class.getSimpleName();

    // Screen types that menu actions resolve to
    private static final int MENU_LOYALTY_LIST = 1;
    private static final int MENU_LOYALTY_CARD = 2;
    private static final int MENU_PROFILE = 3;
    private static final int MENU_REWARDS_LIST = 4;
    private static final int MENU_REWARDS = 5;
    private static final int MENU_NATIVE_CONTENT_FEED = 6;
    private static final int MENU_STORES = 7;
    private static final int MENU_FEEDBACK = 8;
    private static final int MENU_TS_AND_CS = 9;
    private static final int MENU_SHARE_APP = 10;
    private static final int MENU_CONTENT_MODULE = 11;

    /**
     * The injected fields stay null until Injector.get().inject(this) runs at the start of
     * onCreate.
     */
    @Inject
    FirebaseManager firebaseManager;
    @Inject PopupManager popupManager;
    @Inject Pref preferences;
    @Bind(R.id.loading) ProgressBar loading;
    @Bind(R.id.page_title) TextView pageTitle;
    @Bind(R.id.btn_toogle) IconTextView drawerButton;
    @Bind(R.id.titlebar) View titleBar;
    /**
     * Created in setupSideMenu. doAction always calls showMenu or showContent on it, so it must
     * exist before the first action runs.
     */
    private SlidingMenu slidingMenu;
    private SimpleFacebook simpleFB;
    private SidemenuAdapter sideMenuAdapter;
    /**
     * Holds the pending terms request so that onPause can unsubscribe it, which stops onNext from
     * touching the activity after it pauses.
     */
    private Subscription termsInfoSub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the sync check below and setupSideMenu both read
        // firebaseManager.
        Injector.get().inject(this);

        if(!firebaseManager.isSyncStarted()) {
            // Sync not started - go back to the splash screen
            SplashActivity.startActivity(this);
            // Returning before setContentView leaves the views unbound and the side menu unbuilt.
            finish();
            return;
        }
        // If configured to use Enhanced Store Locator, set up the store locator's app config
        if (firebaseManager.getAppConfig().isEnhancedStoreLocator()) {
            // The manager is built only for its constructor's effect and no reference to it is
            // kept. Its locations path is the configured Firebase name followed by "/locations".
            new AppConfigManager(this,
                    ApplicationModule.stubbed("https://loyalty-demo.firebaseio.example/"),
                    String.format("%s/locations", BuildConfig.FIREBASE_NAME)
            );
        }
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView, and setupSideMenu needs drawerButton to be bound
        // already.
        ButterKnife.bind(this);
        setupSideMenu();
        GcmRegService.register(this);
        if (savedInstanceState == null) {
            // Fresh start: open the start page
            doAction(BuildConfig.START_PAGE);
        } else {
            // On recreation the fragment manager restores the fragment that was shown, so no
            // action is replayed. Only the terms flag written by onSaveInstanceState is restored.
            gotTerms = savedInstanceState.getBoolean(GOT_TERMS_KEY, false);
        }
    }

    /**
     * Runs on every onResume, but it makes a request only until one response has arrived. The
     * request uses the stored auth token, is made on the io scheduler and is delivered on the main
     * thread, so the dialog and preferences are touched from the UI thread.
     */
    private void showTermsIfNeeded() {
        if (!gotTerms) {
            termsInfoSub = Injector.get().getRestApi().me_terms_info(preferences.getAuthToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<TermsVersion>() {
                        @Override
                        public void onCompleted() {}

                        // Errors are ignored and leave gotTerms false, so the request is made
                        // again on the next onResume.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(TermsVersion tv) {
                            // A response without HTML still counts as received: it updates the
                            // stored version if needed and sets gotTerms.
                            if(tv.hasHtml()) {
                                TermsPopupDialog termsPopupDialog = TermsPopupDialog.newInstance(tv.getHtml(), tv.getCurrentTermsVersion(), false);
                                termsPopupDialog.show(HomeActivity.this.getSupportFragmentManager(), TermsPopupDialog.TAG);
                            }
                            // -1 marks that no terms version has been stored yet. Only that first
                            // response records the server's current version, and later responses
                            // never overwrite it here.
                            if(HomeActivity.this.preferences.getTcVersion() == -1) {
                                HomeActivity.this.preferences.setTcVersion(tv.getCurrentTermsVersion());
                            }
                            HomeActivity.this.gotTerms = true;
                        }
                    });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Builds the left sliding menu around the content and fills it with SidemenuAdapter rows and
     * an optional background image. It also wires drawerButton to toggle the menu. It needs
     * drawerButton bound and firebaseManager's app config loaded.
     */
    private void setupSideMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        // Each time the menu opens, it records a screen hit, hides the keyboard, and tells the
        // current content fragment through onSideMenuOpened if that fragment is a
        // KauaiBaseFragment.
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                LoyaltyApp.sendScreenHit("Side Menu");
                CommonFunction.hideSoftKeyboard(HomeActivity.this);

                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_area);
                if(fragment != null && fragment instanceof KauaiBaseFragment) {
                    ((KauaiBaseFragment) fragment).onSideMenuOpened();
                }
            }
        });
        sideMenuAdapter = new SidemenuAdapter(getLayoutInflater());
        View view = getLayoutInflater().inflate(R.layout.side_menu, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Row clicks go to onItemClick, which reads the action from the clicked row view's tag.
        listView.setOnItemClickListener(this);
        listView.setAdapter(sideMenuAdapter);


        // An empty or null URL keeps the layout's own background. onAppConfigChanged repeats this
        // load when the config changes.
        String backgroundUrl = firebaseManager.getAppConfig().getMenu().getStyle().backgroundImg;
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageView slidingMenuBackground = ((ImageView) view.findViewById(R.id.background));
            Glide.with(slidingMenuBackground.getContext())
                    .load(backgroundUrl)
                    .centerCrop()
                    .into(slidingMenuBackground);
        }
        slidingMenu.setMenu(view);

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
    }

    /**
     * Takes the action from the URI path. For host "a" the action is the first segment; for any
     * other host it is the second. For example, a URI with host "a" and path "/profile" gives
     * "profile", and another host with path "/x/rewards" gives "rewards". A null URI, too few
     * segments or an empty segment leads to no action.
     */
    private void processUri(Uri uri) {
        if(uri != null) {
            List<String> segments = uri.getPathSegments();
            String action = "";
            if ("a".equals(uri.getHost())) {
                if (segments.size() >= 1) {
                    action = segments.get(0);
                }
            } else {
                if (segments.size() >= 2) {
                    action = segments.get(1);
                }
            }
            if (!TextUtils.isEmpty(action)) {
                doAction(action);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user is sent to logout, which finishes the activity, so none of the
        // registrations below happen for that user.
        if(!CommonFunction.isLoggedIn()) {
            logout();
        } else {
            showTermsIfNeeded();
            // getIntent() returns the launching intent because onNewIntent here never calls
            // setIntent, so that intent's URI action is applied again on every resume.
            processUri(getIntent().getData());
            simpleFB = SimpleFacebook.getInstance(this);
            Firebase.goOnline();
            // Each of these registrations is undone in onPause, so the pair keeps listeners from
            // piling up across pause and resume cycles.
            firebaseManager.addLoggedOutListener(this);
            firebaseManager.addAppConfigListener(this);
            popupManager.addPopupsListener(this);
            popupManager.resume();
            showProfileNagScreenIfNeed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean showRewards = intent.getBooleanExtra("reward", false);
        Uri uri = intent.getData();
        if (showRewards) {
            doAction(firebaseManager.getAppConfig().getMenu().getRewardsTarget());
        } else if(uri != null) {
            processUri(uri);
        }
    }

    /**
     * Shows the profile nag only while the user still has a complete-profile reward available.
     * Each call increments the stored counter but tests the old value. Old values 0, 5, 10, 15, 20
     * and 25 show the popup. At 30, 30/5 = 6 exceeds 5, so it never shows again. Values such as 3
     * fail the modulo test.
     */
    private void showProfileNagScreenIfNeed() {
        boolean profileRewardAvailable = firebaseManager.getUser().completeProfileRewardAvailable;
        if (profileRewardAvailable) {
            int nagCounter = preferences.getNagCounter();
            preferences.setNagCounter(nagCounter+1);
            // Nag every 5th time, at most 6 times
            if(nagCounter%5 == 0 && nagCounter/5 <= 5) {
                new PopupDialog.Factory(this)
                        .setTitle(getString(R.string.profile_nag_title))
                        .setMessage(getString(R.string.profile_nag_message))
                        .setOnActionRunnable(new Runnable() {
                            @Override
                            public void run() {
                                doAction("profile");
                            }
                        })
                        .setActionLabel(getString(R.string.action_ok))
                        .setCloseLabel(getString(R.string.action_later))
                        .build().show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Cancels the terms request if it is still running. gotTerms stays false in that case, so
        // the next onResume asks again.
        if (termsInfoSub != null) {
            termsInfoSub.unsubscribe();
        }
        firebaseManager.removeLoggedOutListener(this);
        firebaseManager.removeAppConfigListener(this);
        popupManager.removePopupsListener(this);
        popupManager.pause();

        // Firebase is taken offline while paused and brought back online in onResume.
        Firebase.goOffline();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result can arrive before onResume has assigned simpleFB.
        simpleFB = SimpleFacebook.getInstance(this);
        simpleFB.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonFunction.hideSoftKeyboard(this);
        String action = "";
        Object tag = view.getTag();
        if (tag != null && (tag instanceof String)) {
            action = (String) tag;
        }
        doAction(action);
    }

    @Override
    public void showProgress() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void openSideMenuIfClosed() {
        slidingMenu.showMenu();
    }

    /**
     * action must be non-null, in the form "name" or "name:sub", split at the first colon.
     * "cards:abc" gives name "cards" and sub "abc", and "a:b:c" gives sub "b:c". With no colon,
     * sub is empty.
     */
    @Override
    public void doAction(String action) {
        // Works in two steps: the name picks a screen type, and the type picks a fragment. Unknown
        // names get type 0, which matches no case below and leaves fragment null.
        String subAction = "";
        int pos = action.indexOf(":");
        if(pos != -1) {
            subAction = action.substring(pos+1);
            action = action.substring(0, pos);
        }
        Fragment fragment = null;
        int menuType;
        switch (action) {
            case "loyaltyList":
                menuType = MENU_LOYALTY_LIST;
                break;
            case "loyalty":
            case "cards":
            case "stampcard":
                menuType = MENU_LOYALTY_CARD;
                break;

            case "profile":
                menuType = MENU_PROFILE;
                break;
            case "rewardsList":
                menuType = MENU_REWARDS_LIST;
                break;
            case "rewards":
            case "voucher":
                menuType = MENU_REWARDS;
                break;
            case "nativeContentFeed":
                menuType = MENU_NATIVE_CONTENT_FEED;
                break;
            case "stores":
                menuType = MENU_STORES;
                break;
            case "feedback":
            case "talk":
                menuType = MENU_FEEDBACK;
                break;
            case "terms":
            case "tsCs":
                menuType = MENU_TS_AND_CS;
                break;
            case "share":
                menuType = MENU_SHARE_APP;
                break;
            case "contentModule":
                menuType = MENU_CONTENT_MODULE;
                break;
            default:
                menuType = 0;
                Log.e(TAG, "Unknown menu type " + action);
                break;
        }

        switch (menuType) {
            case MENU_LOYALTY_LIST:
                fragment = LoyaltyFragment.newInstance();
                break;
            case MENU_LOYALTY_CARD:
                fragment = SmoothieCardFragment.newInstance(subAction);
                break;
            case MENU_PROFILE:
                fragment = new ProfileFragment();
                break;
            case MENU_REWARDS_LIST:
                fragment = RewardsFragment.newInstance();
                break;
            case MENU_REWARDS:
                fragment = new RewardsCardFragment();
                break;
            case MENU_STORES:
                // The enhanced store locator needs both the config flag and Google Play services
                // reporting SUCCESS. Only that path clears the title, sets the default title
                // colour and makes the title bar transparent; otherwise the plain StoresFragment
                // is used.
                if (firebaseManager.getAppConfig().isEnhancedStoreLocator() && (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)) {
                    setTitle("");
                    setTitleColor(getString(R.string.default_title_color));
                    setTransparentTitleBar();
                    fragment = new StoreFragment();
                } else {
                    fragment = new StoresFragment();
                }
                break;
            case MENU_FEEDBACK:
                fragment = new FeedbackFragment();
                break;
            case MENU_TS_AND_CS:
                fragment = new TermsFragment();
                break;
            case MENU_SHARE_APP:
                // Sharing opens a chooser and leaves fragment null, so the current content stays
                // in place.
                actionShare();
                break;
            case MENU_NATIVE_CONTENT_FEED:
                fragment = NativeContentFeedFragment.newInstance(subAction);
                break;
            case MENU_CONTENT_MODULE:
                fragment = ContentModuleFragment.newInstance(subAction);
                break;
        }
        if (fragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in content_area, so at most one screen fragment
            // sits there at a time.
            ft.replace(R.id.content_area, fragment);
            ft.commit();
        }
        // The name is compared after the split, so "sidemenu:x" also opens the menu. "sidemenu"
        // has no case above, so it logs as unknown and changes no fragment. Every other action
        // closes the menu to show the content.
        if (action.equals("sidemenu")) {
            slidingMenu.showMenu();
        } else {
            slidingMenu.showContent();
        }
    }

    /**
     * The key and flag are saved in onSaveInstanceState and read back in onCreate, so a recreated
     * activity does not fetch the terms again once they were received.
     */
    private final String GOT_TERMS_KEY = "GOT_TERMS_KEY";
    private boolean gotTerms = false;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(GOT_TERMS_KEY, gotTerms);
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends a plain-text share with the subject and message taken from string resources, through a
     * system chooser titled from share_title.
     */
    private void actionShare() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.txt_share_title));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.txt_share_message));
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so it receives the push broadcasts only
     * while the activity is visible.
     */
    FakeBroadcastReceiver fakeBroadcastReceiver = new FakeBroadcastReceiver();
    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = MyGcmListenerService.getIntentFilter();
        // Priority 20 places this receiver ahead of lower-priority receivers for ordered
        // broadcasts matching the same filter.
        intentFilter.setPriority(20);
        registerReceiver(fakeBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(fakeBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the side-menu adapter from firebaseManager's user updates, so the manager stops
        // calling into it once the activity is destroyed.
        firebaseManager.removeUserUpdateListener(sideMenuAdapter);
        super.onDestroy();
    }

    /**
     * The popup's tag is used both to look up and to show the dialog. While a dialog with that tag
     * is in the fragment manager, repeated onPopup callbacks for the same popup add no second
     * dialog.
     */
    private void showPopupIfNeeded(Popups.Popup popup) {
        String tag = popup.getTag();
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            DialogFragment dialog = null;
            if (popup.isHtml()) {
                dialog = HtmlPopupDialog.newInstance(popup);
            } else {
                dialog = RegularPopupDialog.newInstance(popup);
            }
            dialog.show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void logout() {
        // Clears the stored preferences, starts the splash screen in a new task and finishes this
        // activity.
        preferences.clear(true);
        CommonFunction.startActivity(this, SplashActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }

    @Override
    public void onLoggedOut() {
        logout();
    }

    @Override
    public void onPopup(String key, Popups.Popup value) {
        showPopupIfNeeded(value);
    }

    @Override
    public void onAgreed() {
    }

    @Override
    public void onDeclined() {
        // Declining the terms ends the whole app process at once, with no further lifecycle steps.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onAppConfigChanged(AppConfig appConfig) {
        // Refreshes the menu rows and reloads the background for the new config. The lookup goes
        // through slidingMenu because the menu view was attached to it in setupSideMenu.
        sideMenuAdapter.notifyDataSetChanged();
        String backgroundUrl = appConfig.getMenu().getStyle().backgroundImg;
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageView slidingMenuBackground = ((ImageView) slidingMenu.findViewById(R.id.background));
            Glide.with(slidingMenuBackground.getContext())
                    .load(backgroundUrl)
                    .centerCrop()
                    .into(slidingMenuBackground);
        }
    }

    @Override
    public void setTitle(int titleRes) {
        pageTitle.setText(titleRes);
    }

    @Override
    public void setTitle(String title) {
        pageTitle.setText(title);
    }

    @Override
    public void setTitleColor(String strColor) {
        // Empty input is ignored. A string Color.parseColor rejects throws
        // IllegalArgumentException, which is swallowed and leaves both colours unchanged. A valid
        // colour such as "#FF0000" is applied to both the title and drawerButton.
        if (!TextUtils.isEmpty(strColor)) {
            try {
                int color = Color.parseColor(strColor);
                pageTitle.setTextColor(color);
                drawerButton.setTextColor(color);
            } catch (IllegalArgumentException e) {}
        }
    }

    @Override
    public void hideTitle() {
        pageTitle.setVisibility(View.GONE);
    }

    @Override
    public void setSemiTransparentTitleBar() {
        // Only the title bar background changes. The title colour is left as it is.
        titleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_semi_transparent_bg));
    }

    @Override
    public void setTransparentTitleBar() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.titlebar_transparent_bg));
    }

}
