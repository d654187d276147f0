// Stand-in for Google Mobile Ads (play-services-ads is not served by any registry here): an ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
