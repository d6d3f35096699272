/*
 * Robolectric tests for the push path. A data map is handed to MessagingService, and the
 * notification it posts under id 200 is read back from the shadow NotificationManager. Tests then
 * check that notification's text, channel, style and the intent saved in its content
 * PendingIntent. Finally they build DailogeNotice from that intent and press its button.
 */
package com.elnevan.deresaw_hadiths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elnevan.deresaw_hadiths.FireBase.DailogeNotice;
import com.elnevan.deresaw_hadiths.FireBase.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Hands the messaging service a message and returns the notification it posts. */
    private Notification receive(String action, String destination, String iconUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Title");
        data.put("message", "Message");
        data.put("action", action);
        data.put("destination", destination);
        // Every message carries the same action_act_url, which is later expected in the
        // DailogeNotice intent and from its OK button.
        data.put("action_act_url", "https://example.org/notice");
        data.put("iconUrl", iconUrl);
        // The service is created and then handed the message directly; nothing arrives through
        // Firebase.
        Robolectric.buildService(MessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        // A later message at the same id replaces the earlier notification, so each call reads its
        // own.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(200);
    }

    private Intent opened(Notification notification) {
        // The intent the content PendingIntent was made from, which a tap on the notification
        // would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void activityMessageOpensTheNotice() {
        // action activity with destination DA targets DailogeNotice and hands destination and
        // action_act_url on as extras.
        Notification notification = receive("activity", "DA", null);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Message", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("myChannel", notification.getChannelId());
        Intent intent = opened(notification);
        assertEquals(DailogeNotice.class.getName(), intent.getComponent().getClassName());
        assertEquals("DA", intent.getStringExtra("destination"));
        assertEquals("https://example.org/notice", intent.getStringExtra("action_act_url"));
    }

    @Test
    public void urlAndUnknownDestinationsOpenTheLinkOrMain() {
        // With action url, the destination itself becomes an ACTION_VIEW link.
        Notification notification = receive("url", "https://example.org/", null);
        // Android 12+ refuses a PendingIntent with neither mutability flag.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        Intent link = opened(notification);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/", link.getDataString());

        // An activity destination that matches no screen falls back to Main.
        assertEquals(Main.class.getName(), opened(receive("activity", "Nowhere", null)).getComponent().getClassName());
    }

    @Test
    public void iconThatLoadsGivesTheBigPicture() throws Exception {
        // The path is relative, so the test must run from the module folder that holds src.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // An icon that downloads gives BigPictureStyle; /missing.png matches no context, gets
            // a 404 and leaves InboxStyle.
            assertEquals(Notification.BigPictureStyle.class.getName(),
                    receive("url", base, base + "/icon.png").extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(Notification.InboxStyle.class.getName(),
                    receive("url", base, base + "/missing.png").extras.getString(Notification.EXTRA_TEMPLATE));
        } finally {
            // Runs even when an assertion fails, so the port is always released.
            server.stop(0);
        }
    }

    @Test
    public void noticeShowsTheMessageAndItsButtonOpensTheLink() {
        Intent intent = opened(receive("activity", "DA", null));
        DailogeNotice notice = Robolectric.buildActivity(DailogeNotice.class, intent).setup().get();
        // The dialog that DailogeNotice showed in onCreate.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a handler message, so the main looper is
        // idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/notice", view.getDataString());
    }
}
