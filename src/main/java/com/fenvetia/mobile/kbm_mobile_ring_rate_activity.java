/*
 * Asks the user to rate the app: OK opens the app's own store page through a market: link when
 * some activity can handle it, and both buttons close the screen.
 */
package com.fenvetia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class kbm_mobile_ring_rate_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kbm_mobile_ring_rate);

        findViewById(R.id.kbm_mobile_ring_rate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                // Without a handler startActivity would throw ActivityNotFoundException; with
                // none, OK only closes the screen.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                // Runs whether or not the store opened.
                finish();
            }
        });

        findViewById(R.id.kbm_mobile_ring_rate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
