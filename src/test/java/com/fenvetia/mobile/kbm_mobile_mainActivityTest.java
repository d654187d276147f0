/*
 * Drives the launched main screen under Robolectric and checks it through its views, the static
 * settings and the intents it starts. Each test resets the settings, launches the manifest's
 * launcher activity through kbm_mobile_start and waits for its AsyncTasks and main-thread posts
 * before asserting. Market links resolve only after addStore, so a test can check both the
 * nothing-started case and the store link. holdBackground controls the order of background work,
 * and a local HTTP server plays the store page for the update check.
 */
package com.fenvetia.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class kbm_mobile_mainActivityTest {

    /**
     * Package id the launched app reports; every store link the tests expect ends with it.
     */
    static final String PACKAGE = "com.kbmmobile.kbm.user.ruqyahmp37sheikh";

    /**
     * Settings are static fields that outlive a test, so each test starts from banner setting 0,
     * an empty interstitial id, which fails to load, and page index 0.
     */
    @Before
    public void settings() {
        kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama = "0";
        kbm_mobile_pengaturan.Admob_Inter = "";
        // nothing listens there: the update check gets no answer
        kbm_mobile_pengaturan.LINK_Play_Store = "http://127.0.0.1:9/store?id=";
        kbm_mobile_mainActivity.now = 0;
    }

    /**
     * Launches the manifest's launcher activity and waits for its background work; the cast throws
     * if that launcher is not the main activity.
     */
    static kbm_mobile_mainActivity start() throws Exception {
        return (kbm_mobile_mainActivity) kbm_mobile_start.launch().get();
    }

    /**
     * Registers a store activity for ACTION_VIEW market: links; before this, resolveActivity finds
     * nothing for them. CATEGORY_DEFAULT is needed because resolveActivity only matches activities
     * that declare it.
     */
    static void addStore() throws Exception {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, filter);
    }

    /**
     * Pops the next started intent off the activity's queue, so each call consumes one; null means
     * nothing was started.
     */
    static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void mainScreenShowsVolumeHeaderAndBothPages() throws Exception {
        kbm_mobile_mainActivity activity = start();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.mypager.getAdapter();
        // Expects exactly two pages in this order, and the first page's views on screen at launch.
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof kbm_mobile_fragment_tab1);
        assertTrue(pages.getItem(1) instanceof kbm_mobile_fragment_tab2);
        assertTrue(activity.findViewById(R.id.kbm_mobile_ring_tab1_more).isShown());
        assertTrue(activity.findViewById(R.id.kbm_mobile_ring_main_tab1_iv).isShown());
        assertEquals("0 %", activity.volumetv.getText().toString());
        // the update check got no answer: no dialog
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startInterstitialCoverHidesWhenTheAdFailsOrCloses() throws Exception {
        kbm_mobile_mainActivity activity = start();
        // With an empty interstitial id the load fails during launch's idle, so the cover is
        // already gone.
        assertEquals(View.GONE, activity.loading.getVisibility());
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.loading.dispatchTouchEvent(touch));

        // the ad loads and is shown: only its closing hides the cover
        kbm_mobile_pengaturan.Admob_Inter = "inter";
        // A non-empty id makes the ad load, and show() reports opened then closed at once, so both
        // cover and isload are cleared when launch returns.
        activity = start();
        assertEquals(View.GONE, activity.loading.getVisibility());
        assertFalse(activity.isload);
    }

    @Test
    public void bannerSettingShowsItsAdInItsPlace() throws Exception {
        kbm_mobile_pengaturan.Admob_Nativ = "native";
        kbm_mobile_pengaturan.FAN_Banner = "fan";
        kbm_mobile_pengaturan.Unity_Banner = "unity";
        kbm_mobile_pengaturan.Mopub_Banner = "mopub";
        // Every ad id is filled so each banner kind delivers a view; exactly one place fills for
        // settings 1 to 4, none for 0, and the setting is the failure message.
        for (String setting : new String[] {"0", "1", "2", "3", "4"}) {
            kbm_mobile_pengaturan.Pengaturan_Iklan_Banner_menu_utama = setting;
            kbm_mobile_mainActivity activity = start();
            assertEquals(setting, setting.equals("1"), activity.findViewById(R.id.admobnative_template3).isShown());
            assertEquals(setting, setting.equals("2"), ((ViewGroup) activity.findViewById(R.id.fb_banner_linearlayout1)).getChildCount() == 1);
            assertEquals(setting, setting.equals("3"), ((ViewGroup) activity.findViewById(R.id.Unity_banner_linearlayout1)).getChildCount() == 1);
            assertEquals(setting, setting.equals("4"), activity.findViewById(R.id.adViewmopub1).isShown());
        }
    }

    @Test
    public void volumeBarSetsMusicStreamAndFollowsOutsideChanges() throws Exception {
        ActivityController<?> controller = kbm_mobile_start.launch();
        kbm_mobile_mainActivity activity = (kbm_mobile_mainActivity) controller.get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // Progress writes the music stream volume; the label uses integer division, so with a max
        // of 15 the value 5 shows 5 * 100 / 15 = 33, as "33 %".
        activity.appCompatSeekBar.setProgress(max / 3);
        assertEquals(max / 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max / 3 * 100 / max + " %", activity.volumetv.getText().toString());

        // A volume change made outside the app reaches it only as a broadcast, delivered once the
        // main looper idles.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(max, activity.appCompatSeekBar.getProgress());
        assertEquals("100 %", activity.volumetv.getText().toString());

        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new Intent("android.media.VOLUME_CHANGED_ACTION")).isEmpty());
    }

    @Test
    public void tabsFollowThePageShownAndReloadAnEmptyList() throws Exception {
        kbm_mobile_mainActivity activity = start();
        View icon = activity.findViewById(R.id.kbm_mobile_ring_main_tab1_iv);
        // Emptying the list and turning to page 2 makes the app load it again; finishBackground
        // waits for that load and runs its results.
        activity.Tab2.applist.clear();
        activity.mypager.setCurrentItem(1);
        kbm_mobile_start.finishBackground();
        assertEquals(1, kbm_mobile_mainActivity.now);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals(2, activity.Tab2.applist.size());

        activity.findViewById(R.id.kbm_mobile_ring_main_tab1_rl).performClick();
        assertEquals(0, activity.mypager.getCurrentItem());
        assertEquals(0, kbm_mobile_mainActivity.now);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // page 2's view made again lists each app once
        activity.getSupportFragmentManager().beginTransaction().detach(activity.Tab2).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(activity.Tab2).commitNow();
        kbm_mobile_start.finishBackground();
        assertEquals(2, activity.Tab2.applist.size());

        // turned to page 2 while the first load still waits behind the update check
        CountDownLatch hold = holdBackground();
        // Built without launch, so nothing waits for the queued background work here.
        activity = Robolectric.buildActivity(kbm_mobile_mainActivity.class).setup().get();
        activity.mypager.setCurrentItem(1);
        // Once released, the queued work runs; two entries means the first load and the page turn
        // did not both add the apps.
        hold.countDown();
        kbm_mobile_start.finishBackground();
        assertEquals(2, activity.Tab2.applist.size());

        // turned to page 2 after the screen was made again, as on rotation
        ActivityController<?> controller = kbm_mobile_start.launch().recreate();
        ((kbm_mobile_mainActivity) controller.get()).mypager.setCurrentItem(1);
        kbm_mobile_start.finishBackground();
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.kbm_mobile_wp_setting_recomend2list)).getCount());
    }

    /**
     * AsyncTask.execute runs tasks one at a time on SERIAL_EXECUTOR, so every task queued after
     * this blocker waits for the latch. Callers must count it down, or finishBackground waits its
     * full 60 seconds.
     */
    static CountDownLatch holdBackground() {
        final CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return hold;
    }

    @Test
    public void moreAppsOpensPublisherSearchAndCoverFollowsMesg() throws Exception {
        kbm_mobile_mainActivity activity = start();
        View more = activity.findViewById(R.id.kbm_mobile_ring_tab1_more);
        more.performClick();
        assertNull(nextStarted(activity));
        addStore();
        more.performClick();
        // With a store present, the more button starts a market search for the publisher's apps.
        assertEquals("market://search?q=pub:Example Studio", nextStarted(activity));

        // mesg(1) shows the loading cover and mesg(2) hides it.
        activity.mesg(1);
        assertEquals(View.VISIBLE, activity.loading.getVisibility());
        activity.mesg(2);
        assertEquals(View.GONE, activity.loading.getVisibility());
    }

    @Test
    public void recommendedAppsAreListedAndOpenTheirStorePage() throws Exception {
        kbm_mobile_mainActivity activity = start();
        activity.mypager.setCurrentItem(1);
        kbm_mobile_start.finishBackground();
        ListView list = activity.findViewById(R.id.kbm_mobile_wp_setting_recomend2list);
        // populateItems lays out the rows so getChildAt finds row 1.
        shadowOf(list).populateItems();
        assertEquals(View.GONE, activity.findViewById(R.id.kbm_mobile_ring_tab2_progress).getVisibility());
        TextView second = list.getChildAt(1).findViewById(R.id.kbm_mobile_wp_setting_item_recomname);
        assertEquals("Al Quran MP3", second.getText().toString());

        // An item click opens that app's store page only once a store can take the link.
        shadowOf(list).performItemClick(1);
        assertNull(nextStarted(activity));
        addStore();
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.kbmmobile.kbm.user.alquranmp3", nextStarted(activity));
    }

    @Test
    public void updateCheckOffersOnlyANewerNumericVersion() throws Exception {
        // A one-element array lets the anonymous handler see later version changes, since it can
        // only capture effectively final locals.
        final String[] version = {"8.0"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A minimal store page whose nested markup carries version[0] where the update
                // check reads it.
                byte[] page = ("<div><p></p><p></p><p></p><div class=\"hAyfc\"><span></span><span><div><span>"
                        + version[0] + "</span></div></span></div></div>").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                exchange.getResponseBody().write(page);
                exchange.close();
            }
        });
        server.start();
        try {
            kbm_mobile_pengaturan.LINK_Play_Store = "http://127.0.0.1:" + server.getAddress().getPort() + "/store?id=";
            addStore();
            kbm_mobile_mainActivity activity = start();
            // Version 8.0 brings up the update dialog; its positive button opens the app's store
            // page once the main looper idles.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Ruqyah MP3", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=" + PACKAGE, nextStarted(activity));

            // An older version and a non-numeric one both leave the dialog out; reset drops the
            // dialog kept from the last launch.
            for (String notNewer : new String[] {"7.0", "Varies with device"}) {
                version[0] = notNewer;
                ShadowAlertDialog.reset();
                start();
                assertNull(notNewer, ShadowAlertDialog.getLatestAlertDialog());
            }

            // the user left before the store page came
            version[0] = "8.0";
            ShadowAlertDialog.reset();
            // Holding the executor keeps the check pending until back has already left the screen.
            CountDownLatch hold = holdBackground();
            Robolectric.buildActivity(kbm_mobile_mainActivity.class).setup().get().onBackPressed();
            hold.countDown();
            kbm_mobile_start.finishBackground();
            // A check that ends after the screen is left shows no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Stops at once, in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void backHidesTheCoverFirstThenOpensTheRateScreen() throws Exception {
        kbm_mobile_mainActivity activity = start();
        // With the cover shown, the first back only hides it and the screen stays.
        activity.mesg(1);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.loading.getVisibility());
        assertFalse(activity.isFinishing());

        // The second back closes the main screen and starts the rate screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(kbm_mobile_ring_rate_activity.class.getName(), rate.getComponent().getClassName());

        addStore();
        kbm_mobile_ring_rate_activity screen = Robolectric.buildActivity(kbm_mobile_ring_rate_activity.class, rate).setup().get();
        // OK opens the store page for the app's package and closes the screen.
        screen.findViewById(R.id.kbm_mobile_ring_rate_ok).performClick();
        assertEquals("market://details?id=" + PACKAGE, nextStarted(screen));
        assertTrue(screen.isFinishing());

        // A fresh rate screen, since the last one is finishing; cancel starts nothing and closes.
        screen = Robolectric.buildActivity(kbm_mobile_ring_rate_activity.class, rate).setup().get();
        screen.findViewById(R.id.kbm_mobile_ring_rate_cancel).performClick();
        assertNull(nextStarted(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkThroughTheChooser() throws Exception {
        kbm_mobile_mainActivity activity = start();
        // Changed after launch, so the share reads the setting at tap time.
        kbm_mobile_pengaturan.LINK_Play_Store = "https://play.google.com/store/apps/details?id=";
        activity.findViewById(R.id.kbm_mobile_ring_main_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent as its EXTRA_INTENT, whose text is the store link plus
        // the package id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
