package com.fenvetia.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric, its host here, as Android starts it: the launcher activity of the manifest.
 * Run it with: mvn -q test -Dtest=kbm_mobile_start (-Dstore=URL points the update check at a store page).
 * It saves a picture of the window to target/kbm_mobile_start.png and prints its path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class kbm_mobile_start {

    /**
     * Opens the activity the manifest marks as launcher, so the tests follow any change to it, and
     * returns once its background work is done.
     */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest has no launcher activity, which then fails on the next line.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        // Lets work begun at start, such as the update check, finish and post its results.
        finishBackground();
        return controller;
    }

    // Waits for the AsyncTasks started so far, then runs what they handed to the main thread.
    public static void finishBackground() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this marker runs only after every task
        // queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // After 60 seconds it goes on anyway; the result of await is not checked.
        done.await(60, TimeUnit.SECONDS);
        // Runs what those tasks and the ad stubs posted to the main thread, such as onPostExecute
        // and ad answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        // this machine reaches no store page: the update check asks -Dstore=URL, or gets no answer
        kbm_mobile_pengaturan.LINK_Play_Store = System.getProperty("store", "http://127.0.0.1:9/store?id=");
        View window = launch().get().getWindow().getDecorView();
        // createBitmap throws if the window has zero width or height; native graphics mode makes
        // draw paint real pixels.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Relative to the working directory; the target folder must exist or FileOutputStream
        // throws.
        File file = new File("target/kbm_mobile_start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + file.getAbsolutePath());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        }
    }
}
