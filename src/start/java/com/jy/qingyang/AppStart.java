/*
 * Starts the app under Robolectric against the test backend and builds MainActivity through its
 * full startup. It then lets the main looper and background replies run for about 5 s (50 rounds
 * of idling and sleeping 100 ms). It prints the text of every visible TextView in view-tree order
 * and draws the window into a PNG. The backend is stopped in finally even when a step fails.
 */
package com.jy.qingyang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jy.qingyang.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend replacement, then MyApplication and the launcher MainActivity as
 * Android starts them, under Robolectric. Prints what the home screen shows and saves a picture of it
 * to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each round runs the queued main-thread work, then sleeps to give network threads
            // time to reply and post their results.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== home screen ==");
            print(root);
            // The bitmap takes the decor view's measured size, so the whole window is captured.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/home.png");
        } finally {
            Backend.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides everything under it, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed. Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
