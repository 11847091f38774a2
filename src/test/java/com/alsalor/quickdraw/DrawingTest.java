/*
 * Exercises the drawing screen end to end through MainActivity: strokes, undo and redo, shapes,
 * eraser, palette and brush settings, background choice, saving and the About screen. Each test
 * launches a fresh activity in setUp, draws with App.drag and checks the result by rendering the
 * canvas to a bitmap. Save tests set the external storage state first, because the app folder
 * falls back to the cache when storage is not mounted.
 */
package com.alsalor.quickdraw;

import static com.alsalor.quickdraw.App.click;
import static com.alsalor.quickdraw.App.drag;
import static com.alsalor.quickdraw.App.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alsalor.quickdraw.util.Constant;
import com.alsalor.quickdraw.util.Utils;
import com.alsalor.quickdraw.view.activity.AboutActivity;
import com.alsalor.quickdraw.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The drawing screen's jobs, each run as a user would from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    private MainActivity activity;
    private View screen;
    private View canvas;

    @Before
    public void setUp() {
        activity = App.launch();
        screen = activity.getWindow().getDecorView();
        canvas = screen.findViewById(R.id.drawing);
    }

    /**
     * Renders the whole canvas again on every call, so it always reflects the latest stroke.
     */
    private int pixel(int x, int y) {
        return picture(canvas).getPixel(x, y);
    }

    /**
     * Idles after the selection so the spinner's listener has run before pixels are read.
     */
    private void chooseBackground(int position) {
        ((Spinner) screen.findViewById(R.id.spinner_background)).setSelection(position);
        App.idle();
    }

    @Test
    public void penStrokeUndoAndRedo() {
        // The default pen draws black over the white default background, so the stroke's midpoint
        // at (200,100) reads black.
        drag(canvas, 100, 100, 300, 100);
        assertEquals(Color.BLACK, pixel(200, 100));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_undo).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_redo).getVisibility());

        click(screen, R.id.btn_undo);
        assertEquals(Color.WHITE, pixel(200, 100));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_undo).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_redo).getVisibility());

        click(screen, R.id.btn_redo);
        assertEquals(Color.BLACK, pixel(200, 100));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btn_redo).getVisibility());
    }

    @Test
    public void rotateKeepsOneWorkingDrawingScreen() {
        // Builds its own activity and recreates it to act as a rotation, then checks that the
        // restored drawing screen still takes strokes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        App.idle();
        MainActivity rotated = controller.get();
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.fragment_container)).getChildCount());
        View rotatedCanvas = rotated.findViewById(R.id.drawing);
        drag(rotatedCanvas, 100, 100, 300, 100);
        assertEquals(Color.BLACK, picture(rotatedCanvas).getPixel(200, 100));
        assertEquals(View.VISIBLE, rotated.findViewById(R.id.btn_undo).getVisibility());
    }

    @Test
    public void lineRectangleAndCircle() {
        // Each shape is drawn with a plain drag; the rectangle is dragged from its bottom-right
        // corner to its top-left.
        click(screen, R.id.btn_polygon_line);
        drag(canvas, 100, 100, 300, 100);
        click(screen, R.id.btn_polygon_square);
        drag(canvas, 300, 500, 100, 300);
        click(screen, R.id.btn_polygon_circle);
        drag(canvas, 400, 700, 600, 700);
        Bitmap drawn = picture(canvas);
        assertEquals(Color.BLACK, drawn.getPixel(200, 100));
        // The freehand path of the same drag would run through the middle; a line has no bend.
        assertEquals(Color.BLACK, drawn.getPixel(100, 400));
        // The rectangle spans x 100 to 300 and y 300 to 500, so (200,300) lies on its top edge and
        // (200,400) in its unfilled middle.
        assertEquals(Color.BLACK, drawn.getPixel(200, 300));
        assertEquals(Color.WHITE, drawn.getPixel(200, 400));
        // The points fit a circle with the drag as its diameter: centre (500,700), radius 100, so
        // (500,600) and (500,800) are on it and the centre stays white.
        assertEquals(Color.BLACK, drawn.getPixel(500, 600));
        assertEquals(Color.BLACK, drawn.getPixel(500, 800));
        assertEquals(Color.WHITE, drawn.getPixel(500, 700));
    }

    @Test
    public void eraseOnWhiteAndOnTransparentBackground() {
        drag(canvas, 100, 100, 300, 100);
        click(screen, R.id.v_eraser);
        // Erasing over the same path on the white background leaves white.
        drag(canvas, 100, 100, 300, 100);
        assertEquals(Color.WHITE, pixel(200, 100));

        // With this background the erased pixel reads TRANSPARENT, so the eraser clears the stroke
        // rather than painting a fixed color.
        chooseBackground(0);
        click(screen, R.id.v_pen);
        drag(canvas, 100, 300, 300, 300);
        assertEquals(Color.BLACK, pixel(200, 300));
        click(screen, R.id.v_eraser);
        drag(canvas, 100, 300, 300, 300);
        assertEquals(Color.TRANSPARENT, pixel(200, 300));
    }

    @Test
    public void pickPaletteColor() {
        click(screen, R.id.v_color);
        GridView palette = screen.findViewById(R.id.gv_color);
        assertEquals(View.VISIBLE, palette.getVisibility());
        // Clicking the ninth swatch hides the grid, and the next stroke is checked against that
        // entry's value below.
        palette.getChildAt(8).performClick();
        assertEquals(View.GONE, palette.getVisibility());

        drag(canvas, 100, 100, 300, 100);
        assertEquals(-8249071, pixel(200, 100));

        // The fragment's view is made again with the chosen color still held.
        activity.getFragmentManager().beginTransaction().detach(activity.gunDrawFragment).commitNow();
        activity.getFragmentManager().beginTransaction().attach(activity.gunDrawFragment).commitNow();
        assertEquals(View.GONE, screen.findViewById(R.id.gv_color).getVisibility());
    }

    @Test
    public void brushSizeAndOpacity() {
        click(screen, R.id.v_brush);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.v_brush_detail).getVisibility());
        ((SeekBar) screen.findViewById(R.id.sb_brush_size)).setProgress(100);
        ((SeekBar) screen.findViewById(R.id.sb_brush_opacity)).setProgress(50);
        // 30 dp at density 2 is 60 px, in the preview and in the stroke.
        assertEquals(60, screen.findViewById(R.id.imv_brush_size_selected).getLayoutParams().width);

        // The stroke is 60 px wide around y 100, so (200,125), 25 px off the centre line, is
        // inside it and (200,140), 40 px off, is outside and white. Half-opaque black over white
        // gives a red channel near 127, hence the window 121 to 135.
        drag(canvas, 100, 100, 300, 100);
        int half = pixel(200, 125);
        // Drawing closes the brush panel.
        assertEquals(View.GONE, screen.findViewById(R.id.v_brush_detail).getVisibility());
        assertEquals(Color.WHITE, pixel(200, 140));
        assertTrue(Color.red(half) > 120 && Color.red(half) < 136);
    }

    @Test
    public void chooseBackgroundColor() {
        chooseBackground(3);
        assertEquals(3, activity.posColorSelected);
        // A corner far from any stroke shows the background color alone.
        assertEquals(0xFF0000FF, pixel(10, 10));
    }

    @Test
    public void saveAsJpegListedInGallery() {
        // Mounted storage makes the save go to the app directory instead of the cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        drag(canvas, 100, 100, 300, 100);
        click(screen, R.id.btn_save);

        // On success the toast text is the saved file's path.
        String path = ShadowToast.getTextOfLatestToast();
        File file = new File(path);
        assertEquals(new File(Utils.getAppSubDirectory(activity, Constant.DRAWS), file.getName()), file);
        assertTrue(file.getName().endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(canvas.getWidth(), saved.getWidth());
        // JPEG is lossy, so the checks use thresholds: the stroke stays dark and the untouched
        // background near white.
        assertTrue(Color.red(saved.getPixel(200, 100)) < 30);
        assertTrue(Color.red(saved.getPixel(200, 300)) > 225);
        // The save also inserts a MediaStore row whose DATA column is that same path.
        ContentValues row = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(path, row.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void saveThatCannotWriteReportsFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file where the drawings folder belongs makes the write fail.
        assertTrue(new File(Utils.getAppDirectory(activity), Constant.DRAWS).createNewFile());
        drag(canvas, 100, 100, 300, 100);
        click(screen, R.id.btn_save);
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        // A failed write inserts no gallery row.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void saveWithNothingDrawnSavesNothing() {
        // Nothing was drawn, so save stops at the nothing_to_save toast.
        click(screen, R.id.btn_save);
        assertEquals(activity.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void appDirectoryFallsBackToCacheWhenStorageIsNotMounted() {
        // Without setting the storage state, as the save tests do, the drawings folder resolves to
        // the cache directory.
        assertEquals(activity.getCacheDir(), Utils.getAppSubDirectory(activity, Constant.DRAWS));
    }

    @Test
    public void openAbout() {
        // The About screen is started but not run, so the test builds it separately to check its
        // text.
        click(screen, R.id.v_info);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(Constant.PRIVACY_POLICY, ((TextView) about.findViewById(R.id.tv_privacy_policy)).getText().toString());
    }
}
