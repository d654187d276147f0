// Stand-in for Google Mobile Ads (play-services-ads is not served by any registry here): an interstitial
// whose load is answered later on the main thread; an empty ad unit id fails, any other loads a blank ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST));
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Closes at once; the real SDK waits for the user to dismiss.
     */
    public void show() {
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
