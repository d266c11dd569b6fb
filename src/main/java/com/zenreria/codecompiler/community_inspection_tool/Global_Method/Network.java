/*
 * Checks for an active connected network and shows the standard long toast when there is none;
 * callers check first, then show the notice.
 */
package com.zenreria.codecompiler.community_inspection_tool.Global_Method;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class Network {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, so the result is false.
        return info != null && info.isConnected();
    }

    public static void networkNotPresent(Context context) {
        Toast.makeText(context, "ইন্টারনেট সংযোগ নেই, অনুগ্রহ করে সংযোগ চালু করুন", Toast.LENGTH_LONG).show();
    }
}
