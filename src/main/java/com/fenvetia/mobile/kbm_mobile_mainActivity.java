/*
 * Hosts the app's two-page ViewPager, a music-volume slider, a share button, one banner ad and an
 * interstitial, and checks the store page for a newer version. onCreate starts the version scrape,
 * then sets up the banner, then initData (loading overlay, interstitial request, fragments), then
 * control and Share, then setVolume. control uses mypager created in initData, so that order
 * matters. The loading overlay and the isRuning and isload flags are shared by the interstitial
 * callbacks, onBackPressed and mesg, and the overlay stays up until the ad closes or fails or the
 * user presses back. onDestroy unregisters the receiver that setVolume registers.
 */
package com.fenvetia.mobile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class kbm_mobile_mainActivity extends FragmentActivity implements kbm_mobile_fragment_tab1.OnFACallLisner {

    private com.google.android.gms.ads.AdView mAdView1;


    /**
     * A full-screen overlay that swallows touches. It is shown while the interstitial loads, and
     * by mesg(1).
     */
    LinearLayout loading;

    /**
     * Static, and holds this activity's package name once initData has run.
     */
    public static String packgename;

    kbm_mobile_fragment_tab1 Tab1;
    /**
     * Kept as a field so the page listener in control can read its applist and call loadData.
     */
    kbm_mobile_fragment_tab2 Tab2;
    String TAG = "kbm_mobile_mainActivity";

    /*-------------------------------------------------------------------- tab */
    ViewPager mypager;
    List<Fragment> fragments;
    /**
     * The index of the selected page, written by onPageSelected. It is static so the second tab's
     * handler can read it, and it starts at 0 to match the pager's first page.
     */
    public static int now = 0;

    /*-------------------------------------------------------------------- AsyncTask */

    boolean isRuning;
    boolean cancel = false;

    /*-------------------------------------------------------------------- Interstitial */

    InterstitialAd interstitial;
    /**
     * Set to true in initData and cleared by the first interstitial callback, by a back press or
     * by the ad closing. onAdLoaded shows the ad only while this is still true, so an ad that
     * arrives after the user dismissed the overlay is not shown.
     */
    boolean isload = false;

    AdRequest adRequest;


    // App Version
    String sLatestVersion;
    /**
     * Filled from BuildConfig.VERSION_NAME in GetLatestVersion.onPostExecute.
     */
    String sCurrentVersion;




    // Volume
    AudioManager audioManager;
    /**
     * maxVolume is the music stream's top index. It is the slider's max and the divisor of the
     * percentage text.
     */
    int maxVolume, currentVolume;
    AppCompatSeekBar appCompatSeekBar;
    TextView volumetv;
    /**
     * Registered in setVolume and unregistered in onDestroy.
     */
    MyVolumeReceiver mVolumeReceiver;


    /*-------------------------------------------------------------------- FAN Banner */
    private AdView fbadView1;

    /*-------------------------------------------------------------------- MOPUB banner */
    private MoPubView adViewmopub1;

    /*-------------------------------------------------------------------- Unity Banner */
    private LinearLayout Unity_banner_linearlayout1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the helper methods below, since each one calls findViewById on this
        // layout.
        setContentView(R.layout.kbm_mobile_ring_main);



        //Version
        new GetLatestVersion().execute();

        // Iklan Banner
        Iklan_Banner();


        // Init Data
        initData();

        // Listener
        control();

        // Bagikan Aplikasi
        Share();

        // Volume
        setVolume();


    }



    /**
     * Maps the slider directly onto the music stream's volume index, so slider position equals
     * stream index and the range is 0 to maxVolume.
     */
    public void setVolume() {



        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        appCompatSeekBar = findViewById(R.id.kbm_mobile_main_volume);
        volumetv = findViewById(R.id.kbm_mobile_main_volumetv);

        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        appCompatSeekBar.setMax(maxVolume);

        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        appCompatSeekBar.setProgress(currentVolume);

        // The percentage uses integer division. For example, index 7 of 15 gives 700 / 15 = 46,
        // shown as "46 %".
        volumetv.setText(currentVolume * 100 / maxVolume + " %");

        mVolumeReceiver = new MyVolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Hardware volume keys change the stream outside this slider, and this receiver moves the
        // slider to match.
        registerReceiver(mVolumeReceiver, filter);

        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A flags value of 0 changes the stream without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                appCompatSeekBar.setProgress(progress);
                volumetv.setText(progress * 100 / maxVolume + " %");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    public class MyVolumeReceiver extends BroadcastReceiver {

        private MyVolumeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only registers this action, and the check repeats that guard. Calling
            // setProgress here with a new value also fires onProgressChanged, which writes the
            // same index back to the stream.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                appCompatSeekBar.setProgress(currentVolume);
                volumetv.setText(currentVolume * 100 / maxVolume + " %");

            }
        }
    }





    public void initData() {
        loading = findViewById(R.id.kbm_mobile_loding_rl);
        // Returning true consumes every touch on the overlay, so controls beneath it cannot be
        // tapped while it is visible.
        loading.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Both flags must be true before the request, or onAdLoaded would not show the ad.
        isRuning = true;
        isload = true;


        showInterstitial();



        loading.setVisibility(View.VISIBLE);

        packgename = this.getPackageName();


        mypager = findViewById(R.id.kbm_mobile_ring_main_vp);
        fragments = new ArrayList<>();

        Tab1 = new kbm_mobile_fragment_tab1();
        Tab2 = new kbm_mobile_fragment_tab2();


        fragments.add(Tab1);
        fragments.add(Tab2);
        // The order of the fragments list fixes the page indexes: Tab1 is page 0 and Tab2 is page
        // 1. onPageSelected and the second tab's handler rely on this.
        mypager.setAdapter(new kbm_mobile_myFragment_adapter(getSupportFragmentManager(), fragments));


    }

    /**
     * Each call builds a new InterstitialAd for the configured unit and requests it. The listener
     * below decides whether the ad is shown and when the loading overlay comes down.
     */
    public void showInterstitial() {

        interstitial = new InterstitialAd(kbm_mobile_mainActivity.this);
        interstitial.setAdUnitId(kbm_mobile_pengaturan.Admob_Inter);



        adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            //广告加载时 判断activity是不是isRuning状态 如果是 显示广告
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown only if the activity has not been destroyed (isRuning) and the
                // user is still waiting (isload). Clearing isload afterwards stops any later load
                // from showing automatically.
                if (isRuning && isload) {
                    interstitial.show();
                }
                isload = false;

            }

            //广告加载失败 隐藏loading 设置isload为false
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Hides the overlay so the user is not left blocked when no ad arrives.
                loading.setVisibility(View.GONE);
                isload = false;
                System.out.println("onAdFailedToLoad" + errorCode);
            }

            //广告显示结束 设置isload为false 下一次判断按了back键会直接finish当前页面
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                isload = false;
                // After the ad is dismissed the overlay is removed, and the next back press goes
                // to the rate screen instead of only hiding the overlay.
                loading.setVisibility(View.GONE);
                System.out.println("onAdClosed");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                System.out.println("onAdOpened");
            }
        });

    }



    /**
     * Must run after initData, because it attaches to mypager and reads Tab2.
     */
    public void control() {
        final ImageView tab1iv = findViewById(R.id.kbm_mobile_ring_main_tab1_iv);


        mypager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stored before the branch so the second tab's toast check sees the current page.
                now = i;
                if (i == 0) {
                    tab1iv.setVisibility(View.VISIBLE);

                } else if (i == 1) {
                    tab1iv.setVisibility(View.GONE);
                    // applist is null until Tab2's onCreateView has run recommend2, so the null
                    // check avoids a crash on an early swipe. A reload happens only when the list
                    // is empty. A list that already has rows is not reloaded.
                    if (Tab2.applist != null) {
                        if (Tab2.applist.size() == 0) {
                            Tab2.loadData();
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        RelativeLayout tab1 = findViewById(R.id.kbm_mobile_ring_main_tab1_rl);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the first tab's area jumps back to page 0.
                mypager.setCurrentItem(0);
            }
        });


    }


    /*========================================================================================================================================================================================================*/
    /*==================================================================================================Share ================================================================================================*/
    /*========================================================================================================================================================================================================*/

    public void Share() {
        // Sends plain text made of the store link prefix plus this app's package name, offered
        // through a chooser titled with the share string.
        findViewById(R.id.kbm_mobile_ring_main_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, kbm_mobile_pengaturan.LINK_Play_Store + getPackageName());
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.kbm_mobile_share)));
            }
        });
    }


    /*========================================================================================================================================================================================================*/
    /*============================================================== Iklan Banner ================================================================================================*/
    /*========================================================================================================================================================================================================*/


    private void Iklan_Banner() {

        /*================================================================================== 1 Admob mBanner template3 Native ======================================================================================*/

        final TemplateView template3 = findViewById(R.id.admobnative_template3);
        // Hidden until a native ad actually arrives, so a failed or skipped load leaves no empty
        // space.
        template3.setVisibility(View.GONE);

        // The config string selects the banner network: "1" is an AdMob native template, "2" is an
        // Audience Network banner, "3" is a Unity banner and "4" is a MoPub banner. Any other
        // value, including the default "0", loads no banner.
        if (kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama.equals("1")) {

            AdLoader adLoader = new AdLoader.Builder(this, kbm_mobile_pengaturan.Admob_Nativ)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // If this callback occurs after the activity is destroyed, you must call
                            // destroy and return or you may get a memory leak.
                            if (isDestroyed()) {
                                unifiedNativeAd.destroy();
                                return;
                            }

                            // The default template style is applied. It is set before the ad is
                            // attached so the ad renders with it.
                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                            template3.setStyles(styles);
                            template3.setVisibility(View.VISIBLE);
                            template3.setNativeAd(unifiedNativeAd);


                        }
                    })
                    .withAdListener(new AdListener() {
                        // A failed load does nothing, so the template stays hidden and no retry is
                        // made.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {


                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()

                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());


        }

        /*================================================================================== 2 FAN Banner ======================================================================================*/
        else if (kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama.equals("2")) {

            // Instantiate an AdView object.
            fbadView1 = new AdView(this, kbm_mobile_pengaturan.FAN_Banner, AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = findViewById(R.id.fb_banner_linearlayout1);

            // Add the ad view to your activity layou
            adContainer.addView(fbadView1);

            // Request an ad
            fbadView1.loadAd();

            // The container is made visible right after the request, before the ad has loaded.
            adContainer.setVisibility(View.VISIBLE);


        }

        else if (kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama.equals("3")) {

            Unity_banner_linearlayout1 = findViewById(R.id.Unity_banner_linearlayout1);

            UnityBanners.setBannerListener(new IUnityBannerListener() {
                // The view is removed from the container before it is added, so a banner view
                // already in this container is not added twice. addView would throw if the view
                // still had a parent.
                @Override
                public void onUnityBannerLoaded(String placementId, View view) {


                    ((ViewGroup) findViewById(R.id.Unity_banner_linearlayout1)).removeView(view);
                    ((ViewGroup) findViewById(R.id.Unity_banner_linearlayout1)).addView(view);

                    Unity_banner_linearlayout1.setVisibility(View.VISIBLE);

                }

                @Override
                public void onUnityBannerUnloaded(String placementId) {

                }

                @Override
                public void onUnityBannerShow(String placementId) {

                }

                @Override
                public void onUnityBannerClick(String placementId) {

                }

                @Override
                public void onUnityBannerHide(String placementId) {

                }

                @Override
                public void onUnityBannerError(String message) {

                }
            });

            // Requests the banner for the configured placement. The view reaches the screen only
            // through onUnityBannerLoaded above.
            UnityBanners.loadBanner(this, kbm_mobile_pengaturan.Unity_Banner);

        }

        else if (kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama.equals("4")) {

            // MOPUB Banner
            adViewmopub1 = findViewById(R.id.adViewmopub1);
            // The SDK is initialised with the banner's unit id. loadAd waits for the
            // initialisation callback in initSdkListenerbanner instead of being called here.
            final SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(kbm_mobile_pengaturan.Mopub_Banner).build();
            MoPub.initializeSdk(this, sdkConfiguration, initSdkListenerbanner());
            adViewmopub1.setAdUnitId(kbm_mobile_pengaturan.Mopub_Banner);

            // The view is made visible now, before any ad has loaded.
            adViewmopub1.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Returns a listener that loads the MoPub banner once the SDK reports that it is ready. It
     * relies on adViewmopub1 already being assigned in the "4" branch of Iklan_Banner.
     */
    private SdkInitializationListener initSdkListenerbanner() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

                adViewmopub1.loadAd();
            }
        };
    }



    /*========================================================================================================================================================================================================*/
    /*=========================================================================== Get Latest App Version =========================================================================================*/
    /*========================================================================================================================================================================================================*/


    private class GetLatestVersion extends AsyncTask<String, Void, String> {
        /**
         * Fetches this app's store page with a 30-second timeout and takes the text of the first
         * element matching a positional CSS selector. If nothing matches or the fetch throws
         * IOException, it returns sLatestVersion unchanged, which is null on the first run.
         */
        @Override
        protected String doInBackground(String... strings) {


            try {

                // It retrieves the latest version by scraping the content of current version from play store at runtime
                Document doc = Jsoup.connect(kbm_mobile_pengaturan.LINK_Play_Store + getPackageName()).timeout(30000).get();
                // first() returns null when the selector matches nothing, and the null check below
                // handles that.
                Element versionElement = doc.select("div.hAyfc:nth-child(4)>span:nth-child(2) > div:nth-child(1)> span:nth-child(1)").first();
                if (versionElement != null) {
                    sLatestVersion = versionElement.ownText();
                }

            } catch (IOException e) {
                e.printStackTrace();

            }
            return sLatestVersion;
        }

        @Override
        protected void onPostExecute(final String s) {
            // Taken from BuildConfig, so it is the installed build's version name.
            sCurrentVersion = BuildConfig.VERSION_NAME;
            // Skips the check when no version was scraped, and does not open a dialog on an
            // activity that is finishing.
            if (sLatestVersion != null && !isFinishing()) {
                try {
                    // Both strings are compared as floats. For example, "7.1" parses to a value
                    // greater than 7.0, so the dialog opens, while "7.0" against "7.0" does
                    // nothing.
                    if (Float.parseFloat(sLatestVersion) > Float.parseFloat(sCurrentVersion)) {

                        updateAlertDialog();
                    }
                } catch (NumberFormatException e) {
                    // The store page did not show a plain version number
                    e.printStackTrace();
                }

            }

        }
    }


    /**
     * Builds a dialog that cannot be cancelled, so it closes only through one of its two buttons.
     */
    private void updateAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.kbm_mobile_app_name));
        alertDialogBuilder.setMessage("The latest update is available, please update your application !");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Opens the store details page for this app's own package, then closes the dialog.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("Cencel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });

        alertDialogBuilder.show();
    }



    /*========================================================================================================== Override ==============================================================================================*/


    @Override
    public void onBackPressed() {
        // When the overlay is up, a back press only hides it and clears isload, so an interstitial
        // that loads later will not be shown. Otherwise it opens the rate screen and finishes this
        // activity.
        if (loading.getVisibility() == View.VISIBLE) {

            loading.setVisibility(View.GONE);

            isload = false;
        } else {
            /*===================================================================================================== Pop Up window ==============================================================================================*/

            Intent intent = new Intent(this, kbm_mobile_ring_rate_activity.class);
            startActivity(intent);
            finish();


        }



    }

    @Override
    public void onDestroy() {
        // Cleared first so that a late onAdLoaded callback will not try to show the interstitial
        // on a destroyed activity.
        isRuning = false;

        // Volume
        unregisterReceiver(mVolumeReceiver);



        // The volume receiver is unregistered before the framework tears the activity down.
        super.onDestroy();
    }

    /**
     * Callback from the first tab. A value of 1 shows the loading overlay, 2 hides it, and 0 opens
     * a store search for the publisher's apps when an installed app can handle it. Any other value
     * is ignored.
     */
    @Override
    public void mesg(int i) {
        if (i == 1) {
            loading.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            loading.setVisibility(View.GONE);
        } else if (i == 0) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + "pub:Example Studio"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }


}
