/*
 * Keeps one process-wide, in-memory copy of a single account's data and of the brand's shared
 * configuration held in the realtime database, and pushes each change to a set of listeners kept
 * for each kind of update. init must run first to bind the Android context and enable disk
 * persistence. startSync then authenticates with the stored token and attaches value listeners on
 * settings, voucher types, the brand app config and several children of the user's node. Each
 * callback updates the shared User, Settings, VoucherTypes or AppConfig object in place and then
 * notifies, so consumers always receive the same mutable objects. The write methods use userRef
 * and need startSync to have run, and an authentication error or a cancelled login-check read logs
 * the user out.
 */
package za.co.cyvivik.loyalty.firebase;

import android.content.Context;

import com.firebase.client.AuthData;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.FirebaseException;
import com.firebase.client.Logger;
import com.firebase.client.ServerValue;
import com.firebase.client.ValueEventListener;

import java.util.HashSet;
import java.util.Set;

import za.co.cyvivik.loyalty.dagger.ApplicationModule;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.model.AppConfig;
import za.co.cyvivik.loyalty.model.Device;
import za.co.cyvivik.loyalty.model.LoyaltyProgramType;
import za.co.cyvivik.loyalty.model.OnlinePresence;
import za.co.cyvivik.loyalty.model.RewardType;
import za.co.cyvivik.loyalty.model.VoucherTypes;
import za.co.cyvivik.loyalty.model.settings.Feedback;
import za.co.cyvivik.loyalty.model.settings.Login;
import za.co.cyvivik.loyalty.model.settings.LoyaltyPrograms;
import za.co.cyvivik.loyalty.model.settings.RewardNone;
import za.co.cyvivik.loyalty.model.settings.Settings;
import za.co.cyvivik.loyalty.model.settings.SettingsVouchers;
import za.co.cyvivik.loyalty.model.settings.TermsPopUp;
import za.co.cyvivik.loyalty.model.settings.VerifiPin;
import za.co.cyvivik.loyalty.model.users.Popups;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.model.users.UserAppConfig;
import za.co.cyvivik.loyalty.model.users.UserProfile;
import za.co.cyvivik.loyalty.model.users.UserVouchers;

public class FirebaseManager {

