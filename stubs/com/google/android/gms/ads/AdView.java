// Stand-in for Google Mobile Ads (play-services-ads is not served by any registry here): the banner view
// type the main activity declares a field of; the app never creates one.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
