/*
 * Captures two screenshots of the app. launch builds MainActivity from an explicit launcher
 * intent, idles the main looper, draws the decor view into an ARGB_8888 bitmap and writes it as a
 * PNG. start calls launch once, taps btnStart on that first activity, then calls it again. The
 * second picture therefore shows the screen a new activity opens on after Start. The configured
 * 360 by 640 dp qualifiers fix the window size, so the pictures have a phone-sized layout.
 */
package com.zendavan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zendavan.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does (BaseApp from the manifest, the launcher intent on
 * MainActivity) and writes the first screen to -Dscreenshot=FILE. Then, as a user would, it taps
 * Start and starts the app again, writing that screen to FILE with "-next" before ".png".
 * Run: mvn -q test -Dtest=StartApp -Dscreenshot=/tmp/app.png (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("screenshot", "target/screenshot.png");
        MainActivity first = launch(file);
        first.findViewById(R.id.btnStart).performClick();
        ShadowLooper.idleMainLooper();
        // Strips only a trailing .png, so a.png becomes a-next.png, and a name without .png simply
        // gains -next.png.
        launch(file.replaceAll("\\.png$", "") + "-next.png");
    }

    private static MainActivity launch(String file) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.zendavan", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup at the configured size. createBitmap throws if
        // the width or height is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        return activity;
    }
}
