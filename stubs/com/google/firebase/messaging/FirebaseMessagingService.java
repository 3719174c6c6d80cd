/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. Messages come from Google's
 * push server, which is not reachable here: this service takes a message delivered to it as an
 * intent (extras "from" and "body"), turns it into a RemoteMessage and calls onMessageReceived. A
 * message without "body" is a data message: it has no notification part.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_BODY = "body";

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_FROM), intent.getStringExtra(EXTRA_BODY)));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
