/*
 * Covers the start screen's page button and the push-message service. With a network, the button
 * starts FacebookActivity, which loads the page in its WebView, shows a toast and names
 * StartScreen as its parent. Without a network, no activity starts and a toast explains why. Push
 * messages are simulated by starting the service with the messaging extras: a message without a
 * body posts nothing, while one with a body posts a notification that opens the start screen.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.NavUtils;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageAndPushTest {

    @Test
    public void facebookPageOpensFromStartLoadsThePageWithItsParentAsUp() {
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        start.findViewById(R.id.facebook_page).performClick();
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), open.getComponent().getClassName());

        FacebookActivity page = Robolectric.buildActivity(FacebookActivity.class, open).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        assertEquals("https://www.facebook.com/examplepage", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Like our facebook page", ShadowToast.getTextOfLatestToast());

        // Up goes to the parent the manifest names (the host does not carry out navigateUpTo).
        assertEquals(StartScreen.class.getName(), NavUtils.getParentActivityIntent(page).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheFacebookPageStaysClosed() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the page button fall back to the no-network toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        start.findViewById(R.id.facebook_page).performClick();
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertEquals(start.getString(R.string.start_no_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensStartScreen() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with data only and no notification part shows nothing.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(RuntimeEnvironment.getApplication(),
                MyFirebaseMessagingService.class).putExtra(FirebaseMessagingService.EXTRA_FROM, "sender")).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).size());

        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra(FirebaseMessagingService.EXTRA_FROM, "sender")
                .putExtra(FirebaseMessagingService.EXTRA_BODY, "New backgrounds are here");
        // startCommand with flags 0 and start id 1 delivers the intent as one incoming message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        // The notification is looked up by id 0, the id under which the service posts it.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Cut Paste Photo", shadowOf(notification).getContentTitle().toString());
        assertEquals("New backgrounds are here", shadowOf(notification).getContentText().toString());
        // The saved intent is the one the tap would send, and it must target StartScreen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(StartScreen.class.getName(), tap.getComponent().getClassName());
    }
}
