// Stand-in for Unity Ads (not served by any registry here): a banner load answered later on the main thread;
// an empty placement id fails, any other delivers a blank view.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class UnityBanners {

    private static IUnityBannerListener bannerListener;

    public static void setBannerListener(IUnityBannerListener listener) {
        bannerListener = listener;
    }

    public static void loadBanner(final Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    bannerListener.onUnityBannerError("No placement id");
                } else {
                    bannerListener.onUnityBannerLoaded(placementId, new View(activity));
                }
            }
        });
    }
}
