/*
 * Turns an incoming Firebase Cloud Messaging push into a system notification. onMessageReceived
 * drops messages without a notification part and passes the body and title to createNotification.
 * createNotification tries to fetch the attached image through getBitmapFromURL, creates the
 * channel on Android O and later, builds a tap action that opens MainActivity, and posts the
 * result under one fixed id.
 */
package com.mivenia.sakhipurgraduatessociety.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mivenia.sakhipurgraduatessociety.MainActivity;
import com.mivenia.sakhipurgraduatessociety.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";
    /**
     * The same id is used to create the channel and to build the notification; on Android O and
     * later a notification whose channel was never created is not shown, so both uses must stay
     * equal.
     */
    private final String channelID = "my_channel_id";
    /**
     * Every notification is posted with this one id, so a new push replaces the one still showing
     * instead of stacking beside it.
     */
    private int NOTIFICATION_ID = 10;



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A data-only message has no notification part to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String message = remoteMessage.getNotification().getBody();
        String title = remoteMessage.getNotification().getTitle();
        createNotification(message,title,remoteMessage);
    }

    private void createNotification(String message, String title, RemoteMessage remoteMessage) {

        Bitmap bmp = null;
        NotificationCompat.BigPictureStyle style = null;
        try {
            // When the push carries no image, getImageUrl() is null and toString() throws; the
            // catch then leaves bmp and style null, and the builder shows no large icon or big
            // picture.
            bmp = getBitmapFromURL(remoteMessage.getNotification().getImageUrl().toString());
            style = new NotificationCompat.BigPictureStyle().bigPicture(bmp);
        }catch (Exception e){}
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        /*the below code is only for android oreo and above*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getResources().getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(message);
            manager.createNotificationChannel(channel);
        }
        /*we are creating an intent that opens the app when the notification is pressed */
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        PendingIntent.getActivities
                (getBaseContext(), 0, new Intent[]{intent},
                        PendingIntent.FLAG_UPDATE_CURRENT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The flags added just above are on this same intent object, so they apply when the
        // notification is tapped; addParentStack places any parent activities declared for
        // MainActivity beneath it in the new task.
        TaskStackBuilder stackBuilder=    TaskStackBuilder.create(getBaseContext())
                .addParentStack(MainActivity.class)
                .addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every push and
        // updates its extras rather than making a new one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID)
                .setSmallIcon(R.mipmap.ic_launcher)    // the icon of notification
                .setContentTitle(title)                // the title of notification
                .setContentText(message)               // the text message of the notification
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setPriority(4)
                .setAutoCancel(true)
                .setLargeIcon(bmp)
                .setStyle(style)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID,builder.build());
    }
    /**
     * Blocks while it opens an HTTP connection and decodes the whole response. It returns null
     * when the URL is malformed or the request fails, since both raise IOException, and also when
     * BitmapFactory cannot decode the bytes.
     */
    public Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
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

    @Override
    public void onNewToken(String token) {


    }
}
