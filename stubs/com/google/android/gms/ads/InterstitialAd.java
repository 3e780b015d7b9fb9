// Stand-in for Google's ads library, which no registry here serves: an interstitial that never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false here, so code that checks it before show never shows an ad; the library's turns
     * true once a load completes.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
