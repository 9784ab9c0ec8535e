/*
 * Starts StandInServer, launches the activity the package manager names as the app's launcher, and
 * follows each screen the app starts by itself, printing the texts of every screen reached. Each
 * round idles the main looper for up to 8 seconds of looper time until a start shows. A round with
 * no start or a start with no component ends the chain, as does the tenth screen. The last screen
 * is then drawn into a bitmap and written as a PNG.
 */
package com.dorvivex.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorvivex.stub.StandInServer;
import com.dorvivex.testing.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the manifest's launcher activity and each screen that it opens by itself, prints the
 * texts of each, and writes target/screenshot.png of the one that settles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent carries an explicit component, which gives the class to build.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Follows each screen that the app opens by itself, until one settles.
        for (int screen = 0; screen < 10; screen++) {
            Intent next = null;
            // Up to 80 rounds of 100 ms looper time, 8 seconds in all, with short real sleeps for
            // work on other threads.
            for (int i = 0; i < 80 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            print(activity);
            // An intent with no component names no class to build, so the chain stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The next screen is built from the started intent, so its extras reach it.
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
        View decor = activity.getWindow().getDecorView();
        // The decor view's size comes from the Config qualifiers: 360×640 dp at xhdpi, which is
        // 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes the draw put real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshot.png");
        // Creates target/ when it is missing, so the stream can open.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        // AppTest.texts collects the texts under the screen's decor view, one per printed line.
        for (String text : AppTest.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
