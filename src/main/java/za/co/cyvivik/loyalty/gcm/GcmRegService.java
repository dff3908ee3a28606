/*
 * Obtains a GCM registration token in the background and sends it to three places: local
 * preferences, the Firebase user device record, and the server's register_device call. register
 * starts the service, and onHandleIntent fetches the token on the IntentService worker thread.
 * updateToken then stores the token and enqueues the REST call. A failed call reschedules
 * updateToken a minute later on a Handler, which repeats the whole sequence with the same token.
 * The constructor asks Injector to fill the injected fields, so they are set before any intent is
 * handled.
 */
package za.co.cyvivik.loyalty.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.api.ApiResponse;
import za.co.cyvivik.loyalty.api.RestApi;
import za.co.cyvivik.loyalty.classes.Pref;
import za.co.cyvivik.loyalty.dagger.Injector;
import za.co.cyvivik.loyalty.firebase.FirebaseManager;

public class GcmRegService extends IntentService {
    private static final String TAG = "GcmRegService";
    /**
     * Bound to the looper of the thread that constructs the service, so delayed retries run there
     * and not on the worker thread, which stops once onHandleIntent returns.
     */
    private final Handler handler = new Handler();
    @Inject
    FirebaseManager firebaseManager;
    @Inject
    RestApi restApi;
    @Inject Pref pref;
    public GcmRegService() {
        super("GcmRegService");
        Injector.get().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks and may reach the network, so it runs on this worker thread. Any
            // exception skips updateToken and is only logged.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    "GCM", null);
            Log.i(TAG, "GCM Registration Token: " + token);
            // Save the token to Pref and send it separately to the server
            updateToken(token);
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
        }
    }

    /**
     * The token is stored in Pref before anything else runs, so code that later reads Pref's
     * registration id gets the new value. Device.newInstance, which fills pushId, is one such
     * reader.
     */
    private void updateToken(final String deviceId) {
        pref.setRegId(deviceId);
        firebaseManager.updateUserDevice();
        // The auth token is read at call time, so each retry sends whatever auth token Pref holds
        // at that moment.
        String authToken = Injector.get().getPref().getAuthToken();
        Call<ApiResponse> call = restApi.register_device(authToken, deviceId);
        call.enqueue(new Callback<ApiResponse>() {
            // Retrofit also delivers HTTP error statuses to onResponse, and those are not retried.
            // Only transport failures reach onFailure.
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Retry the registration after a minute
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Repeats the full update: the token is stored again, Firebase is notified
                        // again and the request is re-sent. This keeps rescheduling for as long as
                        // calls fail.
                        updateToken(deviceId);
                    }
                },60000);
            }
        });
    }

    /**
     * Starts the service with a bare intent, since onHandleIntent reads nothing from it.
     */
    public static void register(Context context) {
        Intent intent = new Intent(context, GcmRegService.class);
        context.startService(intent);
    }

}
