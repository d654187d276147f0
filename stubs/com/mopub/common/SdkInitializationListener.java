// Stand-in for the MoPub SDK (not served by any registry here): told when the SDK is initialised.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
