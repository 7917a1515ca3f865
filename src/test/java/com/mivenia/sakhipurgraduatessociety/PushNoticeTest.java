/*
 * Feeds hand-built messages straight into AndroidFirebaseMsgService.onMessageReceived and reads
 * what the service posts from the shadow NotificationManager. A message with a notification part,
 * with or without an image, must post one notification whose title and text come from the message
 * and whose tap opens MainActivity. A data-only message must post nothing.
 */
package com.mivenia.sakhipurgraduatessociety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.mivenia.sakhipurgraduatessociety.utils.AndroidFirebaseMsgService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushNoticeTest extends AppTestBase {

    /**
     * What Firebase Cloud Messaging hands the service: a message with a notification payload.
     */
    private static Notification receive(String image) {
        // Keys with the gcm.n. prefix make up the notification part that RemoteMessage exposes
        // through getNotification; the image key is left out when image is null.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Reunion");
        data.putString("gcm.n.body", "The reunion is on Friday.");
        if (image != null) {
            data.putString("gcm.n.image", image);
        }
        AndroidFirebaseMsgService service = Robolectric.setupService(AndroidFirebaseMsgService.class);
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification may be posted for the message.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void messagePostsANotificationWithItsPictureThatOpensTheApp() {
        Notification notification = receive("http://media.example/banners/reunion.png");
        assertEquals("Reunion", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The reunion is on Friday.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The image URL must give a big picture in the notification's extras.
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // For an activity PendingIntent the saved intents form its stack, so the last one is the
        // screen a tap opens.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void messageWithoutAPictureStillPosts() {
        Notification notification = receive(null);
        assertEquals("Reunion", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle data = new Bundle();
        // A key without the gcm.n. prefix leaves the message with data only.
        data.putString("reunion", "Friday");
        AndroidFirebaseMsgService service = Robolectric.setupService(AndroidFirebaseMsgService.class);
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
