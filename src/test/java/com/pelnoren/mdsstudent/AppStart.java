package com.pelnoren.mdsstudent;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): the host's part only. It starts the backend stand-in, creates the app
 * from the manifest, launches the launcher activity, runs the main looper and follows the activities the
 * app starts, then prints the screen showing and its texts and writes a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        // Splash gets its full lifecycle. Every later screen is taken from the activities the app
        // starts.
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        // 50 rounds of 200 ms on the looper clock make 10 s of app time. The 50 ms real sleeps
        // give replies from the backend threads time to arrive.
        for (int i = 0; i < 50; i++) {
            pass(200);
            Thread.sleep(50);
            Activity next = next();
            // The latest started activity becomes the screen; a round with none keeps the current
            // one.
            if (next != null) screen = next;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println("screen: " + screen.getClass().getName());
        System.out.print(texts(root));
        // Each size is at least 1, because createBitmap refuses a zero size and a root that was
        // never laid out measures zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The screenshot system property overrides the output path.
        String file = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }
}
