/*
 * Reports whether the device has an active network that is both available and connected, asking
 * the system ConnectivityManager.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network short-circuits to false before isAvailable or isConnected is
        // called; otherwise both must be true.
        return!((connManager.getActiveNetworkInfo() == null) || (!connManager.getActiveNetworkInfo().isAvailable()) || (!connManager.getActiveNetworkInfo().isConnected()));
    }
}
