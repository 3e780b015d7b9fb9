/*
 * Holds app-wide static state: shared lists of apps and tabs, service addresses, preference key
 * names and the interstitial ad unit id. It also provides helpers for SharedPreferences and
 * connectivity. The int and boolean helpers use a preferences file named after the package, while
 * the string helpers use one named after the app_name string resource. As a result, a key written
 * through one pair cannot be read through the other.
 */
package com.app.multiwindow.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.multiwindow.R;
import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

public class Globals {
    /**
     * These lists are static, so every reader sees what any screen puts into them.
     */
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static ArrayList<TabList> tabAppList = new ArrayList<>();
    public static final String TAB_JSON = "tab_json";

    public static String appLink = "https://play.google.com/store/apps/details?id=";
    public static String APP_ID = "YOUR_APP_ID";
    public static String strURL = "http://apps.example/dj/service";
    public static String strURLTab = "http://backend.example/exit/exit/";
    public static String strURLSplashHalf = "/app_link/photo_tool_apps_splash";
    public static String strURLExitHalf = "/app_link/photo_tool_apps_exit";
    public static String privacyPolicy = "https://privacy.example/p/privacypolicy.html";
    public static String accountLink = "";

    public static final String TOKEN = "token";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    public static boolean dialog = true;
    public static void setPref(Context con, String key, int vn) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, vn);
        // apply writes to disk asynchronously: the value is visible in memory at once but may not
        // yet be saved if the process ends.
        editor.apply();
    }

    public static int getPref(Context con, String key) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        // Returns 1, not 0, when the key was never set.
        return sharedPreferences.getInt(key, 1);
    }

    public static void setBoolPref(Context con, String key, boolean value) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolPref(Context con, String key) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(con.getPackageName(), Context.MODE_PRIVATE);
        // Keys that were never set read as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static Boolean CheckNet(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network. Both null and not connected count as
        // offline, the same test FullAdLoad.isNetworkAvailable makes, but the result here is a
        // boxed Boolean.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo() ;

        if (netInfo != null && netInfo.isConnected()) {
            return true;

        } else {
            return false;
        }
    }


    public static String full = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String APP_NAME = "Multi Window";

    public static String getPrefString(Context context, String key) {
        // A null context yields the empty default instead of throwing; the setter has no such
        // check.
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getString(R.string.app_name), Context.MODE_PRIVATE);
            return prefs.getString(key, "");
        } else {
            return "";
        }
    }

    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, unlike the apply used by the int and
        // boolean setters.
        editor.commit();
    }


}