    /**
     * Joins the database root and the brand segment with slashes; every reference in this class is
     * built as a child of this path.
     */
    static final String FIREBASE_URL = String.format("%s/%s/", ApplicationModule.stubbed("https://loyalty-app.example/"), "brand");
    private static FirebaseManager sFirebaseManager;
    /**
     * Becomes true at the end of startSync and is not cleared by logout.
     */
    private boolean syncStarted = false;
    private User user = new User();
    /**
     * The listener registries are HashSets, so a listener added twice is held once and the
     * notification order is unspecified. The sets are iterated directly, so a listener must not
     * add or remove itself from inside its own callback.
     */
    private Set<UserUpdateListener> userUpdateListeners = new HashSet<>();
    private Settings settings = new Settings();
    private Set<SettingsUpdateListener> settingsUpdateListeners = new HashSet<>();
    /**
     * Attached to the user's login-check node only for its cancellation: when that read is
     * cancelled, for example on a permission denial, the user is logged out, while data changes
     * are ignored.
     */
    private ValueEventListener loginCheckValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
            logout();
        }
    };
    private Set<LoggedOutListener> loggedOutListeners = new HashSet<>();
    private Firebase userRef;
    private Firebase onlineRef;
    private VoucherTypes voucherTypes = new VoucherTypes();
    /**
     * Receives the result of the custom-token login. Success needs no action because startSync
     * attaches the data listeners without waiting for it, and a failure logs out.
     */
    private Firebase.AuthResultHandler authListener = new Firebase.AuthResultHandler() {
        @Override
        public void onAuthenticated(AuthData authData) {

        }

        @Override
        public void onAuthenticationError(FirebaseError firebaseError) {
            logout();
        }
    };
    /**
     * Rebuilds the voucher types and then notifies user-update listeners with the key "vouchers",
     * the same key that is sent for the user's own voucher list.
     */
    private ValueEventListener vouchersValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            processOnDataChangeVoucherTypes(dataSnapshot);
            notifyUserUpdateListeners("vouchers");
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {

        }
    };
    /**
     * Runs on every change under settings: it re-parses the settings into the shared object and
     * then hands that same object to the settings listeners.
     */
    private ValueEventListener settingsValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            processOnDataChangeSettings(dataSnapshot);
            notifySettingsUpdateListeners();
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }
    };
    private Set<AppConfigListener> appConfigListeners = new HashSet<>();
    private AppConfig appConfig = new AppConfig();
    /**
     * Merges the brand-level appConfig node into appConfig. Each section is applied only when
     * present, so a section missing from the snapshot keeps its earlier value. Object sections
     * swallow a FirebaseException from malformed data and keep their old value, except
     * enhanced_store_locator, which falls back to false.
     */
    private ValueEventListener systemAppConfigValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // A snapshot from any other location changes nothing, yet listeners are still notified
            // with the unchanged config.
            if (dataSnapshot.getKey().equals("appConfig")) {
                if (dataSnapshot.hasChild("enhanced_store_locator")) {
                    try {
                        appConfig.setEnhancedStoreLocator(dataSnapshot.child("enhanced_store_locator").getValue(Boolean.class));
                    } catch (FirebaseException e) {
                        appConfig.setEnhancedStoreLocator(false);
                    }
                }

                if (dataSnapshot.hasChild("featureToggle")) {
                    try {
                        appConfig.setFeatureToggle(dataSnapshot.child("featureToggle").getValue(AppConfig.FeatureToggle.class));
                    } catch (FirebaseException e) {
                    }
                }

                if (dataSnapshot.hasChild("rewardsList")) {
                    try {
                        appConfig.setRewardsList(dataSnapshot.child("rewardsList").getValue(AppConfig.RewardsList.class));
                    } catch (FirebaseException e) {
                    }
                }
                if (dataSnapshot.hasChild("loyaltyList")) {
                    try {
                        appConfig.setLoyaltyList(dataSnapshot.child("loyaltyList").getValue(AppConfig.LoyaltyList.class));
                    } catch (FirebaseException e) {
                    }
                }
                if (dataSnapshot.hasChild("profile")) {
                    try {
                        appConfig.setProfile(dataSnapshot.child("profile").getValue(AppConfig.Profile.class));
                    } catch (FirebaseException e) {
                    }
                }
                // Menu items are cleared, refilled from the children and then sorted, so an entry
                // removed on the server disappears here too.
                if (dataSnapshot.hasChild("menu/content")) {
                    appConfig.getMenu().clearItems();
                    for (DataSnapshot ds : dataSnapshot.child("menu/content").getChildren()) {
                        appConfig.getMenu().addItem(ds.getValue(AppConfig.MenuItem.class));
                    }
                    appConfig.getMenu().sort();
                }

                if (dataSnapshot.hasChild("menu/style")) {
                    try {
                    appConfig.getMenu().setStyle(dataSnapshot.child("menu/style").getValue(AppConfig.Style.class));
                    } catch (FirebaseException e) {  }
                }
                // Each program type takes its program name from its child key, e.g. a child stored
                // under "points" gets the program "points". The list is cleared first.
                if (dataSnapshot.hasChild("loyaltyProgramTypes")) {
                    appConfig.getLoyaltyProgramTypes().clear();
                    for (DataSnapshot ds : dataSnapshot.child("loyaltyProgramTypes").getChildren()) {
                        LoyaltyProgramType loyaltyProgramType = ds.getValue(LoyaltyProgramType.class);
                        loyaltyProgramType.setProgram(ds.getKey());
                        appConfig.getLoyaltyProgramTypes().add(loyaltyProgramType);
                    }
                }

                // The enabled flag is read from paymentOptions/enabled and the options from
                // paymentOptions/options. Each option's id is its child key, and the list is
                // sorted after loading.
                if (dataSnapshot.hasChild("paymentOptions")) {
                    appConfig.getPaymentOptions().clear();

                    appConfig.getPaymentOptions().setEnabled(dataSnapshot.child("paymentOptions/enabled/").getValue(Boolean.class));

                    for (DataSnapshot ds : dataSnapshot.child("paymentOptions/options").getChildren()) {
                        AppConfig.PaymentOption paymentOption = ds.getValue(AppConfig.PaymentOption.class);
                        paymentOption.setId(ds.getKey());
                        appConfig.getPaymentOptions().add(paymentOption);
                    }

                    appConfig.getPaymentOptions().sort();
                }

                // Reward types are rebuilt the same way as program types, with the program name
                // taken from each child key.
                if (dataSnapshot.hasChild("rewardTypes")) {
                    appConfig.getRewardTypes().clear();
                    for (DataSnapshot ds : dataSnapshot.child("rewardTypes").getChildren()) {
                        RewardType rewardType = ds.getValue(RewardType.class);
                        rewardType.setProgram(ds.getKey());
                        appConfig.getRewardTypes().add(rewardType);
                    }
                }
            }
            notifyAppConfigListeners(appConfig);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }
    };
    /**
     * Applies the user's own appConfig: the disabled and available menu entry names, and the
     * notification badges. Each list is replaced only when its node is present, and a badge that
     * cannot be converted is skipped while the rest are still loaded. Listeners are then notified
     * with the key "appConfig".
     */
    private ValueEventListener userAppConfigValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            if (dataSnapshot.hasChild("menu/disabled")) {
                user.getUserAppConfig().getMenu().clearDisabled();
                for (DataSnapshot ds : dataSnapshot.child("menu/disabled").getChildren()) {
                    user.getUserAppConfig().getMenu().addDisabled(ds.getValue(String.class));
                }
            }

            if (dataSnapshot.hasChild("menu/available")) {
                user.getUserAppConfig().getMenu().clearAvailable();
                for (DataSnapshot ds : dataSnapshot.child("menu/available").getChildren()) {
                    user.getUserAppConfig().getMenu().addAvailable(ds.getValue(String.class));
                }
            }

            if (dataSnapshot.hasChild("menu/notifications")) {
                user.getUserAppConfig().getMenu().getBadges().clear();

                for (DataSnapshot ds : dataSnapshot.child("menu/notifications").getChildren()) {
                    try {
                        UserAppConfig.Menu.Badge badge = ds.getValue(UserAppConfig.Menu.Badge.class);
                        user.getUserAppConfig().getMenu().getBadges().add(badge);
                    } catch (FirebaseException e) {}

                }
            }

            notifyUserUpdateListeners("appConfig");
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }


    };
    /**
     * A single listener serves three user children. The snapshot key tells which child changed and
     * is passed unchanged to user-update listeners, so they can react by key.
     */
    private ValueEventListener userValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            final String key = dataSnapshot.getKey();
            // Each point entry is passed to points set under its program key as a float, without
            // clearing first, unlike vouchers below, which are cleared and rebuilt with each
            // voucher's key taken from its child key.
            if ("points".equals(key)) {
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    user.getPoints().set(ds.getKey(), ds.getValue(Float.class));
                }
            } else if ("vouchers".equals(key)) {
                user.getVouchers().clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    UserVouchers.Voucher voucher = ds.getValue(UserVouchers.Voucher.class);
                    voucher.setKey(ds.getKey());
                    user.getVouchers().addVoucher(voucher);
                }
            } else if ("completeProfileRewardAvailable".equals(key)) {
                // An absent node reads as null and is taken to mean no reward is available, which
                // avoids unboxing a null Boolean.
                if (dataSnapshot.getValue() == null) {
                    user.completeProfileRewardAvailable = false;
                } else {
                    user.completeProfileRewardAvailable = dataSnapshot.getValue(Boolean.class);
                }
            }

            notifyUserUpdateListeners(key);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }
    };
    private Set<ProfileListener> profileListeners = new HashSet<>();
    /**
     * Replaces the whole profile on every change. An absent profile node yields null, which is
     * both stored on the user and sent to the listeners.
     */
    private ValueEventListener profileValueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            UserProfile newProfile = dataSnapshot.getValue(UserProfile.class);
            user.setUserProfile(newProfile);
            notifyProfileListeners(newProfile);
        }

        @Override
        public void onCancelled(FirebaseError firebaseError) {
        }
    };

    private FirebaseManager() {
    }

    /**
     * Lazily creates the single instance, so all callers share its cached objects and listener
     * sets.
     */
    public static FirebaseManager getInstance() {
        if (sFirebaseManager == null) {
            sFirebaseManager = new FirebaseManager();
        }
        return sFirebaseManager;
    }

    /**
     * Must run before any Firebase reference is created, because the client needs the Android
     * context and persistence has to be configured before first use. Persistence keeps cached data
     * and queued writes across restarts.
     */
    public static void init(Context context) {
        Firebase.setAndroidContext(context);

        Firebase.getDefaultConfig().setPersistenceEnabled(true);


        Firebase.getDefaultConfig().setLogLevel(Logger.Level.INFO);

    }

    /**
     * Reads the token and account number from preferences, so both must already be stored.
     * goOnline reverses the goOffline left behind by an earlier logout.
     */
    public void startSync() {
        String token = Injector.get().getPref().getFirebaseToken();
        String accountNo = Injector.get().getPref().getAccountNumber();

        Firebase.goOnline();

        // A repeated start first detaches what the earlier one attached, so no listener is kept
        // twice and a previous account's listeners don't outlive its session.
        Firebase settingsRef = new Firebase(FIREBASE_URL).child("settings");
        // A fresh reference to the same location still detaches the earlier listener, because
        // listeners are matched by location and instance rather than by reference object.
        settingsRef.removeEventListener(settingsValueEventListener);
        settingsRef.addValueEventListener(settingsValueEventListener);

        Firebase voucherTypesRef = new Firebase(FIREBASE_URL).child("voucherTypes");
        voucherTypesRef.removeEventListener(vouchersValueEventListener);
        voucherTypesRef.addValueEventListener(vouchersValueEventListener);

        if (userRef != null) {
            // userRef still points at the previous account's node, so its listeners must be
            // detached here, before userRef is reassigned below.
            for (String key : new String[] {"points", "vouchers", "completeProfileRewardAvailable"}) {
                userRef.child(key).removeEventListener(userValueEventListener);
            }
            userRef.child("profile").removeEventListener(profileValueEventListener);
            userRef.child("login-check").removeEventListener(loginCheckValueEventListener);
            userRef.child("appConfig").removeEventListener(userAppConfigValueEventListener);
        }

        // Listeners are attached right after the login is started, without waiting for its result.
        userRef = new Firebase(FIREBASE_URL).child("users/" + accountNo);
        userRef.authWithCustomToken(token, authListener);
        userRef.child("points").addValueEventListener(userValueEventListener);
        userRef.child("vouchers").addValueEventListener(userValueEventListener);
        userRef.child("completeProfileRewardAvailable").addValueEventListener(userValueEventListener);
        userRef.child("profile").addValueEventListener(profileValueEventListener);
        userRef.child("login-check").addValueEventListener(loginCheckValueEventListener);
        userRef.child("appConfig").addValueEventListener(userAppConfigValueEventListener);

        // onlineRef is written by updateOnlinePresence, which the ConnectedManager listener calls
        // once the connection is up. It must therefore be assigned before
        // ConnectedManager.startSync below.
        onlineRef = new Firebase(FIREBASE_URL).child("online/" + accountNo);

        Injector.get().getConnectedManager().startSync();

        Firebase appConfigRef = new Firebase(FIREBASE_URL).child("appConfig");
        appConfigRef.removeEventListener(systemAppConfigValueEventListener);
        appConfigRef.addValueEventListener(systemAppConfigValueEventListener);

        syncStarted = true;
    }

    public boolean isSyncStarted() {
        return syncStarted;
    }

    /**
     * Each child becomes a voucher type whose number is its key and is added to voucherTypes. The
     * collection is not cleared first, so what happens to an existing number depends on
     * addVoucher.
     */
    private void processOnDataChangeVoucherTypes(DataSnapshot dataSnapshot) {
        for (DataSnapshot ds : dataSnapshot.getChildren()) {
            VoucherTypes.Voucher voucher = ds.getValue(VoucherTypes.Voucher.class);
            voucher.setNumber(ds.getKey());
            voucherTypes.addVoucher(voucher);
        }
    }


    private void notifyAppConfigListeners(AppConfig appConfig) {
        for (AppConfigListener appConfigListener : appConfigListeners) {
            appConfigListener.onAppConfigChanged(appConfig);
        }
    }

    public void addAppConfigListener(AppConfigListener appConfigListener) {
        appConfigListeners.add(appConfigListener);
    }

    public void removeAppConfigListener(AppConfigListener appConfigListener) {
        appConfigListeners.remove(appConfigListener);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Object settings are replaced wholesale and become null when their node is absent. Loyalty
     * programs are cleared and rebuilt with their action taken from each child key, while voucher
     * styles are added without clearing and keyed by their child key.
     */
    private void processOnDataChangeSettings(DataSnapshot dataSnapshot) {
        settings.feedback = dataSnapshot.child("feedback").getValue(Feedback.class);

        settings.login = dataSnapshot.child("login").getValue(Login.class);

        settings.rewardNone = dataSnapshot.child("rewardNone").getValue(RewardNone.class);

        settings.termsPopUp = dataSnapshot.child("termsPopUp").getValue(TermsPopUp.class);

        settings.verifiPin = dataSnapshot.child("verifiPin").getValue(VerifiPin.class);

        settings.loyaltyPrograms.items.clear();
        for (DataSnapshot ds : dataSnapshot.child("loyaltyPrograms").getChildren()) {
            LoyaltyPrograms.LoyaltyProgram loyaltyProgram = ds.getValue(LoyaltyPrograms.LoyaltyProgram.class);
            loyaltyProgram.action = ds.getKey();
            settings.loyaltyPrograms.items.add(loyaltyProgram);
        }

        for (DataSnapshot ds : dataSnapshot.child("vouchers").getChildren()) {

            SettingsVouchers.Style style = ds.getValue(SettingsVouchers.Style.class);
            style.key = ds.getKey();
            settings.getVouchers().addStyle(style);
        }
    }


    /**
     * Overwrites the user's device node with a new Device; it dereferences userRef, so it works
     * only after startSync.
     */
    public void updateUserDevice() {
        userRef.child("device").setValue(Device.newInstance());
    }

    /**
     * Stores server timestamps for the connection and registers onDisconnect operations that the
     * server runs when this client drops: disconnectedAt gets the drop time, and both the online
     * flag and the online entry for this account are removed. Clearing disconnectedAt first stops
     * an older drop time from lingering while connected. onDisconnect operations are used up when
     * they run, so ConnectedManager calls this again on each reconnection.
     */
    void updateOnlinePresence() {
        userRef.child("connection/connectedAt").setValue(ServerValue.TIMESTAMP);
        userRef.child("connection/online").setValue("yes");

        userRef.child("connection/disconnectedAt").removeValue();
        userRef.child("connection/disconnectedAt").onDisconnect().setValue(ServerValue.TIMESTAMP);
        userRef.child("connection/online").onDisconnect().removeValue();

        onlineRef.setValue(OnlinePresence.newInstance());
        onlineRef.onDisconnect().removeValue();
    }

    public Settings getSettings() {
        return settings;
    }

    public User getUser() {
        return user;
    }

    public VoucherTypes getVoucherTypes() {
        return voucherTypes;
    }

    private void notifyUserUpdateListeners(String key) {
        for (UserUpdateListener userUpdateListener : userUpdateListeners) {
            userUpdateListener.onUserUpdate(user, key);
        }
    }

    public void addUserUpdateListener(UserUpdateListener userUpdateListener) {
        userUpdateListeners.add(userUpdateListener);
    }

    public void removeUserUpdateListener(UserUpdateListener userUpdateListener) {
        userUpdateListeners.remove(userUpdateListener);
    }

    /**
     * Stores the server's time at popups/<type>/<key>/closedAt under the user's node.
     */
    public void updatePopupClosedAt(Popups.Popup popup) {
        String key = "popups/" + popup.getType() + "/" + popup.getKey() + "/closedAt";
        userRef.child(key).setValue(ServerValue.TIMESTAMP);

    }

    /**
     * The local popup gets the device time in whole seconds at once, e.g. 12,345 ms becomes 12,
     * while the stored shownAt value is the server's timestamp.
     */
    public void updatePopupSeenAt(Popups.Popup popup) {
        String key = "popups/" + popup.getType() + "/" + popup.getKey() + "/shownAt";

        popup.setShownAt((System.currentTimeMillis() / 1000));
        userRef.child(key).setValue(ServerValue.TIMESTAMP);
    }

    private void notifySettingsUpdateListeners() {
        for (SettingsUpdateListener settingsUpdateListener : settingsUpdateListeners) {
            settingsUpdateListener.onSettingsUpdate(settings);
        }
    }

    public void addSettingsUpdateListener(SettingsUpdateListener settingsUpdateListener) {
        settingsUpdateListeners.add(settingsUpdateListener);
    }

    public void removeSettingsUpdateListener(SettingsUpdateListener settingsUpdateListener) {
        settingsUpdateListeners.remove(settingsUpdateListener);
    }

    /**
     * Clears the stored preferences and takes the whole client offline, so nothing reaches the
     * server until goOnline in the next startSync. Only then are listeners told. The listeners
     * attached by startSync stay registered until the next startSync detaches them.
     */
    private void logout() {
        Injector.get().getPref().clear(true);
        Firebase.goOffline();
        notifyLoggedOutListeners();
    }

    private void notifyLoggedOutListeners() {
        for (LoggedOutListener loggedOutListener : loggedOutListeners) {
            loggedOutListener.onLoggedOut();
        }
    }

    public void addLoggedOutListener(LoggedOutListener loggedOutListener) {
        loggedOutListeners.add(loggedOutListener);
    }

    public void removeLoggedOutListener(LoggedOutListener loggedOutListener) {
        loggedOutListeners.remove(loggedOutListener);
    }

    private void notifyProfileListeners(UserProfile newProfile) {
        for (ProfileListener profileListener : profileListeners) {
            profileListener.onProfileUpdate(newProfile);
        }
    }

    public void addProfileListener(ProfileListener profileListener) {
        profileListeners.add(profileListener);
    }

    public void removeProfileListener(ProfileListener profileListener) {
        profileListeners.remove(profileListener);
    }

    /**
     * Copies each field into the in-memory profile first, so readers see the change at once, and
     * then writes each field to the server separately. Each of those writes also fires
     * profileValueEventListener, which replaces the profile object with a new one parsed from the
     * snapshot.
     */
    public void updateProfile(UserProfile userProfile) {

        getUser().getUserProfile().setFirstName(userProfile.getFirstName());
        getUser().getUserProfile().setLastName(userProfile.getLastName());
        getUser().getUserProfile().setBirthday(userProfile.getBirthday());
        getUser().getUserProfile().setEmail(userProfile.getEmail());
        getUser().getUserProfile().setCity(userProfile.getCity());
        getUser().getUserProfile().setGender(userProfile.getGender());
        getUser().getUserProfile().setMobile(userProfile.getMobile());
        getUser().getUserProfile().setRegion(userProfile.getRegion());

        userRef.child("profile/firstName").setValue(userProfile.getFirstName());
        userRef.child("profile/lastName").setValue(userProfile.getLastName());

        userRef.child("profile/birthday").setValue(userProfile.getBirthday());
        userRef.child("profile/email").setValue(userProfile.getEmail());
        userRef.child("profile/city").setValue(userProfile.getCity());
        userRef.child("profile/gender").setValue(userProfile.getGender());
        userRef.child("profile/mobile").setValue(userProfile.getMobile());
        userRef.child("profile/region").setValue(userProfile.getRegion());
    }

    public interface ProfileListener {
        void onProfileUpdate(UserProfile userProfile);
    }

    public interface LoggedOutListener {
        void onLoggedOut();
    }

    public interface SettingsUpdateListener {
        void onSettingsUpdate(Settings settings);
    }

    /**
     * updatedValue is the key of the changed node: points, vouchers,
     * completeProfileRewardAvailable or appConfig.
     */
    public interface UserUpdateListener {
        void onUserUpdate(User user, String updatedValue);
    }

    public interface AppConfigListener {
        void onAppConfigChanged(AppConfig appConfig);
    }



}
