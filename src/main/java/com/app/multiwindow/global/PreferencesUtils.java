/*
 * Keeps one process-wide instance that holds the application context, so an activity passed in is
 * not kept alive. Its writes go to Globals.setPrefString. The first caller's context is the one
 * used, which is why SplashActivityTest resets the static field before each test.
 */
package com.app.multiwindow.global;

import android.content.Context;

/**
 * One shared instance that writes string prefs to the same file as Globals.setPrefString.
 */
public class PreferencesUtils {
    private static PreferencesUtils instance;
    private final Context context;

    private PreferencesUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtils(context);
        }
        return instance;
    }

    public void setPrefString(String key, String value) {
        Globals.setPrefString(context, key, value);
    }
}
