/*
 * Turns each push message's data map into a NotificationVO, one setter per key. It hands that,
 * with an intent for Main, to a new NotificationUtils, and then plays the notification sound. A
 * key missing from the data leaves its field null.
 */
package com.elnevan.deresaw_hadiths.FireBase;

import android.content.Intent;

import com.elnevan.deresaw_hadiths.Main;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages and posts each through NotificationUtils, with Main as the way back.
 * The data keys are the extras NotificationUtils hands on.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        NotificationVO notificationVO = new NotificationVO();
        notificationVO.setTitle(data.get("title"));
        notificationVO.setMessage(data.get("message"));
        notificationVO.setIconUrl(data.get("iconUrl"));
        notificationVO.setAction(data.get("action"));
        // NotificationTest shows destination DA opening DailogeNotice and an unknown destination
        // opening Main; with action url, the destination is opened as a link.
        notificationVO.setActionDestination(data.get("destination"));
        notificationVO.setActionActUrl(data.get("action_act_url"));

        Intent backIntent = new Intent(getApplicationContext(), Main.class);
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.displayNotification(notificationVO, backIntent);
        notificationUtils.playNotificationSound();
    }
}
