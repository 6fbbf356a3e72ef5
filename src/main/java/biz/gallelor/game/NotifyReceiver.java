/*
 * Turns a broadcast carrying "action" and "msg" extras into a notification that opens Main in a
 * fresh task when tapped. onReceive reads the extras and picks a path by API level, and
 * showNotification builds and posts the notification. It creates a channel on O and later, uses a
 * custom RemoteViews layout on N and later, and posts under a fixed id, so a new notification
 * replaces the previous one.
 */
package biz.gallelor.game;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.magiccubegames.killthedictator.Main;
import com.magiccubegames.killthedictator.R;

public class NotifyReceiver extends BroadcastReceiver {

    void showNotification(Context context, String action, String msg) {

        NotificationManager nManager =
                (NotificationManager) context.
                        getSystemService(Context.NOTIFICATION_SERVICE);

        Intent fullIntent = new Intent(context, Main.class);
        // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TASK
        // drops any existing task so the tap starts Main afresh.
        fullIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pFullIntent =
                PendingIntent.getActivity(context, 0, fullIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context);
        } else {

            // The package name serves as channel id, so the app has one channel; recreating an
            // existing channel keeps the settings the user changed.
            String channelId = context.getPackageName();
            CharSequence channelName = "Rewards";
            String channelDescription = "channel description";
            int important = NotificationManager.IMPORTANCE_DEFAULT; //Set the importance level
            NotificationChannel nChn = new NotificationChannel(channelId, channelName, important);
            nChn.setDescription(channelDescription);
            nChn.enableLights(true);
            nChn.setLightColor(Color.GREEN);
            nChn.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            nManager.createNotificationChannel(nChn);

            builder = new Notification.Builder(context, channelId);

        }

        // Before N the title and text use the standard layout with a large icon; from N on the
        // custom view carries them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
            builder.setLargeIcon(bitmap)
                    .setTicker(action)
                    .setContentTitle(action)
                    .setContentText(msg);
        } else {
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
            contentView.setImageViewResource(R.id.notification_icon, R.drawable.icon);
            contentView.setTextViewText(R.id.notification_title, action);
            contentView.setTextViewText(R.id.notification_text, msg);

            builder.setCustomContentView(contentView)
                    .setSmallIcon(R.drawable.icon);
        }

        builder.setContentIntent(pFullIntent)
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setNumber(1);
        // The category and visibility setters exist only from Lollipop on, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setCategory(Notification.CATEGORY_MESSAGE)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
        // A fixed id, so each call replaces the notification posted before.
        nManager.notify(1255,
                builder.build());
    }

    // Compatibility
    @SuppressWarnings("deprecation")
    void showLegacyNotification(Context context, String action, String msg){
       
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // The broadcast must carry extras, and a missing key gives null for that field.
        String action = intent.getExtras().getString("action");
        String msg = intent.getExtras().getString("msg");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) showLegacyNotification(context, action, msg);
        else showNotification(context, action, msg);

    }

}
