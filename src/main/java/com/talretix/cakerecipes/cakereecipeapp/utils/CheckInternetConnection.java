/*
 * Answers whether the device has a connected active network, asking the system ConnectivityManager
 * on each call without keeping the result.
 */
package com.talretix.cakerecipes.cakereecipeapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConnection {
    /**
     * True when the active network is connected.
     */
    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, and the answer is false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
