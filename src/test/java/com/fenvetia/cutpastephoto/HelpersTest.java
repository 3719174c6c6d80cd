/*
 * Checks two helpers against Robolectric's system services. NetworkUtils reports a network only
 * when an active network exists and is connected: a connecting network and a missing one both
 * count as none. FileCache names each file after the decimal hashCode of its URL, inside a folder
 * that exists once the cache is built, so the same URL always maps to an equal File.
 */
package com.fenvetia.cutpastephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void networkCountsOnlyWhenActiveAvailableAndConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable(context));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(NetworkUtils.isNetworkAvailable(context));

        // Null active network info means no network at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }

    @Test
    public void fileCacheNamesAFileAfterTheUrlsHashInItsFolder() {
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        String url = "https://example.com/picture.jpg";
        File file = cache.getFile(url);
        assertEquals(String.valueOf(url.hashCode()), file.getName());
        assertTrue(file.getParentFile().isDirectory());
        assertEquals(file, cache.getFile(url));
    }
}
