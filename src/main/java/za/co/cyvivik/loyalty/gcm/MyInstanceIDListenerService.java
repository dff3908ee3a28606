/*
 * When the instance ID token is refreshed, restarts GcmRegService so the new token is fetched,
 * stored and sent to the server again.
 */
package za.co.cyvivik.loyalty.gcm;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG =  "MyInstanceIDLS";
    @Override
    public void onTokenRefresh() {
        GcmRegService.register(this);
    }


}
