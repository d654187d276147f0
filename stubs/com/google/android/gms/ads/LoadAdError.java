// Stand-in for Google Mobile Ads (play-services-ads is not served by any registry here): why a load failed.
package com.google.android.gms.ads;

public class LoadAdError {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final int code;

    LoadAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
