/*
 * Shows a system notification for a GCM message relayed by MyGcmListenerService. It acts only when
 * the SENDER_ID extra matches the configured sender id and the type extra is popup. The title and
 * text come from the alert and detail extras, with string resources as fallbacks. Tapping the
 * notification opens SplashActivity with a reward flag taken from the reward extra.
 */
package za.co.cyvivik.loyalty.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import za.co.cyvivik.loyalty.R;
import za.co.cyvivik.loyalty.activities.SplashActivity;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String senderId=intent.getStringExtra("SENDER_ID");
        // equals is called on the resource string, so a missing SENDER_ID extra just fails the
        // match and the broadcast is ignored.
        if (context.getString(R.string.gcm_sender_id).equals(senderId))  {
            String alertType=intent.getStringExtra("type");
            // The type match ignores case, so popup and POPUP both qualify; any other type, or
            // none, shows nothing.
            if (alertType!=null && alertType.equalsIgnoreCase("popup")) {
                boolean reward=false;
                String header=intent.getStringExtra("alert");
                header=(header==null) ? context.getString(R.string.notification_title) : header;
                String message=intent.getStringExtra("detail");
                message=(message==null) ? context.getString(R.string.notification_text) : message;
                try {
                    // parseBoolean gives true only for the text true in any letter case. A missing
                    // or different value leaves reward false.
                    reward=Boolean.parseBoolean(intent.getStringExtra("reward"));
                }
                catch (Exception e) {}

                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(context)
                                .setContentTitle(header)
                                .setContentText(message)
                                .setSmallIcon(R.drawable.stamp)
                                .setAutoCancel(true)
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

                Intent splashIntent = new Intent(context, SplashActivity.class);
                splashIntent.setAction(Intent.ACTION_VIEW);
                splashIntent.putExtra("reward",reward);
                // A random request code gives each notification its own PendingIntent.
                // FLAG_UPDATE_CURRENT therefore does not overwrite the reward extra of an earlier
                // notification that targets the same activity and action.
                PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (Math.random() * Integer.MAX_VALUE), splashIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);

                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A random id posts a new notification each time instead of replacing the previous
                // one.
                notificationManager.notify((int) (Math.random() * Integer.MAX_VALUE), notificationBuilder.build());
            }
        }
    }
}
