/*
 * Turns each incoming GCM message into an app-local ordered broadcast that carries the message
 * data plus this app's configured sender id. NotificationBroadcastReceiver checks that sender id
 * before it builds a notification. getIntentFilter gives receivers a filter for the matching
 * action.
 */
package za.co.cyvivik.loyalty.gcm;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

import za.co.cyvivik.loyalty.R;

public class MyGcmListenerService extends GcmListenerService {
    public static final String GOT_NOTIFICATION_ACTION = "za.co.cyvivik.loyalty.GOT_NOTIFICATION2";

    public static IntentFilter getIntentFilter(){
        return new IntentFilter(GOT_NOTIFICATION_ACTION);
    }
    private void publishGotNotification(Bundle extras) {
        // Kept inside this app, so no other app can read or abort the message.
        Intent intent = new Intent(GOT_NOTIFICATION_ACTION).setPackage(getPackageName());
        intent.putExtras(extras);
        intent.putExtra("SENDER_ID",getString(R.string.gcm_sender_id));
        // Ordered delivery lets a higher-priority receiver abort the broadcast, as
        // FakeBroadcastReceiver does, before others see it. The null permission puts no
        // requirement on receivers.
        sendOrderedBroadcast(intent, null);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        publishGotNotification(data);
    }
}
