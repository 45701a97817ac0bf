/*
 * Each call builds an intent to MainActivity carrying the event type and the event's JSON as text,
 * wraps it in a PendingIntent and posts an auto-cancelling notification whose text names the event
 * kind.
 */
package com.quavevan.driver.ontaps.appsupport;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Services.SocketService;

import org.json.JSONObject;

/**
 * Posts a socket event as a notification while no screen is bound to SocketService; tapping it
 * opens MainActivity with the event's "Type" and "data", as the service's broadcast carries them.
 */
public class NotificationUtils {

    /**
     * Seeded from the clock in seconds and incremented per notification; each value serves as both
     * notification id and PendingIntent request code.
     */
    private static int nextId = (int) (System.currentTimeMillis() / 1000);

    private final Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    public void showNotificationMessage(String title, String eventType, String timeStamp, JSONObject data) {
        // A distinct request code keeps each PendingIntent separate; with a shared code,
        // FLAG_UPDATE_CURRENT would overwrite earlier notifications' extras with the latest event.
        int id = nextId++;

        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK lets a non-activity context start the activity; CLEAR_TOP brings an existing
        // MainActivity forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SocketService.BROADCAST_INTENT_TYPE, eventType);
        // data must be non-null, since its JSON text is taken here.
        intent.putExtra(SocketService.BROADCAST_INTENT_DATA, data.toString());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            flags |= PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, id, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(readableText(eventType))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    private static String readableText(String key) {
        if (SocketService.KEY_ON_JOB_OFFER.equals(key))
            return "New job offer";
        if (SocketService.KEY_ON_JOB_OFFER_ADMIN.equals(key))
            return "A job was assigned to you";
        if (SocketService.KEY_ON_MESSAGE_RECEIVED.equals(key))
            return "New chat message";
        // Unknown event types show their raw key as the text.
        return key;
    }
}
