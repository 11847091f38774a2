/*
 * Shared helpers that let the tests act as the launcher and the user. launch sets the install time
 * the package manager reports, builds MainActivity through its full setup and drains the main
 * looper so posted work, such as the fragment commit, has run. click and drag deliver input
 * straight to views, and picture renders a view into a bitmap so tests can read its pixels.
 */
package com.alsalor.quickdraw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alsalor.quickdraw.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers: launch the app as the launcher does, touch and read pixels. */
public class App {
    /** Launches MainActivity, after an install made at installTime as the package manager tells it. */
    public static MainActivity launch(long installTime) {
        // The install time is written before the activity is built, since the rate prompt logic
        // runs inside onCreate.
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = installTime;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, such as the fragment transaction committed in onCreate.
        idle();
        return activity;
    }

    public static MainActivity launch() {
        return launch(System.currentTimeMillis());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * One down, one move at the midpoint and one up, all with one timestamp; a drag from (100,100)
     * to (300,100) passes (200,100). It does not idle, so callers read pixels straight after.
     */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Draws the view as the screen would and returns it. */
    public static Bitmap picture(View view) {
        // Sized to the view's current bounds, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
