/*
 * Launches the app's launcher activity the way a phone's home screen would, then follows up to
 * five activities that each screen starts on its own, giving the main looper three seconds of
 * posted work after each one. The last screen reached is printed, laid out at the display's full
 * size, drawn into an ARGB bitmap and saved as a PNG, so the start can be looked at after the run.
 * Native graphics mode is what lets the drawing produce real pixels.
 */
package com.dalvevel.smart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, as a phone does it: with the backend up and the proxy set (AppTest), it launches the
 * manifest's launcher activity, follows the screens it opens by itself, prints the screen reached
 * and draws it into target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startsTheLauncherAndWritesTheScreenReached() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity, and a null
        // result means none is declared, which the assert turns into a readable failure.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        Activity screen = null;
        // Stops when a screen starts nothing further or after five hops, so two screens that start
        // each other cannot loop forever; if the fifth screen starts another, the loop still ends
        // and screen stays the fifth.
        for (int hops = 0; launch != null && hops < 5; hops++) {
            // Loads the activity class named by the intent's component and builds it with that
            // intent, so its extras arrive as in a real launch; setup runs it up to resumed and
            // visible.
            screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Gives delayed posts, such as a timer that moves on to the next screen, up to three
            // seconds of looper time to fire before the test asks what was started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Consumes the next recorded start; null ends the loop and keeps the current screen as
            // the one reached.
            launch = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println("Start: reached " + screen.getClass().getSimpleName());

        View decor = screen.getWindow().getDecorView();
        DisplayMetrics size = screen.getResources().getDisplayMetrics();
        // An explicit measure and layout at exactly the display's pixel size gives the decor view
        // the same size as the bitmap it is drawn into below.
        decor.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, size.widthPixels, size.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: screen written to " + png.getAbsolutePath());
    }
}
