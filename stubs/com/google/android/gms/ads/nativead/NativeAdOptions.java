// Stand-in for Google Mobile Ads (play-services-ads is not served by any registry here): native ad options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    public static class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
