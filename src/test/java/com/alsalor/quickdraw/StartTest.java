package com.alsalor.quickdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;

import com.alsalor.quickdraw.gun.draw.GunDrawDrawingView;
import com.alsalor.quickdraw.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The start: opens the drawing screen as the launcher would and writes a screenshot of it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = App.launch();
        View decor = activity.getWindow().getDecorView();
        assertTrue(decor.findViewById(R.id.drawing) instanceof GunDrawDrawingView);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.v_tool).getVisibility());

        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            App.picture(decor).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Nothing is drawn yet, so the canvas's first draw hides the undo button.
        assertEquals(View.INVISIBLE, decor.findViewById(R.id.btn_undo).getVisibility());
        System.out.println("Screenshot: " + file);
    }
}
