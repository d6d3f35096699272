/*
 * Builds and posts one system notification from a NotificationVO, and can play a bundled sound.
 * displayNotification first fetches an optional image with getBitmapFromURL. It then chooses where
 * a tap leads: an external link when the action is "url", a screen from activityMap when the
 * action is "activity" and the destination is a known key, or otherwise the caller's backIntent.
 * Next it makes sure the channel exists, picks the inbox or big-picture style depending on whether
 * an image loaded, and posts under one fixed id. The Context passed to the constructor is used for
 * every system service, resource and PendingIntent here.
 */
package com.elnevan.deresaw_hadiths.FireBase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.elnevan.deresaw_hadiths.Deresaw.Privacy_P;
import com.elnevan.deresaw_hadiths.Main;
import com.elnevan.deresaw_hadiths.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils extends FirebaseMessagingService {
    /**
     * Caller-supplied Context, used in place of the service's own context for system services,
     * resources and intents.
     */
    private final Context mContext;
    NotificationCompat.Builder builder;
    Handler mHandler;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    TaskStackBuilder stackBuilder;
    /**
     * On API 26 and above, the builder must name a channel that exists, so displayNotification
     * creates it under this id before building.
     */
    private static final String CHANNEL_ID = "myChannel";

    String mTitle;
    private NotificationManager mNotificationManager;

    boolean is_noty = false;

    /**
     * Every notify call reuses this id, so a new notification replaces the one already shown
     * rather than stacking beside it.
     */
    private static final int NOTIFICATION_ID = 200;
    private static final String PUSH_NOTIFICATION = "pushNotification";
    // destination types
    private static final String URL = "url";
    /**
     * Together with URL, these are the only action values displayNotification recognises. The
     * comparison is case-sensitive, and a null action matches neither.
     */
    private static final String ACTIVITY = "activity";
    // maps action destination string to instances of the Class instance
    Map<String,Class> activityMap = new HashMap<String,Class>();


    /**
     * A destination missing from this map, such as "Settings" with action "activity", is not an
     * error: the tap falls back to backIntent.
     */
    public NotificationUtils(Context mContext) {
        this.mContext = mContext;

        // define pairings between type and classes here
        activityMap.put("Home", Main.class);
        activityMap.put("More", Privacy_P.class);
        activityMap.put("DA", DailogeNotice.class);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Handler() binds to the looper of the thread running onCreate, which for a service is the
        // main thread.
        mHandler = new Handler();
    }

    public void displayNotification(NotificationVO notify, Intent backIntent) {
        String message = notify.getMessage();
        String title = notify.getTitle();
        String iconUrl = notify.getIconUrl();
        String action = notify.getAction();
        String destination = notify.getActionDestination();

        int smallIconId = R.drawable.icon;

        // check for icon url, load bitmap
        Bitmap iconBitmap = null;
        // A null URL skips the download, and a failed download also leaves null, so either case
        // ends in the inbox style below.
        if(iconUrl != null) {
            iconBitmap = getBitmapFromURL(iconUrl);
        }

        // get intent according to the JSON message. Options are external URL link
        // or intent to a local activity specified in the activityMap

        // contentIntent is the intent that is sent to the intent launched from the notice
        PendingIntent contentIntent;
        // Calling equals on the constant keeps a null action from throwing.
        if(URL.equals(action)) {
            // Intent equality includes the data URI, so different links give distinct
            // PendingIntents even though they share request code 0.
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(destination));
            contentIntent = PendingIntent.getActivity(mContext, 0, urlIntent, PendingIntent.FLAG_IMMUTABLE);
        } else if(ACTIVITY.equals(action) && activityMap.containsKey(destination)) {
            // Every field of the notification is copied into extras under these keys, including
            // getActionActUrl, so the opened screen can read them back.
            Intent activityIntent = new Intent(mContext, activityMap.get(destination));
            // flags and data to pass to new activity
            Bundle b = new Bundle();
            b.putString("message", notify.getMessage());
            b.putString("title", notify.getTitle());
            b.putString("iconUrl", notify.getIconUrl());
            b.putString("action", notify.getAction());
            b.putString("destination", notify.getActionDestination());
            b.putString("action_act_url", notify.getActionActUrl());
            activityIntent.putExtras(b);
            // All three branches use request code 0, and PendingIntent matching ignores extras.
            // Without FLAG_CANCEL_CURRENT, a second notification to the same screen would reuse
            // the first one's extras.
            contentIntent = PendingIntent.getActivity(mContext, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }else {
            /* If the user should return to your app after viewing the notification in another activity
        (sometimes the activity that is displayed from a notification is not even part of the app),
        you need an intent to bring the user back to your app.*/
            backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target back to the
            // front instead of stacking a new copy.
            contentIntent = PendingIntent.getActivity(mContext, 0, backIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id does not reset settings the user
            // has changed, so this runs on every call.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        Notification notification;

        if (iconBitmap == null) {
            // no image, use inbox style notification
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            // setWhen(0) sets the timestamp to the epoch rather than to the current time.
            notification = mBuilder.setSmallIcon(smallIconId).setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(contentIntent)
                    .setStyle(inboxStyle).setSmallIcon(R.drawable.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), smallIconId))
                    .setContentText(message)
                    .build();
        } else {
            // image icon exists, use BigView notification
            NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
            bigPicture.setBigContentTitle(title);
            // The summary text goes through Html.fromHtml and loses its markup, while
            // setContentText below still receives the raw message.
            bigPicture.setSummaryText(Html.fromHtml(message).toString());
            bigPicture.bigPicture(iconBitmap);
            notification = mBuilder.setSmallIcon(smallIconId).setTicker(title).setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(contentIntent)
                    .setStyle(bigPicture).setSmallIcon(R.drawable.icon)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), smallIconId)).setContentText(message)
                    .build();
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Constructs  notification image Bitmap
     */
    private Bitmap getBitmapFromURL(String strURL) {
        // Performs a blocking HTTP read on the calling thread. Any IOException returns null after
        // logging; this includes a malformed URL, or a 404, where getInputStream throws.
        // decodeStream also returns null for bytes it cannot decode.
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Playing notification sound
     */
    public void playNotificationSound() {
        try {
            // Builds an android.resource URI pointing at the raw resource named notification
            // inside this app's own package.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone ringtone = RingtoneManager.getRingtone(mContext, alarmSound);
            // getRingtone may return null for an unresolvable URI. The broad catch then absorbs
            // the resulting exception, along with any other failure, and no sound plays.
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
            }
    }


}
