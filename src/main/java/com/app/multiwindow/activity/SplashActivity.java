/*
 * Launches the app and gathers the promoted lists that other screens read from Globals. onCreate
 * starts the interstitial load and wires the start button to MainActivity. A
 * NetworkChangeReceiver, registered from onResume to onPause, hears connection changes; the tests
 * send exactly that broadcast to start the fetches. setNetworkdetail sends the three requests when
 * Globals.CheckNet passes. Each answer comes back through one of the three listener callbacks,
 * which store the list in a static field of Globals. A null result leaves the list Globals already
 * held.
 */
package com.app.multiwindow.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.multiwindow.R;
import com.app.multiwindow.global.FullAdLoad;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.TabList;
import com.app.multiwindow.modal.AppList;
import com.app.multiwindow.parser.AppListJSONParser;
import com.app.multiwindow.parser.NetworkChangeReceiver;
import com.app.multiwindow.parser.TabAppListJSONParser;

import java.util.ArrayList;

/**
 * Launcher screen. It loads the interstitial, fetches the promoted app lists when a connection
 * comes up, and opens MainActivity from its start button.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener, TabAppListJSONParser.TabListListener {
    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FullAdLoad.loadFullAD(this);
        // Created once per activity; onResume and onPause register and unregister this same
        // instance, so the two calls must stay paired or unregisterReceiver throws for a receiver
        // that is not registered.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the activity is in the foreground, so a connection change during a
        // pause starts no fetch.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * Does nothing offline. Online, it sends all three requests at once: splash list, exit list
     * and tab list. Their answers may arrive in any order, each through its own callback, so no
     * callback may rely on another having run.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            AppListJSONParser objAppListJSONParser = new AppListJSONParser();
            objAppListJSONParser.SelectAllApps(this, Globals.strURLSplashHalf);
            objAppListJSONParser.SelectAllAppsExit(this, Globals.strURLExitHalf);
            new TabAppListJSONParser().SelectAllTabApps(this);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> sectionArray) {
        // Null keeps the existing list; SplashActivityTest checks that an error answer leaves the
        // very same list object in Globals.
        if (sectionArray != null) {
            Globals.splashAppLists = sectionArray;
        }
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> sectionArray) {
        // Same rule as the splash list: only a non-null answer replaces Globals.exitAppLists.
        if (sectionArray != null) {
            Globals.exitAppLists = sectionArray;
        }
    }

    @Override
    public void OnTabListReceived(ArrayList<TabList> sectionArray) {
        // A non-null tab list replaces Globals.tabAppList, which MainActivity's gift button checks
        // before opening the tabs.
        if (sectionArray != null) {
            Globals.tabAppList = sectionArray;
        }
    }

    /**
     * Back goes through the exit screen instead of closing the app. finish drops the splash from
     * the back stack, so returning from ExitActivity does not land here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(SplashActivity.this, ExitActivity.class));
        finish();
    }
}
