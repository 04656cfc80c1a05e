/*
 * Builds and posts the app's persistent status-bar notification. Its text and toggle icon follow
 * the saved protection flag, and it shows the hours since the saved first start time. elapsedHours
 * turns two millisecond timestamps into whole hours rounded up, and the stop dialog reuses it for
 * its own title. showNotification reads both values from PreferenceStore on every call, so it must
 * be called again after either value changes to refresh what is shown.
 */
package com.jalvaren.mobileprotecter.b;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.jalvaren.mobileprotecter.MainActivity;
import com.jalvaren.mobileprotecter.RemainService;
import com.uioo0.gberee.R;

public class NotificationHelper {


    /**
     * @param before millis
     * @param now    millis
     * @return hours, -1 if now is before the start
     */
    public static int elapsedHours(long before, long now) {
        // A start time in the future yields -1, and both callers pass that value straight into
        // their formatted strings.
        if (now < before) return -1;
        // Any partial hour counts as a full one: 90 minutes is 5,400,000 ms, which divides to 1.5
        // and rounds up to 2, while equal times give 0.
        return (int) Math.ceil((1.0 * now - before) / (3600 * 1000));
    }


    public static void showNotification(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, RemainService.class);
        intent.setAction("com.jalvaren.mobile.protect.change");
        // Tapping the toggle button sends this action to RemainService. FLAG_UPDATE_CURRENT reuses
        // any existing matching PendingIntent and replaces its extras.
        PendingIntent changePendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent activityIntent = new Intent(context, MainActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.setAction("com.jalvaren.mobile.protect.notification");
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 1, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        RemoteViews customRemoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification);

        long firstStartTime = store.getLong("first_time", 0);
        int hours = 0;

        // A missing first_time reads as 0 and leaves hours at 0 rather than counting from the
        // epoch.
        if (firstStartTime > 0) {
            hours = NotificationHelper.elapsedHours(firstStartTime, System.currentTimeMillis());
        }

        boolean isOn = store.getBoolean("protect__open",false);


        customRemoteViews.setImageViewResource(R.id.notification_logo, R.drawable.app_logo);//图标设置

        if (isOn) {
            customRemoteViews.setTextViewText(R.id.notification_des, context.getResources().getString(R.string.notification_description, hours));
            customRemoteViews.setTextViewText(R.id.notification_title, context.getResources().getString(R.string.notification_title));
            customRemoteViews.setImageViewResource(R.id.notification_button, R.drawable.selector_notification_true_on);
        }else{
            customRemoteViews.setTextViewText(R.id.notification_des, context.getResources().getString(R.string.notification_unprotected_message));
            customRemoteViews.setTextViewText(R.id.notification_title, context.getResources().getString(R.string.notification_unprotected_title));
            customRemoteViews.setImageViewResource(R.id.notification_button, R.drawable.selector_notification_true_off);
        }
        customRemoteViews.setOnClickPendingIntent(R.id.notification_button, changePendingIntent);


        Notification.Builder builder = new Notification.Builder(context).setAutoCancel(false)
                .setContent(customRemoteViews).setContentIntent(activityPendingIntent)
                .setWhen(System.currentTimeMillis());

        if(isOn){
            builder.setTicker(context.getResources().getString(R.string.notification_ticker));
        }else{
            builder.setTicker(context.getResources().getString(R.string.notification_cancel_ticker));
        }
        Notification notification = builder.setSmallIcon(R.drawable.app_logo).getNotification();


        // This is assigned with = rather than |=, so it replaces every flag the builder set.
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // The fixed id 0 makes each call replace the previously posted notification instead of
        // adding another.
        manager.notify(0, notification);
    }
}
