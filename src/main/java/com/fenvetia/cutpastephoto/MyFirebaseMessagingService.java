/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification part into a system
 * notification. The title is the app name, the body is the message text, and a tap opens
 * StartScreen.
 */
package com.fenvetia.cutpastephoto;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        Log.d("MyFirebaseMessagingService", "From: " + remoteMessage.getFrom());
        // A data message has no notification part and shows nothing.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.d("MyFirebaseMessagingService", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        showNotification(remoteMessage.getNotification().getBody());
    }

    private void showNotification(String message)
    {
        Intent intent = new Intent(this, StartScreen.class);
        // CLEAR_TOP brings an existing StartScreen forward by closing the activities above it in
        // its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this tap intent be used only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(this.getResources().getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new message replace the notification already shown rather than
        // add another one.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
