/*
 * Receives a broadcast and aborts it, so an ordered broadcast is not passed on to lower-priority
 * receivers; the intent's contents are never read.
 */
package za.co.cyvivik.loyalty.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FakeBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = FakeBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        abortBroadcast();
    }
}
