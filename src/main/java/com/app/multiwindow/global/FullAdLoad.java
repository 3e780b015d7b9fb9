/*
 * Manages a single interstitial ad held in static fields. loadFullAD creates the ad with the unit
 * id from Globals.full and starts a load. showLoadedFullAD shows the ad only once loading has
 * finished. The listener attached in loadFullAD requests a new ad each time one is closed, so the
 * next show call can find one ready.
 */
package com.app.multiwindow.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FullAdLoad extends AdListener {

    private Context mContext;

    static Handler second;
    static InterstitialAd interstitialAd;
    static AdView adView;

    public static void LoadBannerAd(FrameLayout bannerAdLL1, Context context) {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected()) {
            return true;
        }

        return false;
    }

    public static void showLoadedFullAD(Context context) {
        // loadFullAD must have run first; otherwise interstitialAd is null.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void loadFullAD(Context context) {
        // Each call replaces the shared interstitial and drops any ad the previous one had loaded.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Globals.full);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        // Preload the next interstitial once the current one is closed
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onAdClosed() {
        // Applies when an instance of this class is registered as a listener; it reloads the same
        // shared interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdLoaded() {

    }

}
