package com.zenreria.codecompiler.community_inspection_tool.Global_Method;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login status, kept in the "Login" preferences beside the stored account.
 */
public class SharedPreferenceConfig {
    SharedPreferences preferences;

    public SharedPreferenceConfig(Context context) {
        preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    public void writeLoginStatus(boolean status) {
        preferences.edit().putBoolean("LoginStatus", status).apply();
    }
}
