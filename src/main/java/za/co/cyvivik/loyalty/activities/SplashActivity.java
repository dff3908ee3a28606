/*
 * Decides where the app goes after launch. Without a login it waits TIMEOUT and opens
 * LoginActivity; with one it makes sure a Firebase token is stored, fetching it with the auth
 * token and retrying until a reply has a body, then starts the FirebaseManager sync. Listener
 * callbacks set three flags, and once settings, profile and the user's
 * completeProfileRewardAvailable key have all arrived, HomeActivity opens no sooner than TIMEOUT
 * after the sync began. Listeners are added on resume and removed on pause along with every queued
 * handler task, and a logged-out callback runs the decision again.
 */
package za.co.cyvivik.loyalty.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.MeFirebaseTokenResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.CommonFunction;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;
import za.co.cyvivik.loyalty.model.settings.Settings;
import za.co.cyvivik.loyalty.model.users.User;
import za.co.cyvivik.loyalty.model.users.UserProfile;

public class SplashActivity extends KauaiBaseActivity implements FirebaseManager.UserUpdateListener,
        FirebaseManager.SettingsUpdateListener, FirebaseManager.LoggedOutListener,
        FirebaseManager.ProfileListener {

    @Bind(R.id.versionLabel)
    TextView versionLabel;

    @Bind(R.id.loader)
    ProgressBar loader;

    @Inject FirebaseManager firebaseManager;
    @Inject RestApi restApi;


    /**
     * All delayed work, the login redirect, token retries and the home start, goes through this
     * handler so onPause can drop it in one call.
     */
    private final Handler handler = new Handler();
    /**
     * In milliseconds: the shortest splash time and the spacing between token retries.
     */
    private final long TIMEOUT  = 1200L;
    /**
     * Set by the listener callbacks and never reset, so data received before a pause still counts
     * after resume.
     */
    boolean gotSettings = false;
    boolean gotUser = false;
    boolean gotProfile = false;
    /**
     * Kept so each retry cancels the previous toast instead of stacking another.
     */
    private Toast toast;

    private long syncStartTime;

    /**
     * A reply without a body counts as a failure and schedules a retry; a body stores the Firebase
     * token and starts the sync.
     */
    retrofit2.Callback<MeFirebaseTokenResponse> fetchFirebaseTokenCallback = new retrofit2.Callback<MeFirebaseTokenResponse>() {
        @Override
        public void onResponse(Call<MeFirebaseTokenResponse> call, Response<MeFirebaseTokenResponse> resp) {
            MeFirebaseTokenResponse response = resp.body();
            if (response == null) {
                retryFetchFirebaseToken();
            } else {
                Injector.get().getPref().setFirebaseToken(response.firebaseToken);
                firebaseManager.startSync();
            }
        }

        @Override
        public void onFailure(Call<MeFirebaseTokenResponse> call, Throwable t) {
            retryFetchFirebaseToken();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // The views are used right after bind; injection follows, as the fields it sets are first
        // needed in onResume.
        versionLabel.setText(CommonFunction.getVersionString());
        Injector.get().inject(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper lets that library apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Listeners are removed on pause and added back on resume, so updates arrive only while
        // the screen is active. Queued retries and screen starts are dropped too; the resume
        // starts them again.
        handler.removeCallbacksAndMessages(null);
        firebaseManager.removeUserUpdateListener(this);
        firebaseManager.removeSettingsUpdateListener(this);
        firebaseManager.removeLoggedOutListener(this);
        firebaseManager.removeProfileListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        firebaseManager.addUserUpdateListener(this);
        firebaseManager.addSettingsUpdateListener(this);
        firebaseManager.addLoggedOutListener(this);
        firebaseManager.addProfileListener(this);
        loginOrSync();
    }

    /**
     * Runs on every resume and on logout, resetting syncStartTime each time it takes the logged-in
     * path.
     */
    private void loginOrSync() {
        if ( CommonFunction.isLoggedIn()) {
            syncStartTime = System.currentTimeMillis();
            loader.setVisibility(View.VISIBLE);
            String firebaseToken = Injector.get().getPref().getFirebaseToken();
            if(CommonFunction.isBlank(firebaseToken)) {
                tryFetchFirebaseToken();
            } else {
                firebaseManager.startSync();
            }
        } else {
            //give the user time to view the splash screen
            handler.postDelayed(redirectRunnable, TIMEOUT);
        }
    }


    private void tryFetchFirebaseToken() {
        String authToken = Injector.get().getPref().getAuthToken();
        restApi.me_firebaseToken(authToken).enqueue(fetchFirebaseTokenCallback);
    }

    private void retryFetchFirebaseToken() {
        if ( toast != null)
            toast.cancel();
        toast = Toast.makeText(Injector.get().getContext(), "Please make sure your phone is connected to the internet.", Toast.LENGTH_SHORT);
        toast.show();

        // Attempts repeat every TIMEOUT until a body arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryFetchFirebaseToken();
            }
        }, TIMEOUT);
    }

    @Override
    public void onUserUpdate(User user, String key) {
        // Only this key marks the user as ready; updates for other keys leave gotUser unchanged.
        if ( key.equals("completeProfileRewardAvailable")) {
            gotUser = true;
            showHomeActivityIfReady();
        }
    }

    private void showHomeActivityIfReady()
    {
        if (gotSettings && gotUser && gotProfile) {
            // Pads the wait up to TIMEOUT from the sync start: a sync done in 400 ms waits 800 ms,
            // while one taking 1500 ms gives -300, clamped to 0.
            long syncTime = System.currentTimeMillis() - syncStartTime;
            long delay = TIMEOUT - syncTime;
            if ( delay < 0 )
                delay = 0;
            // A later update replaces the queued start, so HomeActivity opens once.
            handler.removeCallbacks(showHomeRunnable);
            handler.postDelayed(showHomeRunnable, delay);
        }
    }

    Runnable showHomeRunnable = new Runnable() {
        @Override
        public void run() {
            // The launch intent is passed along to HomeActivity.
            CommonFunction.startActivity(SplashActivity.this, HomeActivity.class, getIntent());
            finish();
        }
    };

    @Override
    public void onSettingsUpdate(Settings settings) {
        gotSettings = true;
        showHomeActivityIfReady();
    }

    @Override
    public void onLoggedOut() {
        // Rechecks the login state, which picks the login redirect or a new sync.
        loginOrSync();
    }

    @Override
    public void onProfileUpdate(UserProfile profile) {
        gotProfile = true;
        showHomeActivityIfReady();
    }

    Runnable redirectRunnable = new Runnable() {
        @Override
        public void run() {
            CommonFunction.startActivity(SplashActivity.this,LoginActivity.class);
            finish();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }
}
